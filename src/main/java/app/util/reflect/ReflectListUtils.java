/*
 * Uses reflection over each object's own declared fields, not inherited ones, to drop or repair
 * objects whose fields are null. removeItemWithNullField removes at most one item, the
 * highest-index one with no declared fields or with a null field, and then stops. The fill methods
 * write an empty string into null fields and recurse into fields holding an ArrayList.
 */
package app.util.reflect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ReflectListUtils {


    /**
     * @Description 从末尾开始查找，移除第一个没有字段或有字段为 null 的对象
     */
    public static List<?> removeItemWithNullField(List<?> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Object obj = list.get(i);
            boolean isRemove = false;

            Field[] fields = obj.getClass().getDeclaredFields();
            if (fields.length == 0)
                isRemove = true;
            for (int j = 0; j < fields.length; j++) {
                try {
                    String varName = fields[j].getName();
                    boolean accessFlag = fields[j].isAccessible();
                    fields[j].setAccessible(true);

                    Object o = fields[j].get(obj);
                    if (o == null) {
                        isRemove = true;
                        break;
                    }
                    String varNameType = "varName==" + varName + "  value==" + o;
                    fields[j].setAccessible(accessFlag);

                } catch (Exception ex) {
                    // A field that cannot be read is skipped and does not mark the object for
                    // removal.
                    continue;
                }
            }
            if (isRemove) {
                list.remove(i);
                // Stops after one removal, so lower-index items with null fields stay in the list.
                break;
            }
        }
        return list;
    }

    /**
     * @Description 只要 List<T> 对象中的 T 中的字段是 null，就替换为 空""
     */
    public static List<?> fillNullFieldsInList(List<?> mailsPublicKeys) {
        for (int i = mailsPublicKeys.size() - 1; i >= 0; i--) {
            Object obj = mailsPublicKeys.get(i);
            fillNullFieldsWithEmpty(obj);
        }
        return mailsPublicKeys;
    }

    public static void fillNullFieldsWithEmpty(Object obj) {
        Field[] fields = obj.getClass().getDeclaredFields();
        for (int j = 0; j < fields.length; j++) {
            try {
                // 修改访问控制权限
                fields[j].setAccessible(true);
                // 获取对象 obj 中属性 fields[j] 的值
                Object o = fields[j].get(obj);
                if (o == null) {
                    String value = "";
                    // Setting "" on a field whose type cannot hold a String throws
                    // IllegalArgumentException, which the catch skips, so only fields such as
                    // String or Object are filled.
                    fields[j].set(obj, value);
                } else if (o instanceof ArrayList) {
                    ArrayList list = (ArrayList) o;
                    for (int i = 0; i < list.size(); i++) {
                        Object item = list.get(i);
                        fillNullFieldsWithEmpty(item);
                    }
                }

            } catch (Exception ex) {
                continue;
            }
        }
    }

    /**
     * Fills in place and returns the same object, for use inside expressions.
     */
    public static Object fillNullFieldsAndGet(Object obj) {
        fillNullFieldsWithEmpty(obj);
        return obj;
    }
}
