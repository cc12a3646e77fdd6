/*
 * Reads an a into a Set and is consulted by JsonParser ahead of CollectionConverter. Unlike that
 * class it accepts a raw Set target, converting items as Object. It falls back to a HashSet when
 * newCollection throws for the requested class.
 */
package app.json.convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import openid.reflect.TypeUtils;

import org.json.alipay.a;

/**
 * Set类转换
 *
 */
public final class SetConverter implements ObjectReader {
    @Override
    public final Object read(Object obj, Type type) {
        if (!obj.getClass().equals(a.class)) {
            return null;
        }

        a jsonArray = (a) obj;

        // Builds a set of the requested Set class where one can be made, else a HashSet; items
        // equal after conversion collapse into one.
        Collection<Object> values;
        try {
            values = CollectionConverter.newCollection(TypeUtils.getRawClass(type), type);
        } catch (RuntimeException e) {
            values = new HashSet<Object>();
        }

        // For Set<Long> each item is converted to Long; a raw Set leaves the element type as
        // Object.
        Type elementType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        for (int i = 0; i < jsonArray.a(); i++) {
            Object value = JsonParser.fromObject(jsonArray.a(i), elementType);

            values.add(value);
        }

        return values;
    }

    @Override
    public final boolean supports(Class<?> type) {
        return Set.class.isAssignableFrom(type);
    }
}
