package app.json.convert;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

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

        // Unlike CollectionConverter, a raw Set is accepted, and its items are converted to
        // Object.
        Type elementType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;

        // Builds a set of the requested Set class where one can be made; items equal after
        // conversion collapse into one.
        Collection<Object> values = newSet(type, elementType);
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

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Collection<Object> newSet(Type type, Type elementType) {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (!(raw instanceof Class)) {
            return new HashSet<Object>();
        }
        Class<?> setClass = (Class<?>) raw;
        if (EnumSet.class.isAssignableFrom(setClass)) {
            if (elementType instanceof Class && ((Class<?>) elementType).isEnum()) {
                return (Collection) EnumSet.noneOf((Class) elementType);
            }
            return new HashSet<Object>();
        }
        if (!setClass.isInterface() && !Modifier.isAbstract(setClass.getModifiers())) {
            try {
                return (Collection<Object>) setClass.newInstance();
            } catch (Exception e) {
                // fall through to a default set below
            }
        }
        if (SortedSet.class.isAssignableFrom(setClass)) {
            return new TreeSet<Object>();
        }
        return new HashSet<Object>();
    }
}
