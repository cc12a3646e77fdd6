package sdk.constants;

/**
 * SDK系统键配置常量类
 */
public class SdkKeys
{
    /** 用户代理标识 */
    public static final String USER_AGENT = "user_agent";
    /** TID标识 */
    public static final String TID = "tid";
    /** 外部信息标识 */
    public static final String EXTERNAL_INFO = "external_info";
    /** 应用密钥 */
    public static final String APP_KEY = "app_key";
    /** 新客户端密钥 */
    public static final String NEW_CLIENT_KEY = "new_client_key";
    /** 三重DES密钥 */
    public static final String TRIDES_KEY = "trideskey";
    /** UTD标识ID */
    public static final String UTDID = "utdid";
    /** 支付宝应用检测 */
    public static final String HAS_ALIPAY = "has_alipay";
    /** MSP应用检测 */
    public static final String HAS_MSP_APP = "has_msp_app";
    /** PA参数 */
    public static final String PA_PARAM = "pa";

    // ========== 异常和错误常量 ==========
    /** 应用异常广播Action */
    public static final String APP_EXCEPTION_ACTION = "android.app.intent.action.APP_EXCEPTION_OCCUR";
    /** 支付宝SDK标识 */
    public static final String ALIPAY_SDK_NAME = "alipaySdk";
    /** 绑定服务超时 */
    public static final String BIND_SERVICE_TIMEOUT = "bindServiceTimeout";
    /** 启动Activity异常 */
    public static final String START_ACTIVITY_EX = "startActivityEx";
    /** 绑定服务异常 */
    public static final String BIND_SERVICE_EX = "bindServiceEx";
    /** 绑定服务失败 */
    public static final String BIND_SERVICE_FAIL = "bindServiceFail";
    /** HTTPS协议 */
    public static final String HTTPS_SCHEME = "https";
}
