/*
 * Builds a string map of request parameters from caller-added values and common ones: login token,
 * device fields, a persistent device identifier, app label, user and city from application state,
 * fixed coordinates and version fields. Callers add entries with addParam or addParamIfNotBlank
 * and then call getParams. getParams writes the common entries over them, logs a copy with the
 * token masked, and returns the live map. The device identifier is read from or stored in
 * SharedPrefs, and only once the stored agreement flag is true.
 */
package app.webview.params;

import app.cache.download.SpUtils;
import app.cache.download.LogUtil;
import app.util2.SharedPrefs;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.vo.MemberVo;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.UUID;

public class RequestParams {
    /**
     * getParams returns this same mutable instance, not a copy.
     */
    public ArrayMap<String, String> params = new ArrayMap<>();

    private String getAppLabel() {
        ConfigsVo configs = WrapperApplication.getConfigs();
        // Gives an empty label when no configs are loaded.
        return configs != null ? configs.app_label : "";
    }


    /**
     * Derives a UUID from build properties. The high 64 bits come from the hash of a digit string,
     * and the low 64 bits from the hash of the serial or a fixed fallback. Example: a BOARD of
     * "abc" has length 3, so it adds the digit 3 to the string.
     */
    public static String generateDeviceId() {
        // Each field contributes one digit (its length mod 10), so different devices can produce
        // the same string and therefore the same high half.
        final String buildInfo =
                "35" +
                        Build.BOARD.length() % 10 +
                        Build.BRAND.length() % 10 +
                        (Build.CPU_ABI != null ? Build.CPU_ABI.length() : 0) % 10 +
                        Build.DEVICE.length() % 10 +
                        Build.DISPLAY.length() % 10 +
                        Build.HOST.length() % 10 +
                        Build.ID.length() % 10 +
                        Build.MANUFACTURER.length() % 10 +
                        Build.MODEL.length() % 10 +
                        Build.PRODUCT.length() % 10 +
                        Build.TAGS.length() % 10 +
                        Build.TYPE.length() % 10 +
                        Build.USER.length() % 10;
        String serial = "unknown";
        // The serial is only tried up to API 28; on newer versions the fixed "unknown" is hashed.
        if (Build.VERSION.SDK_INT <= 28) {
            serial = "serial";
            try {
                String deviceSerial;
                if (Build.VERSION.SDK_INT >= 26) {
                    // getSerial needs a permission from API 26 on and can throw SecurityException,
                    // which the catch below absorbs.
                    deviceSerial = Build.getSerial();
                } else {
                    deviceSerial = Build.SERIAL;
                }
                // hashCode is an int widened to long, so each UUID half carries only 32 bits of
                // variation.
                return new UUID(buildInfo.hashCode(),  // deviceId
                        deviceSerial.hashCode()).toString();
            } catch (Exception e) {
                // serial not readable, fall back to the fixed value
            }
        }

        // Reached on newer versions with "unknown", or after a failed serial read with "serial";
        // the result then depends only on build properties.
        return new UUID(buildInfo.hashCode(),  // deviceId
                serial.hashCode()).toString();
    }



    /**
     * 获取设备唯一标识
     */
    public static String getDeviceIdentity(Context con) {
        // Returns "" while the agreement flag is unset. Otherwise it returns the stored id, or
        // computes one once and stores it.
        String uuid = "";
        boolean agreement = (boolean) SharedPrefs.getStoredValue("agreement", false);
        if (agreement) {
            //判断是否有存储
            uuid = (String) SharedPrefs.getStoredValue("android_ids", "");
            if (TextUtils.isEmpty(uuid)) {
                // Reset to null so the emptiness checks below can tell that no identifier has been
                // derived yet.
                uuid = null;
                String androidId = Settings.Secure.getString(
                        con.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // Skips an empty ANDROID_ID and one specific constant value; both fall through to
                // the build-based id.
                if (!TextUtils.isEmpty(androidId)
                        && !"9774d56d682e549c".equals(androidId)) {
                    try {
                        // A name-based (MD5) UUID, so the same ANDROID_ID always maps to the same
                        // identifier.
                        uuid = UUID.nameUUIDFromBytes(androidId
                                .getBytes("utf8")).toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if(TextUtils.isEmpty(uuid)){//androidId不可用
                    uuid =  generateDeviceId();//获取设备唯一id
                }
                if(TextUtils.isEmpty(uuid)){//以上方法都无法获取时随机生成id
                    uuid = UUID.randomUUID().toString();
                }
                // Persisted so later calls from any RequestParams reuse this value instead of
                // deriving it again.
                SharedPrefs.putStoredValue("android_ids", uuid);
            }
        }

        return uuid;
    }

    /**
     * Common entries are written after the caller's, so a caller value for the same key is
     * replaced. Example: addParam("user_id", "5") with no member info ends as "".
     */
    public ArrayMap<String, String> getParams() {
        addCommonParams();
        params.toString();
        for (Map.Entry entry : params.entrySet()) {
            String entryText = entry.getKey() + "  " + entry.getValue();
        }
        // the token is masked before logging
        ArrayMap<String, String> logParams = new ArrayMap<>(params);
        if (logParams.containsKey("token")) {
            logParams.put("token", "***");
        }
        LogUtil.logInfo("--> " + logParams.toString());
        return params;
    }

    public Serializable getParam(String key) {
        return params.get(key);
    }

    /**
     * Overwrites any existing value for key, and returns this for chaining.
     */
    public RequestParams addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestParams addCommonParams() {
        // A missing token is stored as "", so the "token" key is always present.
        String token = SpUtils.getString(WrapperApplication.getAppContext(), "Token", "");
        if (TextUtils.isEmpty(token)) {
            params.put("token", "");
        } else {
            params.put("token", TextUtils.isEmpty(token) ? "" : token);
        }
        params.put("equipment_brand", "android");
        // equipment_model carries the brand; equipment_system is the model followed directly by
        // the SDK level, for example "X1" on "28" gives "X128".
        params.put("equipment_model", Build.BRAND);
        params.put("equipment_system", Build.MODEL +Build.VERSION.SDK);
        // This is "" until the agreement flag is true.
        params.put("equipment_identify", getDeviceIdentity(WrapperApplication.getAppContext()));
        params.put("app_label", getAppLabel());
        params.put("longitude", "0");
        params.put("latitude", "0");
        // An exception while reading member or config state is caught silently, which can leave
        // user_id or city_code unset. The entries after this block are still added.
        try {
            MemberVo memberInfo = WrapperApplication.getMemberInfo();
            if (memberInfo != null) {
                params.put("user_id", !TextUtils.isEmpty(memberInfo.user_id) ? memberInfo.user_id : "");
            } else {
                params.put("user_id", "");
            }
            ConfigsVo configs = WrapperApplication.getConfigs();
            if (configs != null) {
                params.put("city_code", !TextUtils.isEmpty(configs.local_city_code) ? configs.local_city_code : "");
            } else {
                params.put("city_code", "");
            }
        } catch (Exception e) {
        }
        // Version and package are fixed strings, not read from the package manager.
        params.put("android_version", "2.0.7.0");
        params.put("packagename", "com.ydmm.healthyar");
        return this;
    }

    /**
     * Skips null, empty and whitespace-only values; any other value is stored untrimmed. For
     * example "  " is skipped and " a " is stored as " a ".
     */
    public RequestParams addParamIfNotBlank(String key, String value) {
        if (value != null) {
            if (value instanceof String) {
                String strVal = value;
                if (strVal.trim().length() == 0) {
                    return this;
                }
            }
            params.put(key, value);
        }

        return this;
    }
}
