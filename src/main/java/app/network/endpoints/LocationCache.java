package app.network.endpoints;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * The last location fix, as the location listeners cache it in the default MMKV: "latitude" and
 * "longitude" (doubles), "positioning_city", "positioning_city_code" and "positioning_province".
 */
public class LocationCache {

    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    /** True once a fix with coordinates and a city has been cached. */
    public static boolean hasValidLocation() {
        return getLatitude() != 0 && getLongitude() != 0 && !TextUtils.isEmpty(getPositioningCity());
    }

    public static double getLatitude() {
        return kv().decodeDouble("latitude");
    }

    public static double getLongitude() {
        return kv().decodeDouble("longitude");
    }

    public static String getPositioningCity() {
        return kv().decodeString("positioning_city", "");
    }

    public static String getPositioningCityCode() {
        return kv().decodeString("positioning_city_code", "");
    }

    public static String getPositioningProvince() {
        return kv().decodeString("positioning_province", "");
    }

    /** The located city (the fix's city). */
    public static String getCity() {
        return getPositioningCity();
    }

    public static String getCityCode() {
        return getPositioningCityCode();
    }

    public static String getProvince() {
        return getPositioningProvince();
    }
}
