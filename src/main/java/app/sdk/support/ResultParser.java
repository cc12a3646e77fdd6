/*
 * Turns a result string of ";"-separated key={value} parts into a map, with a cancelled-status map
 * as fallback, and can extract a single named block.
 */
package app.sdk.support;

import app.sdk.report.BizLogger;

import com.alipay.sdk.m.l.c;

import belterel.biz.ExternalInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultParser {
    public static final String RESULT_STATUS = "resultStatus";
    public static final String MEMO = "memo";
    public static final String RESULT = "result";

    /**
     * Returns the content of {@code blockName={...}} in the result string, or "?" if absent.
     */
    public static String extractBlock(String result, String blockName) {
        try {
            // The block must start the string or follow ";", and the lazy match stops at the first
            // "}", so extractBlock("resultStatus={9000};memo={}", "resultStatus") gives "9000"; no
            // match or any error gives "?".
            Pattern compile = Pattern.compile("(^|;)" + blockName + "=\\{([^}]*?)\\}");
            Matcher m = compile.matcher(result);
            if (m.find()) {
                return m.group(2);
            }
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
        return "?";
    }

    public static Map<String, String> cancelledResult() {
        c canceled = c.a(c.e.c());
        Map<String, String> map = new HashMap<>();
        map.put(RESULT_STATUS, Integer.toString(canceled.c()));
        map.put(MEMO, canceled.b());
        map.put(RESULT, "");
        return map;
    }

    public static Map<String, String> parseResult(ExternalInfo eInfo, String rawResult) {
        // The cancelled map is kept only if parse throws, such as for a null string or a part
        // without "={", and that failure is reported through BizLogger.
        Map<String, String> result = cancelledResult();
        try {
            result = parse(rawResult);
        } catch (Throwable e) {
            BizLogger.logException(eInfo, "biz", "FormatResultEx", e);
        }
        return result;
    }

    public static Map<String, String> parse(String rawResult) {
        Map<String, String> map;
        int index;
        String[] parts = rawResult.split(";");
        map = new HashMap<>();
        for (String part : parts) {
            index = part.indexOf("={");
            String key = part.substring(0, index);
            map.put(key, extractValue(part, key));
        }
        return map;
    }

    public static String extractValue(String part, String key) {
        String prefix = key + "={";
        // Takes the text between the key's "={" and the last "}" of the part, so "memo={a}b}" with
        // key "memo" gives "a}b".
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }
}
