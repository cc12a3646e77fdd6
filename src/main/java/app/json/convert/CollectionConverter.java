/*
 * Converts collections in both directions. newCollection picks a concrete collection for a
 * requested class by testing isAssignableFrom in the order HashSet, LinkedHashSet, TreeSet,
 * ArrayList, EnumSet, and otherwise calls the class's no-argument constructor. For example
 * Collection or Set yields a HashSet, SortedSet a TreeSet and List an ArrayList. read fills that
 * collection from an a, converting each item to the declared element type with
 * JsonParser.fromObject; write copies any collection into an ArrayList of plain values.
 */
package app.json.convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import openid.reflect.TypeUtils;

import org.json.alipay.a;

/**
 * 集合类转换
 *
 */
public final class CollectionConverter implements ObjectReader, ObjectWriter {
    public static Collection<Object> newCollection(Class<?> clazz, Type type) {
        Collection<Object> collection = null;

        // AbstractCollection is tested by identity first because the HashSet check would otherwise
        // match it and yield a set.
        if (clazz == AbstractCollection.class) {
            collection = new ArrayList<Object>();
        } else if (clazz.isAssignableFrom(HashSet.class)) {
            collection = new HashSet<Object>();
        } else if (clazz.isAssignableFrom(LinkedHashSet.class)) {
            collection = new LinkedHashSet<Object>();
        } else if (clazz.isAssignableFrom(TreeSet.class)) {
            collection = new TreeSet<Object>();
        } else if (clazz.isAssignableFrom(ArrayList.class)) {
            collection = new ArrayList<Object>();
        } else if (clazz.isAssignableFrom(EnumSet.class)) {
            Type itemType = Object.class;
            // The enum class is the first type argument, as in EnumSet<Color>; EnumSet.noneOf
            // needs it to build the empty set.
            if (type instanceof ParameterizedType) {
                itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            collection = (Collection<Object>) EnumSet.noneOf((Class) itemType);
        } else {
            try {
                collection = (Collection<Object>) clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("create instane error, class " + clazz.getName());
            }
        }

        return collection;
    }

    @Override
    public final Object write(Object obj) {
        Collection<Object> source = (Collection<Object>) obj;

        List<Object> list = new ArrayList<Object>();
        for (Object object : source) {
            list.add(JsonSerializer.toPlainValue(object));
        }
        return list;
    }

    @Override
    public final Object read(Object obj, Type type) {
        if (!obj.getClass().equals(a.class)) {
            return null;
        }

        Class<?> rawClass = TypeUtils.getRawClass(type);

        a jsonArray = (a) obj;

        Collection<Object> values = newCollection(rawClass, type);

        // The element type is the first type argument, Integer for List<Integer>; a raw collection
        // target is rejected after the empty collection has been made.
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;

            Type elementType = parameterizedType.getActualTypeArguments()[0];

            for (int i = 0; i < jsonArray.a(); i++) {
                Object value = JsonParser.fromObject(jsonArray.a(i), elementType);

                values.add(value);
            }
        } else {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }

        return values;
    }

    @Override
    public final boolean supports(Class<?> type) {
        return Collection.class.isAssignableFrom(type);
    }
}
