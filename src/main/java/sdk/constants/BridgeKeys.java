package sdk.constants;

/**
 * 参数键常量类
 */
public class BridgeKeys
{
    // ========== 表单页面参数键 ==========
    /** 页面状态码 */
    public static final String STATUS = "status";
    /** 页面加载回调 */
    public static final String ONLOAD = "onload";
    /** 主机地址 */
    public static final String HOST = "host";
    /** 页面消息 */
    public static final String MSG = "msg";
    /** 表单提交回调 */
    public static final String FORM_SUBMIT = "formSubmit";
    /** 表单验证回调 */
    public static final String VALIDATE = "validate";
    /** 表单参数 */
    public static final String PARAMS = "params";
    /** 名称 */
    public static final String NAME = "name";
    /** API命名空间 */
    public static final String NAMESPACE = "namespace";
    /** API名称 */
    public static final String API_NAME = "apiName";
    /** API版本 */
    public static final String API_VERSION = "apiVersion";
    /** 表单元素 */
    public static final String FORM = "form";
    /** 编码类型 */
    public static final String ENCTYPE = "enctype";
    /** 请求参数 */
    public static final String REQUEST_PARAM = "request_param";
}
