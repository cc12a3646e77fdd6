/*
 * Holds the verification module's shared constants in one place: file names for the recorded
 * video, its zip archive, the meta-info file and the log key; map key names; integer status codes
 * and modes; and, in the nested ErrorCodes class, string error codes. Nothing here runs logic.
 * Other code reads these fields by name, so the values are the contract between that code. Static
 * final primitives and strings with literal values are compile-time constants. The Java compiler
 * copies them into each class that uses them, so a changed value reaches those classes only after
 * they are recompiled too.
 */
package app.oss;

public class VerifyConfig {
    /**
     * Equals VIDEO_BASE_NAME + "." + MP4_EXTENSION ("pelsafen_verify_video" + "." + "mp4"). The
     * literals are written out separately, so change all three together.
     */
    public static final String VIDEO_FILE_NAME = "pelsafen_verify_video.mp4";
    public static final String SDK_VERSION = "1.0.0";
    public static final String LIB_VERSION = "2.2.1";
    public static final String VIDEO_BASE_NAME = "pelsafen_verify_video";
    /**
     * Follows the same rule as the mp4 name: VIDEO_BASE_NAME + "." + ZIP_EXTENSION gives
     * "pelsafen_verify_video.zip".
     */
    public static final String VIDEO_ZIP_FILE = "pelsafen_verify_video.zip";
    /**
     * The extension has no leading dot, so joining it to VIDEO_BASE_NAME needs an explicit "."
     * between them, as both full file names do.
     */
    public static final String ZIP_EXTENSION = "zip";
    public static final String MP4_EXTENSION = "mp4";
    public static final String CLIENT_ID = "YOUR_APP_ID";
    public static final String META_INFO_FILE = "pelsafen_meta_info";
    /**
     * Unlike META_INFO_FILE, this name carries its own extension, so callers use it as a complete
     * file name.
     */
    public static final String LOG_KEY_FILE = "bid-log-key-public.key";
    /**
     * These key strings are matched case-sensitively; "faceID" ends in capital ID, so a lookup
     * with "faceId" would not match.
     */
    public static final String HAS_FACE_KEY = "hasFace";
    public static final String LIP_MOVEMENT_KEY = "lipMovement";
    public static final String FACE_ID_KEY = "faceID";

    /**
     * Each value equals the number in its field name. The declarations are out of order, but
     * together they cover every integer from 900 to 914. Being final ints, they can serve as
     * switch case labels.
     */
    public static final int STATUS_CODE_900 = 900;
    public static final int STATUS_CODE_901 = 901;
    public static final int STATUS_CODE_905 = 905;
    public static final int STATUS_CODE_902 = 902;
    public static final int STATUS_CODE_903 = 903;
    public static final int STATUS_CODE_904 = 904;
    public static final int STATUS_CODE_906 = 906;
    public static final int STATUS_CODE_911 = 911;
    public static final int STATUS_CODE_908 = 908;
    public static final int STATUS_CODE_907 = 907;
    public static final int STATUS_CODE_909 = 909;
    public static final int STATUS_CODE_910 = 910;
    public static final int STATUS_CODE_913 = 913;
    public static final int STATUS_CODE_912 = 912;
    public static final int STATUS_CODE_914 = 914;

    public static final String RELEASE_DATE = "20200210";
    public static final String BUILD_TAG = "6.8.0:21478612992,0";

    /**
     * Each value equals its suffix, from 0 to 7. CameraData declares its own MODE constants with
     * overlapping values, and plain ints do not record which class a value came from.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;

    /**
     * Each code is "Z" followed by the digits in its field name. The 5115 group also keeps its
     * "_n" suffix, as in Z5115_1.
     */
    public static class ErrorCodes {

        /**
         * Final fields like this one are compile-time constants and can be used in switch case
         * labels.
         */
        public static final String ERROR_CODE_7001 = "Z7001";

        /**
         * Fields without final can be reassigned by any code at run time, and readers see the
         * current value. They are not compile-time constants, so they cannot be switch case
         * labels.
         */
        public static String ERROR_CODE_5116 = "Z5116";

        public static String ERROR_CODE_1000 = "Z1000";
        public static String ERROR_CODE_1001 = "Z1001";
        public static String ERROR_CODE_1002 = "Z1002";
        public static String ERROR_CODE_1003 = "Z1003";
        public static String ERROR_CODE_1004 = "Z1004";
        public static String ERROR_CODE_1005 = "Z1005";
        public static String ERROR_CODE_1006 = "Z1006";
        public static String ERROR_CODE_1008 = "Z1008";
        public static String ERROR_CODE_1009 = "Z1009";
        public static String ERROR_CODE_1011 = "Z1011";
        public static String ERROR_CODE_1012 = "Z1012";
        public static String ERROR_CODE_1013 = "Z1013";
        public static String ERROR_CODE_1018 = "Z1018";
        public static String ERROR_CODE_1019 = "Z1019";
        public static String ERROR_CODE_1020 = "Z1020";
        public static String ERROR_CODE_1021 = "Z1021";
        public static String ERROR_CODE_1023 = "Z1023";
        public static String ERROR_CODE_1024 = "Z1024";
        public static String ERROR_CODE_1025 = "Z1025";
        public static String ERROR_CODE_1026 = "Z1026";
        public static String ERROR_CODE_1027 = "Z1027";
        public static String ERROR_CODE_1028 = "Z1028";
        public static final String ERROR_CODE_1029 = "Z1029";
        public static String ERROR_CODE_1030 = "Z1030";
        public static final String ERROR_CODE_1031 = "Z1031";
        public static final String ERROR_CODE_1032 = "Z1032";
        public static final String ERROR_CODE_1033 = "Z1033";
        public static final String ERROR_CODE_1034 = "Z1034";
        public static String ERROR_CODE_1035 = "Z1035";
        public static String ERROR_CODE_1036 = "Z1036";
        public static String ERROR_CODE_1037 = "Z1037";

        public static String ERROR_CODE_5110 = "Z5110";
        public static String ERROR_CODE_5112 = "Z5112";
        public static String ERROR_CODE_5113 = "Z5113";
        public static String ERROR_CODE_5114 = "Z5114";
        public static String ERROR_CODE_5115_1 = "Z5115_1";
        public static String ERROR_CODE_5115_2 = "Z5115_2";
        public static String ERROR_CODE_5115_3 = "Z5115_3";
        public static String ERROR_CODE_5115_4 = "Z5115_4";
        public static String ERROR_CODE_5115_6 = "Z5115_6";
        public static String ERROR_CODE_5120 = "Z5120";

        public static String ERROR_CODE_6001 = "Z6001";
        public static String ERROR_CODE_6002 = "Z6002";
        public static String ERROR_CODE_6003 = "Z6003";
        public static String ERROR_CODE_6004 = "Z6004";


        /**
         * The prefix ends in a "|" separator, so appending a code gives text such as
         * "VerifyError|Z1000".
         */
        public static String VERIFY_ERROR_PREFIX = "VerifyError|";

    }
}
