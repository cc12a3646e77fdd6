/*
 * Turns Java objects into JSON text in two stages. toPlainValue reduces an object to simple
 * values, lists and maps by asking each registered ObjectWriter in order. toJsonString then
 * renders that result. Converters call toPlainValue again for nested values, so the writers list
 * drives the whole recursion.
 */
package app.json.convert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import openid.reflect.TypeUtils;

import org.json.alipay.a;
import org.json.alipay.b;

/**
 * 将Java对象转换成JSON字符串
 *
 */
public final class JsonSerializer {
    public static List<ObjectWriter> writers = new ArrayList<ObjectWriter>();

    static {
        writers.add(new PassthroughConverter());
        writers.add(new EnumConverter());
        writers.add(new DateConverter());
        writers.add(new PageInfo());
        writers.add(new CollectionConverter());
        writers.add(new ArrayConverter());
        writers.add(new BeanConverter());
    }

    public static String toJsonString(Object obj) {
        if (obj == null) {
            return null;
        }

        Object object = toPlainValue(obj);

        // A simple top-level value goes through b.d as a string; lists and maps are wrapped in a
        // and b and rendered with toString.
        if (TypeUtils.isSimpleType(object.getClass())) {
            return b.d(object.toString());
        } else if (Collection.class.isAssignableFrom(object.getClass())) {
            List<Object> list = (List<Object>) object;

            return new a(list).toString();
        } else if (Map.class.isAssignableFrom(object.getClass())) {
            Map<String, Object> map = (Map<String, Object>) object;

            return new b(map).toString();
        } else {
            throw new IllegalArgumentException("Unsupported Class : " + object.getClass());
        }
    }

    public static Object toPlainValue(Object obj) {
        if (obj == null) {
            return null;
        }

        for (ObjectWriter writer : writers) {
            if (writer.supports(obj.getClass())) {
                Object temp = writer.write(obj);
                if (temp != null) {
                    return temp;
                }
            }
        }

        // Reached when no writer supports the class or every supporting writer returned null.
        throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
    }
}
