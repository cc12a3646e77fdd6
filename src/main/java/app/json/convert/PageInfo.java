package app.json.convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import openid.reflect.TypeUtils;

import org.json.alipay.b;

/**
 * Map converter: writes a Map as a JSON object (keys must be strings, values converted in turn)
 * and reads a JSON object back into the Map type asked for, converting each value to the map's
 * value type.
 */
public final class PageInfo implements ObjectReader, ObjectWriter {

    private static Map<Object, Object> newMap(Class<?> clazz) {
        if (clazz == Map.class || clazz.isAssignableFrom(HashMap.class)) {
            return new HashMap<Object, Object>();
        } else if (clazz.isAssignableFrom(TreeMap.class)) {
            return new TreeMap<Object, Object>();
        } else if (clazz.isAssignableFrom(Hashtable.class)) {
            return new Hashtable<Object, Object>();
        } else if (clazz.isAssignableFrom(ConcurrentHashMap.class)) {
            return new ConcurrentHashMap<Object, Object>();
        }
        try {
            return (Map<Object, Object>) clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("create instane error, class " + clazz.getName());
        }
    }

    @Override
    public final Object write(Object obj) {
        Map<String, Object> result = new TreeMap<String, Object>();
        for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) obj).entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("Map key must be String!");
            }
            result.put((String) entry.getKey(), JsonSerializer.toPlainValue(entry.getValue()));
        }
        return result;
    }

    @Override
    public final Object read(Object obj, Type type) {
        if (!obj.getClass().equals(b.class)) {
            return null;
        }
        b jsonObject = (b) obj;
        Map<Object, Object> map = newMap(TypeUtils.getRawClass(type));
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }
        Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        Type keyType = arguments[0];
        Type valueType = arguments[1];
        Iterator keys = jsonObject.a();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object mapKey = keyType == String.class ? key : JsonParser.fromObject(key, keyType);
            map.put(mapKey, JsonParser.fromObject(jsonObject.a(key), valueType));
        }
        return map;
    }

    @Override
    public final boolean supports(Class<?> type) {
        return Map.class.isAssignableFrom(type);
    }
}
