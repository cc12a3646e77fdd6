package app.network.endpoints;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名演示（测试页使用）：参数按键名排序拼成 key=value&...，取 MD5 作为 sign
 */
public class SignUtils {
    public static final String TAG = "SignUtils";

    /**
     * 对一组演示参数签名并输出到日志
     */
    public static String signDemoParams() {
        Map<String, String> params = new TreeMap<>();
        params.put("equipmentbrand", "android");
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("userid", "");
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String sign = md5(builder.toString());
        Log.d(TAG, builder + " sign=" + sign);
        return sign;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
