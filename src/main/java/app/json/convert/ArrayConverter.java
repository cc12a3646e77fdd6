/*
 * Converts Java arrays in both directions. write turns any array, of objects or primitives, into
 * an ArrayList, sending each element through JsonSerializer.toPlainValue. read builds a new array
 * of the target class's component type from an instance of class a, converting each item with
 * JsonParser.fromObject, so nested arrays and beans reach whichever converter matches them.
 */
package app.json.convert;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;

/**
 * 数组转换
 *
 */
public final class ArrayConverter implements ObjectReader, ObjectWriter {
    @Override
    public final Object write(Object obj) {
        List<Object> list = new ArrayList<Object>();
        // Arrays of objects or primitives are handled; each element goes through the full writer chain.
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            list.add(JsonSerializer.toPlainValue(Array.get(obj, i)));
        }
        return list;
    }

    @Override
    public final Object read(Object obj, Type type) {
        if (!obj.getClass().equals(a.class)) {
            return null;
        }

        a jsonArray = (a) obj;

        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }

        // The target must be a plain array Class here; for String[] the component type is String,
        // so a three-item input yields a String[3] filled by index.
        Class<?> valueType = ((Class<?>) type).getComponentType();

        int size = jsonArray.a();

        Object array = Array.newInstance(valueType, size);

        for (int i = 0; i < size; i++) {
            Array.set(array, i, JsonParser.fromObject(jsonArray.a(i), valueType));
        }

        return array;
    }

    @Override
    public final boolean supports(Class<?> type) {
        return type.isArray();
    }
}
