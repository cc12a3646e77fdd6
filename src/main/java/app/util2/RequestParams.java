/*
 * Collects request parameters in an ArrayMap. Callers add their own entries with putParam or
 * putIfNotNull, and getParams then adds the common fields and logs the whole map. The common
 * fields cover the login token, device model and system, a device id, app label, stored location,
 * member id and sign, city code, fixed version and package strings, and a MAC address. The device
 * id and MAC come from static helpers that read the device only after a stored agreement flag is
 * true, and they store the values they read through ConfigCache.
 */
package app.util2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Map;
import java.util.UUID;

import app.cache.download.LogUtil;
import app.cache.download.SpUtils;

/**
 * 接口请求参数封装
 */
public class RequestParams {

    public ArrayMap<String, String> params = new ArrayMap<>();
    /**
     * Set from the application's default MMKV each time buildCommonParams runs, and null before
     * the first run.
     */
    public MMKV kvStore;

    /**
     * 添加参数，如果值为null或者trim的长度为0将不提交
     *
     */
    public RequestParams putIfNotNull(String key, String object) {
        // Null and whitespace-only values are skipped: "  " is not added, while " a " is stored as
        // given, untrimmed.
        if (null != object) {
            if (object instanceof String && object.trim().length() == 0) {
                //do nothing
            } else {
                params.put(key, object);
            }
        }
        return this;
    }

    /**
     * Returns app_label from the app's configs, or an empty string when getConfigs returns null.
     */
    private String getAppLabel() {
        ConfigsVo config = WrapperApplication.getConfigs();
        if (config != null) {
            return config.app_label;
        }
        return "";
    }

