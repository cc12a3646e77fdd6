/*
 * Text helpers whose logging methods are all empty, so those calls print nothing; only truncate
 * does any work.
 */
package app.text;

public final class TextUtils2 {
    public static final boolean DEBUG = false;
    public static final int MAX_LENGTH = 127;

    public static String truncate(String input) {
        // Inputs longer than 127 characters are cut to their first 126 (MAX_LENGTH - 1), so a
        // 200-character string returns 126 characters. A null input throws NullPointerException.
        if (input.length() > MAX_LENGTH) {
            return input.substring(0, MAX_LENGTH - 1);
        } else {
            return input;
        }
    }

    // 日志输出已关闭，以下方法均为空实现
    public static void logValue(String tag, Object value) {
    }

    public static void logPair(String tagKey, Object tag, Object message) {
    }

    public static void logNone() {
    }

    public static void logMessage(String message) {
    }

    public static void logTriple(String tagKey, Object tag, Object method, Object message) {
    }
}
