package app.network.endpoints;

/**
 * App-wide settings. The base URLs are a setting: each is read from a system property
 * ("chaoyun.baseUrl", "chaoyun.cloudBaseUrl", "chaoyun.webBaseUrl", "chaoyun.logBaseUrl"), which the
 * start command and the tests point at the local backend stand-in; unset they are
 * "http://localhost:8080/" (the log host "https://log.app.example/").
 * WrapperApplication.loadMetaData overwrites some of them from the manifest's meta-data.
 * Keys and secrets of outside services are empty unless the manifest provides them.
 */
public class AppConfig {
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    /** Main API base URL (ApiEndpoints.PRIMARY_BASE_URL). */
    public static String developBaseUrl = System.getProperty("chaoyun.baseUrl", DEFAULT_BASE_URL);
    public static String testBaseUrl = developBaseUrl;
    /** Second API base URL, for the "siyu_video" calls (ApiEndpoints.SECONDARY_BASE_URL). */
    public static String developCloudBaseUrl = System.getProperty("chaoyun.cloudBaseUrl", developBaseUrl);
    public static String oemBaseUrl = developCloudBaseUrl;
    /** Base of the web pages opened in the app's WebView. */
    public static String laboratoryBaseUrl = System.getProperty("chaoyun.webBaseUrl", developBaseUrl);
    public static String baseUrl = developBaseUrl;
    /** Log server (post_errmsg, ad_open); ManagerConfig's user agent, which requests keep as they are. */
    public static String logBaseUrl = System.getProperty("chaoyun.logBaseUrl", "https://log.app.example/");
    public static String siyuDomain = developCloudBaseUrl;
    public static String stsTokenPath = "api/oss/get_sts_token.html";
    public static String developApiUrl = developBaseUrl + stsTokenPath;

    /** Names of the manifest meta-data entries (shown on the test screen). */
    public static final String DEVELOP_BASEURL = "HOST";
    public static final String TEST_BASEURL = "HOST_TEST";
    public static final String SY_VIDEO_HOST = "SY_HOST";
    public static final String SY_VIDEO_TEST_HOST = "SY_TEST_HOST";
    public static final String BUGLY_ID = "BUGLY_ID";
    public static final String UMENT_KEY = "UMENT_KEY";
    public static final String UMENG_MESSAGE_SECRET = "UMENG_MESSAGE_SECRET";
    public static final String WX_APPID = "WX_APPID";
    public static final String WX_APP_KEY = "WX_APP_KEY";
    public static final String QQ_APPID = "QQ_APPID";
    public static final String QQ_APP_KEY = "QQ_APP_KEY";
    public static final String LICENCE_KEY = "LICENCE_KEY";
    public static final String LICENCE_URL = "LICENCE_URL";
    public static final String MAIN_TABLE_BAR = "MAIN_TABLE_BAR";
    public static final String CUSTOM_VISITING_CARD = "COPY_V";

    public static String WX_APP_ID = "";
    public static String weixinAppId = "";
    public static String weixinAppKey = "";
    public static String appKeyC = "";
    public static String appKeyE = "";
    public static String qqAppId = "";
    public static String qqAppKey = "";
    public static String buglyAppId = "";
    public static String umengAppKey = "";
    public static String umengMessageSecret = "";
    public static String licenceKey = "";
    public static String liveLicenseUrl = "";

    /** Order of the main tab bar, e.g. "0,1,2,3,4". */
    public static String defaultTabList = "0,1,2,3,4";
    public static String defaultTabListAlt = "0,1,2,3,4";
    public static boolean openStep = false;
    public static boolean stepCountEnabled = false;
    public static String copyVersion = "";
    public static String backgroundPrompt = "";
    public static String listedFlag = "0";
    public static String zeroStringB = "0";
    public static String headV3Switch = "0";
    public static boolean flagF = false;
    public static String appLogDir = "chaoyun";

    public static final long TWO_DAYS_MILLIS = 2 * 24 * 60 * 60 * 1000L;
    /** Wait after a denied permission before asking again (the server may change it). */
    public static long twoDaysMillis = TWO_DAYS_MILLIS;
    public static long permissionRetryInterval = TWO_DAYS_MILLIS;
    public static long permissionRequestInterval = TWO_DAYS_MILLIS;
    public static long permissionPromptInterval = TWO_DAYS_MILLIS;
    /** How long a checked URL stays trusted. */
    public static long checkUrlCacheMillis = 24 * 60 * 60 * 1000L;
}