    public ArrayMap<String, String> getParams() {
        // The common fields are rebuilt on every call and overwrite any caller entries with the
        // same keys, so the token and location reflect the moment of the call.
        buildCommonParams();
        params.toString();
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            String logInfo = stringStringEntry.getKey() + "  " + stringStringEntry.getValue();
        }
        LogUtil.logInfo("--> " + params.toString());
        return params;
    }

    public Serializable getParam(String key) {
        return params.get(key);
    }

    public RequestParams putParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public RequestParams buildCommonParams() {
        Application app = WrapperApplication.getAppContext();
        // Both branches store the saved token, or an empty string when nothing is saved under
        // "Token".
        String token = SpUtils.getString(app, "Token", "");
        if (TextUtils.isEmpty(token)) {
            params.put("token", "");
        } else {
            params.put("token", TextUtils.isEmpty(token) ? "" : token);
        }
        params.put("equipmentbrand", "android");

        params.put("equipmentmodel", Build.BRAND + " " + Build.MODEL);
        params.put("equipmentsystem", Build.VERSION.SDK);
        params.put("equipmentidentify", getAndroidId(WrapperApplication.getAppContext()));
        params.put("applabel", getAppLabel());
        double longitude = 0, latitude = 0;
        try {
            kvStore = WrapperApplication.getDefaultMmkv();
            // Location is sent only when both stored coordinates are nonzero: latitude 0 with
            // longitude 116.4 sends "0" for both. Any exception also falls back to "0".
            if (kvStore.decodeDouble("latitude") != 0 && kvStore.decodeDouble("longitude") != 0) {
                longitude = kvStore.decodeDouble("longitude");
                latitude = kvStore.decodeDouble("latitude");
                params.put("longitude", String.valueOf(longitude));
                params.put("latitude", String.valueOf(latitude));
            } else {
                params.put("longitude", "0");
                params.put("latitude", "0");
            }
        } catch (Exception e) {
            params.put("longitude", "0");
            params.put("latitude", "0");
        }

        // Exceptions in this block are swallowed, so fields put before the failure stay and later
        // ones are missing.
        try {
            MemberVo info = WrapperApplication.getMemberInfo();
            // Without member info, the id and sign are empty strings, and an empty user_id is also
            // sent as empty.
            if (info == null) {
                params.put("userid", "");
                params.put("usersign", "");
            } else {
                params.put("userid", info == null ? "" : TextUtils.isEmpty(info.user_id) ? "" : info.user_id);
                params.put("usersign", info == null ? "" : info.user_sign);
            }
            ConfigsVo configsVo = WrapperApplication.getConfigs();
            if (configsVo != null) {
                params.put("citycode", TextUtils.isEmpty(configsVo.local_city_code) ? "" : configsVo.local_city_code);
            } else {
                params.put("citycode", "");
            }
        } catch (Exception e) {
        }
        params.put("androidversion", "2.0.7.0");
        params.put("PACKAGENAME", "com.ydmm.healthyar");
        // The MAC value comes from getMacAddress and is empty until the agreement flag is set.
        params.put("mac", getMacAddress());
        return this;
    }

    //获取mac
    public static String getMacAddress() {
        String mac = "";
        // Nothing is read before the stored "agreement" flag is true, and until then the result is
        // an empty string.
        if ((boolean) ConfigCache.getStoredValue("agreement", false)) {
            mac = (String) ConfigCache.getStoredValue("android_mac", "");
            // 如果本地有，直接获取本地并返回
            if (!TextUtils.isEmpty(mac)) {
                return mac;
            }
            StringBuffer strBuf = new StringBuffer();
            try {
                // 直接获取本地的Mac地址
                NetworkInterface networkInterface = NetworkInterface
                        .getByName("eth1");
                if (networkInterface == null) {
                    networkInterface = NetworkInterface.getByName("wlan0");
                }
                // 没有获取到mac，直接给默认mac地址
                if (networkInterface == null) {
                    // A missing interface returns a fixed fallback address without storing it, so
                    // the lookup runs again on the next call.
                    return "02:00:00:00:00:02";
                } else {
                    // 获取mac地址，有些情况下可能返回null或者空数组
                    byte[] addr = networkInterface.getHardwareAddress();
                    for (byte b : addr) {
                        // Each byte becomes two upper-case hex digits plus a colon: bytes 0x0A and
                        // 0xFF give "0A:FF:", which is trimmed below to "0A:FF".
                        String value = String.format("%02X:", b);
                        strBuf.append(value);
                    }
                    // 去除多余的:
                    if (strBuf.length() > 0) {
                        strBuf.deleteCharAt(strBuf.length() - 1);
                    }
                    // An empty address array leaves an empty string, which is stored but treated
                    // as absent by the next call's cache check.
                    mac = strBuf.toString();
                }
            } catch (SocketException e) {
                e.printStackTrace();
                mac = "02:00:00:00:00:02";
                return mac;
            } catch (Exception ex) {
                // Other exceptions, including a null hardware address reaching the loop, return a
                // different fixed value, and neither fallback is stored.
                mac = "02:00:00:00:00:03";
                return mac;
            }
            // 保存本地，获取到了mac地址直接存储
            ConfigCache
                    .putStoredValue("android_mac", mac);
        }
        return mac;
    }

    //获取唯一标识
    public static String getAndroidId(Context context) {
        String id = "";
        // Gated on the same agreement flag as getMacAddress, and a stored "android_ids" value is
        // returned as is.
        if ((boolean) ConfigCache.getStoredValue("agreement", false)) {
            id = (String) ConfigCache.getStoredValue("android_ids", "");
            if (!TextUtils.isEmpty(id)) {
                return id;
            }

            id = null;
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Empty values and one fixed ANDROID_ID value are rejected. An accepted id becomes a
            // name-based UUID of its UTF-8 bytes, so the same ANDROID_ID always maps to the same
            // UUID.
            if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
                try {
                    id = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The fallbacks run in order, first the build-based id and then a random UUID, and
            // whichever is used is stored.
            if (TextUtils.isEmpty(id)) {
                id = buildFallbackDeviceId();
            }
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            ConfigCache.putStoredValue("android_ids", id);
        }
        return id;
    }

    public static String buildFallbackDeviceId() {
        StringBuilder sbBuilder = new StringBuilder();
        // The prefix "35" is followed by thirteen digits, each a Build field's length modulo 10: a
        // BRAND of length 7 gives 7, a 12-character BOARD gives 2, and a null CPU_ABI gives 0.
        sbBuilder.append("35");
        sbBuilder.append(Build.BOARD.length() % 10);
        sbBuilder.append(Build.BRAND.length() % 10);
        sbBuilder.append(Build.CPU_ABI != null ? Build.CPU_ABI.length() % 10 : 0);
        sbBuilder.append(Build.DEVICE.length() % 10);
        sbBuilder.append(Build.DISPLAY.length() % 10);
        sbBuilder.append(Build.HOST.length() % 10);
        sbBuilder.append(Build.ID.length() % 10);
        sbBuilder.append(Build.MANUFACTURER.length() % 10);
        sbBuilder.append(Build.MODEL.length() % 10);
        sbBuilder.append(Build.PRODUCT.length() % 10);
        sbBuilder.append(Build.TAGS.length() % 10);
        sbBuilder.append(Build.TYPE.length() % 10);
        sbBuilder.append(Build.USER.length() % 10);
        String buildDigits = sbBuilder.toString();
        String serial;
        int sdkInt = Build.VERSION.SDK_INT;
        // Up to API 28 the device serial is read, through getSerial from API 26 and Build.SERIAL
        // before that. The UUID pairs the digit string's hash with the serial's hash.
        if ((sdkInt <= 28)) {
            serial = "serial";
            try {
                String deviceSerial;
                if (sdkInt >= Build.VERSION_CODES.O) {
                    deviceSerial = Build.getSerial();
                } else {
                    deviceSerial = Build.SERIAL;
                }
                return new UUID(buildDigits.hashCode(), deviceSerial.hashCode()).toString();
            } catch (Exception ignore) {
            }
        } else {
            serial = "unknown";
        }
        // Reached when reading the serial throws or above API 28. The fixed word "serial" or
        // "unknown" is hashed instead, so the result depends only on the Build fields and repeats
        // on every call.
        return new UUID(buildDigits.hashCode(), serial.hashCode()).toString();
    }

}
