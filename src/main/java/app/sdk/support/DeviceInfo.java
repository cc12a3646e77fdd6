/*
 * Supplies device identifiers and environment details: a lazily created shared instance joins its
 * IMEI and IMSI getters into a device key, whose first characters form the ID prefix, while static
 * helpers report the locale and classify the active network.
 */
package app.sdk.support;

import cache.timed.NetworkUtil;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.sdk.m.y.i;

public class DeviceInfo {
    public static final String DEFAULT_MAC = "00:00:00:00:00:00";
    public static DeviceInfo instance = null;

    public DeviceInfo(Context context) {
    }

    /**
     * getImei returns 15 characters, so these 8 always come from the IMEI part before the "|".
     */
    public static String getDeviceIdPrefix(Context context) {
        return getInstance(context).getDeviceKey().substring(0, 8);
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public static String getLocale(Context context) {
        if (context == null) {
            return "";
        }
        String fallback = "";
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    public static i getNetworkType(Context context) {
        try {
            NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(null, context);
            // Type 0 (TYPE_MOBILE) goes through i.a with its subtype, type 1 (TYPE_WIFI) gives
            // i.c, and no network, any other type or any exception gives i.r.
            if (networkInfo == null || networkInfo.getType() != 0) {
                return (networkInfo == null || networkInfo.getType() != 1) ? i.r : i.c;
            }
            return i.a(networkInfo.getSubtype());
        } catch (Exception ignored) {
            return i.r;
        }
    }

    public String getDeviceKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(getImei());
        sb.append("|");
        String imsi = getImsi();
        // An empty or null IMSI is replaced by 15 zeros so the part after "|" keeps its length.
        if (TextUtils.isEmpty(imsi)) {
            sb.append("000000000000000");
        } else {
            sb.append(imsi);
        }
        return sb.toString();
    }

    public String getImei() {
        return "000000000000000";
    }

    public String getImsi() {
        return "000000000000000";
    }

    public String getMacAddress() {
        return "00:00:00:00:00:00";
    }
}
