/*
 * Represents an enum constant by its name(); read looks it up with Enum.valueOf on the target
 * class, so a name with no matching constant raises IllegalArgumentException.
 */
package app.json.convert;

import java.lang.reflect.Type;

/**
 * 枚举类转换
 *
 */
public final class EnumConverter implements ObjectReader, ObjectWriter {
    @Override
    public final Object write(Object obj) {
        Enum<?> temp = (Enum<?>) obj;

        return temp.name();
    }

    @Override
    public final Object read(Object obj, Type type) {
        Object result = Enum.valueOf((Class) type, obj.toString());

        return result;
    }

    @Override
    public final boolean supports(Class<?> type) {
        return Enum.class.isAssignableFrom(type);
    }
}
