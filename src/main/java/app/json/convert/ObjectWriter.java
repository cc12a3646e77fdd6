package app.json.convert;

/**
 * 对象写入接口<br/>
 * 将对象写入为JSON中的Java对象(Collection,Map)<br/>
 *
 */
public interface ObjectWriter {
    /**
     * 对象写入
     *
     * @param object 待转换对象
     * @return 对应的Java对象
     */
    Object write(Object object);

    /**
     * 类型匹配判断
     *
     * @param clas 类型
     * @return 是否匹配
     */
    boolean supports(Class<?> clas);
}
