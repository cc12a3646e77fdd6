/*
 * Small string helpers: a polynomial hash with multiplier 31 and a null-or-empty test.
 */
package app.sdk.crypto;

import java.util.regex.Pattern;

public class StringUtils {
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("([\t\r\n])+");

    /**
     * Gives the same value as String.hashCode and overflows silently. For example, "ab" gives
     * 97*31+98 = 3105. A null input throws NullPointerException.
     */
    public static int hashString(String input) {
        int hash = 0;
        if (input.length() > 0) {
            char[] chars = input.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                hash = (hash * 31) + chars[i];
            }
        }
        return hash;
    }

    public static boolean isEmpty(String input) {
        if (input == null || input.length() <= 0) {
            return true;
        }
        return false;
    }
}
