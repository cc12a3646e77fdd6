package app.json.convert;

import java.lang.reflect.Type;

/**
 * 对象读取接口<br/>
 * 将JSON中的Java对象(Collection,Map)转换为指定对象<br/>
 *
 */
public interface ObjectReader {
    /**
     * 对象读取
     *
     * @param object 待转换JSON类对象
     * @param type   目标类型
     * @return 目标对象的实例
     */
    Object read(Object object, Type type);

    /**
     * 类型匹配判断
     *
     * @param type 类型
     * @return 是否匹配
     */
    boolean supports(Class<?> type);
}
