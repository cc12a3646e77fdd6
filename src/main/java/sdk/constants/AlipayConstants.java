package sdk.constants;

/**
 * 支付宝SDK核心常量配置类
 */
public class AlipayConstants
{
    // ========== 基础标识常量 ==========
    /** 应用ID */
    public static final String APP_ID = "YOUR_APP_ID";
    /** 协议版本号 */
    public static final String PROTOCOL_VERSION = "1";
    /** 客户端版本号 */
    public static final String CLIENT_VERSION = "15.8.17";
    /** SDK版本号 */
    public static final String SDK_VERSION = "h.a.3.8.17";
    /** 构建标签 */
    public static final String BUILD_TAG = "9eef93b-clean";

    // ========== 安全常量 ==========
    /** 十六进制编码的密钥数据 */
    public static final String SECURITY_KEY = "b6cbad6cbd5ed0d209afc69ad3b7a617efaae9b3c47eabe0be42d924936fa78c8001b1fd74b079e5ff9690061dacfa4768e981a526b9ca77156ca36251cf2f906d105481374998a7e6e6e18f75ca98b8ed2eaf86ff402c874cca0a263053f22237858206867d210020daa38c48b20cc9dfd82b44a51aeb5db459b22794e2d649";
    /** 支付宝RSA公钥 */
    public static String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";

    // ========== 网络配置常量 ==========
    /** 主要网关地址 */
    public static String GATEWAY_URL = "https://mobilegw.alipay.com/mgw.htm";
    /** 开发环境网关地址 */
    public static final String GATEWAY_URL_DEV = "https://mobilegw.alipaydev.com/mgw.htm";
    /** 开发环境地址 */
    public static final String GATEWAY_URL_DEV_DL = "https://mobilegw.dl.alipaydev.com/mgw.htm";
    /** 日志上传地址 */
    public static final String LOG_UPLOAD_URL = "https://loggw-exsdk.alipay.com/loggw/logUpload.do";
    /** SDK日志上传地址 */
    public static final String SDK_LOG_URL = "https://mcgw.alipay.com/sdklog.do";

    // ========== 应用集成常量 ==========
    /** MSP标签 */
    public static final String MSP_LABEL = "mspl";
    /** 应用签名哈希 */
    public static final String SIGNATURE_HASH = "DF:EB:19:0B:BC:A8:7E:F9:EC:8D:6A:D8:FF:17:59:2F:66:17:B4:8B:6C:3B:A4:9A:14:F7:E7:9D:09:88:5A:B3";

    // ========== URL Scheme常量 ==========
    /** HTTP协议 */
    public static final String HTTP_SCHEME = "http";
    /** 应用启动方案 */
    public static final String INTENT_START_SCHEME = "intent://platformapi/startapp?";
    /** 应用启动方案(备用) */
    public static final String APP_START_SCHEME = "alipays://platformapi/startApp?";

    // ========== 域名常量 ==========
    /** 支付宝网络域名 */
    public static final String ALIPAY_NET_DOMAIN = "alipay.net";
    /** 支付宝主域名 */
    public static final String ALIPAY_COM_DOMAIN = "alipay.com";

    // ========== 支付服务常量 ==========
    /** 统一下单支付服务 */
    public static final String CREATE_AND_PAY_SERVICE = "service=alipay.acquire.mr.ord.createandpay";
    /** 商户端授权地址 */
    public static final String MCLIENT_ASSIGN_URL = "https://mclient.alipay.com/home/exterfaceAssign.htm?";
    /** Wap支付授权地址 */
    public static final String WAPPAY_ASSIGN_URL = "https://wappaygw.alipay.com/home/exterfaceAssign.htm?";

    // ========== URL参数常量 ==========
    /** 返回URL参数 */
    public static final String RETURN_URL_PARAM = "&return_url=";
    /** 返回URL引号参数 */
    public static final String RETURN_URL_QUOTED_PARAM = "&return_url=\"";
    /** 结束码参数 */
    public static final String END_CODE_PARAM = "&end_code=";

    // ========== 回调URL常量 ==========
    /** 退出结果URL */
    public static final String QUIT_RESULT_URL = "sdklite://h5quit?result=";
    /** 退出URL */
    public static final String QUIT_URL = "sdklite://h5quit";
    /** 退出动作URL后缀 */
    public static final String QUIT_ACTION_SUFFIX = "://m.alipay.com/?action=h5quit";

    // ========== 状态标志 ==========
    /** 是否已初始化 */
    public static boolean initialized = false;
}
