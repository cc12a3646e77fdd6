/*
 * Holds string keys, two web page addresses and small integer values as public constants, with no
 * methods or state.
 */
package app.util2;

public class AppConstants {

    public static final  String CALL_MODEL = "callModel";

    public static final  String USER_INFO = "userInfo";
    public static final  String ACCOUNT = "account";
    public static final  String PASSWORD = "password";
    public static final  String ROOM = "room";
    public static final  String LOGOUT = "logout";
    public static final  String AUTO_LOGIN = "auto_login";
    public static final  String ICON_URL = "icon_url";

    public static final  String CHAT_INFO = "chatInfo";
    public static final  String OFFLINE_PUSH = "is_offline_push";

    /**
     * The two URL constants give the addresses of the privacy policy page and the user agreement
     * page.
     */
    public static final  String PRIVACY_POLICY_URL = "https://web.sdk.qcloud.com/document/Tencent-IM-Privacy-Protection-Guidelines.html";
    public static final  String USER_AGREEMENT_URL = "https://web.sdk.qcloud.com/document/Tencent-IM-User-Agreement.html";

    /**
     * Each CODE_ constant is a plain integer whose name spells out its own value.
     */
    public static final int CODE_ONE = 1;
    public static final int CODE_ZERO = 0;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FIVE = 5;
    public static final int CODE_FOUR = 4;
    public static final int CODE_SIX = 6;

}
