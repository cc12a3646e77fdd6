package internal.helpers;

import android.text.TextUtils;

import com.google.android.gms.common.util.VisibleForTesting;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@VisibleForTesting
public final class UnicodeUtils {
    private static final String UNICODE_ESCAPE_REGEX = "\\\\u[0-9a-fA-F]{4}";
    public static final Pattern UNICODE_ESCAPE = Pattern.compile(UNICODE_ESCAPE_REGEX);

    public static String unescape(String original) {
        if (!TextUtils.isEmpty(original)) {
            Matcher unicodeMatcher = UNICODE_ESCAPE.matcher(original);
            // Created only on the first match, so input without escapes returns the original
            // string instance.
            StringBuffer sb2 = null;
            while (unicodeMatcher.find()) {
                if (sb2 == null) {
                    sb2 = new StringBuffer();
                }
                String match = unicodeMatcher.group();
                // substring(2) drops the backslash and the u. quoteReplacement stops a decoded
                // dollar sign or backslash from being read as a group reference or escape.
                unicodeMatcher.appendReplacement(sb2, Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(match.substring(2), 16)))));
            }
            if (sb2 != null) {
                unicodeMatcher.appendTail(sb2);
                return sb2.toString();
            }
        }
        return original;
    }
}
