/*
 * Turns parsed values or JSON text into objects of a requested type. fromObject passes the type's
 * raw class to each reader's supports and returns the first non-null read result. A null result
 * hands over to the next reader, and null is returned when none produces a value.
 */
package app.json.convert;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import openid.reflect.TypeUtils;

import org.json.alipay.a;
import org.json.alipay.b;

/**
 * 将JSON转成Java对象
 *
 */
public final class JsonParser {
    /**
     * Order sets precedence: SetConverter comes before CollectionConverter, and BeanConverter,
     * which supports every class, is last.
     */
    public static List<ObjectReader> readers = new ArrayList<ObjectReader>();

    static {
        readers.add(new PassthroughConverter());
        readers.add(new EnumConverter());
        readers.add(new DateConverter());
        readers.add(new PageInfo());
        readers.add(new SetConverter());
        readers.add(new CollectionConverter());
        readers.add(new ArrayConverter());
        readers.add(new BeanConverter());
    }

    public static final <T> T fromObject(final Object parsed, Type type) {
        T result = null;

        for (ObjectReader reader : readers) {

            Class<?> targetType = TypeUtils.getRawClass(type);

            if (reader.supports(targetType)) {
                Object extent = reader.read(parsed, type);
                if (extent != null) {
                    result = (T) extent;

                    break;
                }
            }
        }

        return result;
    }

    public static final Object fromJson(String jsonStr, Type type) {
        if (jsonStr == null || jsonStr.length() == 0) {
            return null;
        }
        jsonStr = jsonStr.trim();
        Object parsed = null;
        // Only text whose trimmed ends are matching brackets or braces is parsed into an a or b;
        // anything else, a bare number for instance, reaches the readers as the trimmed String.
        if (jsonStr.startsWith("[") && jsonStr.endsWith("]")) {
            parsed = new a(jsonStr);
        } else if (jsonStr.startsWith("{") && jsonStr.endsWith("}")) {
            parsed = new b(jsonStr);
        } else {
            return fromObject(jsonStr, type);
        }
        return fromObject(parsed, type);
    }
}
