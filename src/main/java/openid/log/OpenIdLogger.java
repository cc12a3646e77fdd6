/*
 * Builds log lines of the form "[msg] k1:v1,k2:v2" and gates every level on one static debug flag
 * that setDebug sets. formatMessage walks the varargs two at a time through formatPair. Of the
 * level methods, only error writes to the Android log, under TAG.
 */
package openid.log;

import android.util.Log;

public class OpenIdLogger {

    public static final String TAG = "OpenId";
    /**
     * Shared by all level methods; while false, nothing is formatted or written, error included.
     */
    public static boolean debugEnabled;

    /**
     * A null key or value prints as empty, so (null, 5) gives ":5".
     */
    public static String formatPair(Object key, Object value) {
        return String.format("%s:%s", key == null ? "" : key, value == null ? "" : value);
    }

    // Arguments are taken as key/value pairs; an odd trailing argument is appended as is
    public static String formatMessage(String msg, Object... pairs) {
        // Only a null msg together with null pairs gives an empty string; a null msg alone prints
        // as "[-] ".
        if (msg == null && pairs == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format("[%s] ", msg == null ? "-" : msg));
        int index = 0;
        if (pairs != null) {
            int size = pairs.length;
            while (index + 1 < pairs.length) {
                stringBuilder.append(formatPair(pairs[index], pairs[index + 1]));
                // A comma follows each pair that has anything after it, so (a,1,b,2) gives
                // "a:1,b:2" and (a,1,x) gives "a:1,x".
                if (index + 1 < size - 1) {
                    stringBuilder.append(",");
                }
                index += 2;
            }
            if (index == pairs.length - 1) {
                stringBuilder.append(pairs[index]);
            }
        }
        return stringBuilder.toString();
    }

    public static void setDebug(boolean on) {
        String message = "setDebug:" + on;
        debugEnabled = on;
    }

    public static void debug(String msg, Object... pairs) {
        if (debugEnabled) {
            String result = formatMessage(msg, pairs);
        }
    }

    public static void verbose(String msg, Object... pairs) {
        if (debugEnabled) {
            String result = formatMessage(msg, pairs);
        }
    }

    public static void error(String msg, Object... pairs) {
        if (debugEnabled) {
            Log.e(TAG, formatMessage(msg, pairs));
        }
    }

    public static void warn(String msg, Object... pairs) {
        if (debugEnabled) {
            String result = formatMessage(msg, pairs);
        }
    }
}
