/*
 * Maps any object to and from a name-keyed map by reflection over declared fields, walking from
 * the concrete class up each superclass until Object. write puts every non-static, non-null field
 * into a TreeMap, so keys come out sorted by name, with values already reduced by
 * JsonSerializer.toPlainValue. read creates the target through its no-argument constructor and
 * sets each field whose name the input b holds, converting with JsonParser.fromObject against the
 * field's generic type. Since supports accepts every class, both registries list this converter
 * last as the catch-all.
 */
package app.json.convert;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

/**
 * JavaBean类型<br/>
 *
 */
public final class BeanConverter implements ObjectReader, ObjectWriter {
    @Override
    public final Object write(Object obj) {
        Map<String, Object> map = new TreeMap<String, Object>();

        Class<?> temp = obj.getClass();
        while (true) {
            Field[] fields = temp.getDeclaredFields();

            // The Object check follows getDeclaredFields, so the walk stops on reaching Object
            // without reading any of its fields.
            if (temp.equals(Object.class)) {
                break;
            }

            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    Object value = null;
                    // this$0 is the synthetic field a non-static inner class uses for its
                    // enclosing instance; skipping it keeps the outer object out of the map.
                    if (field != null && obj != null && !"this$0".equals(field.getName())
                            && !Modifier.isStatic(field.getModifiers())) {
                        boolean isAccessible = field.isAccessible();
                        field.setAccessible(true);
                        Object propertyValue;
                        try {
                            propertyValue = field.get(obj);
                        } catch (IllegalAccessException err) {
                            throw sneakyThrow(err);
                        }
                        value = null;
                        if (propertyValue != null) {
                            field.setAccessible(isAccessible);
                            value = JsonSerializer.toPlainValue(propertyValue);
                        }
                    }

                    // Null fields are left out entirely, so a bean whose fields are all null
                    // writes as an empty map.
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                }
            }

            temp = temp.getSuperclass();
        }

        return map;
    }

    @Override
    public final Object read(Object object, Type type) {
        if (!object.getClass().equals(b.class)) {
            return null;
        }

        Class<?> clas = (Class<?>) type;
        b jsonObject = (b) object;

        Object obj = null;
        try {
            obj = clas.newInstance();
        } catch (Exception err) {
            throw sneakyThrow(err);
        }

        Class<?> temp = clas;
        while (true) {
            Field[] fields = temp.getDeclaredFields();

            if (temp.equals(Object.class)) {
                break;
            }

            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    String key = field.getName();
                    Type propType = field.getGenericType();

                    // Fields whose name is absent from the input keep the value the constructor
                    // gave them; a superclass field shadowed by a same-named subclass field is set
                    // from the same key too.
                    if (!jsonObject.b(key)) {
                        continue;
                    }

                    field.setAccessible(true);
                    try {
                        field.set(obj, JsonParser.fromObject(jsonObject.a(key), propType));
                    } catch (IllegalAccessException err) {
                        throw sneakyThrow(err);
                    }
                }
            }

            temp = temp.getSuperclass();
        }
        return obj;
    }

    @Override
    public final boolean supports(Class<?> type) {
        return true;
    }

    // Rethrows the original exception unwrapped, even when it is checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
