/*
 * Returns values unchanged in both directions for classes TypeUtils.isSimpleType accepts; it is
 * first in both registries, so such values never reach the later converters.
 */
package app.json.convert;

import java.lang.reflect.Type;

import openid.reflect.TypeUtils;

/**
 * 基础类型转换<br/>
 *
 */
public final class PassthroughConverter implements ObjectReader, ObjectWriter {
    @Override
    public final Object write(Object obj) {
        return obj;
    }

    @Override
    public final Object read(Object obj, Type type) {
        return obj;
    }

    @Override
    public final boolean supports(Class<?> type) {
        return TypeUtils.isSimpleType(type);
    }
}
