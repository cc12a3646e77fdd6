package app.sdk.support;

import app.sdk.report.BizLogger;
import belterel.biz.ExternalInfo;

import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * Records which remote configuration a call received: digest is the hex SHA-256 of the whole
 * answer, report logs it with the applied config.
 */
public class ConfigReporter {

    public static String digest(ExternalInfo ei, JSONObject root) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.valueOf(root).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            BizLogger.logException(ei, "biz", "CfgDigestEx", e);
            return "";
        }
    }

    public static void report(ExternalInfo ei, JSONObject config, String signature) {
        BizLogger.logValue(ei, "biz", "cfg", signature + "|" + (config == null ? "null" : config.toString()));
    }
}
