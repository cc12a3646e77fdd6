/*
 * Builds a semicolon-separated User-Agent describing the device, app and identifiers, and keeps a
 * pair of virtual IMEI/IMSI values in a private SharedPreferences file. buildUserAgent computes
 * the fixed prefix (OS, locale, screen, text size) once and caches it in userAgent. On every call
 * it then appends network type, channel, schema version, real and virtual identifiers, device make
 * and model, permission flag, MAC and fixed placeholder fields, and closes with ')'. The virtual
 * identifiers are chosen on first use and read back from preferences afterwards, so repeated calls
 * report the same values.
 */
package jaldenia;

import app.sdk.payment.RegionConfig;
import app.sdk.support.DeviceInfo;
import app.sdk.support.DeviceUtils;
import cache.timed.NetworkUtil;
import belterel.biz.AppConfig;
import belterel.biz.ExternalInfo;
import sdk.constants.AlipayConstants;
import tid.store.TidStorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Random;

/**
 * Collects client-side device information and assembles the
 * {@code User-Agent} string that identifies the device to the server.
 */
public class ClientInfo {
    /**
     * Preference file read and written by getVirtualImei and getVirtualImsi; the two key constants
     * below are the only entries this class stores in it.
     */
    public static final String PREFS_NAME = "virtualImeiAndImsi";
    public static final String KEY_VIRTUAL_IMEI = "virtual_imei";
    public static final String KEY_VIRTUAL_IMSI = "virtual_imsi";
    /**
     * Client key taken from the TidStorage passed to buildUserAgent; stays null until a call
     * passes a non-null TidStorage, and a null here is appended to the User-Agent as the text
     * "null".
     */
    public String extraInfo;
    /**
     * Cached User-Agent prefix; it opens a parenthesis but does not close it, because
     * buildUserAgent appends further fields and then the closing ')'.
     */
    public String userAgent;
    /**
     * Variant label reported in the User-Agent; outside the domestic region the constructor
     * appends "_" plus the region, so a region "XX" gives "sdk-and-lite_XX".
     */
    public String sdkVariant = "sdk-and-lite";

    public ClientInfo() {
        String region = RegionConfig.getRegion();
        // The region is read once at construction, so the singleton keeps the suffix computed when
        // it was first created.
        if (!RegionConfig.isDomesticRegion()) {
            sdkVariant = sdkVariant + "_" + region;
        }
    }

    public static String getTextSize(Context context) {
        // Default text size of a fresh TextView, reported in the User-Agent.
        TextView view = new TextView(context);
        // getTextSize returns pixels as a float, so the result looks like "42.0"; a Context is
        // needed to build the TextView.
        return Float.toString(view.getTextSize());
    }

    /**
     * Persists the TriDes key and keeps it in the constant cache.
     */
    public static synchronized void saveTriDesKey(String key) {
        // Null or empty keys are ignored, leaving both the stored preference and the in-memory
        // constant unchanged.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // apply() writes to disk asynchronously; the constant assigned next is updated
        // immediately, so in-process readers see the new key before the write finishes.
        PreferenceManager.getDefaultSharedPreferences(AppConfig.getInstance().getContext()).edit().putString("trideskey", key).apply();
        AlipayConstants.RSA_PUBLIC_KEY = key;
    }

    /**
     * Returns "(packageName;versionCode)", e.g. "(com.example;42)"; a null context gives an empty
     * string, and so does any exception during the lookup, instead of a half-built fragment.
     */
    public static String getPackageVersion(Context context) {
        StringBuilder sb = new StringBuilder();
        if (context != null) {
            try {
                String packageName = context.getPackageName();
                sb.append("(");
                sb.append(packageName);
                sb.append(";");
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                sb.append(info.versionCode);
                sb.append(")");
            } catch (Exception ignored) {
                return "";
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------
    // Singleton
    // ------------------------------------------------------------------

    public static volatile ClientInfo instance;

    /**
     * Lazy singleton creation under the class lock, so only one instance is constructed even when
     * several threads call this first.
     */
    public static synchronized ClientInfo getInstance() {
        if (instance == null) {
            instance = new ClientInfo();
        }
        return instance;
    }

    /**
     * Generates a synthetic identifier: the current time in hex followed by a
     * random number between 1000 and 9999.
     */
    public static String generateVirtualId() {
        // Example: 1700000000000 ms is "18bcfe56800" in hex; with rand 1234 the result is
        // "18bcfe568001234". nextInt(9000) yields 0..8999, so the suffix always has four digits.
        long timestamp = System.currentTimeMillis();
        int rand = 1000 + new Random().nextInt(9000);
        return Long.toHexString(timestamp) + rand;
    }

    /**
     * Returns a virtual IMEI. On the first call it is taken from the device
     * information when a TID is known (otherwise generated) and persisted to
     * SharedPreferences. Subsequent calls return the persisted value.
     */
    public static String getVirtualImei() {
        Context context = AppConfig.getInstance().getContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String virtualImei = prefs.getString(KEY_VIRTUAL_IMEI, null);
        // A missing value and an empty stored string are both treated as "not chosen yet".
        if (TextUtils.isEmpty(virtualImei)) {
            String tid = TidStorage.getInstance(context).getTid();
            // Without a TID a synthetic id is generated; with one, the device IMEI is used as the
            // virtual IMEI.
            if (TextUtils.isEmpty(tid)) {
                virtualImei = generateVirtualId();
            } else {
                DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
                String imei = deviceInfo.getImei();
                virtualImei = imei;
            }
            // Persisting makes the first choice stick for later calls; a null value would remove
            // the key, so the next call would choose again.
            prefs.edit().putString(KEY_VIRTUAL_IMEI, virtualImei).apply();
        }
        return virtualImei;
    }

    /**
     * Returns a virtual IMSI. On the first call it is taken from the device
     * information when a TID is known, otherwise from the app's device data or
     * generated, and persisted to SharedPreferences.
     */
    public static String getVirtualImsi() {
        Context context = AppConfig.getInstance().getContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String virtualImsi = prefs.getString(KEY_VIRTUAL_IMSI, null);
        if (TextUtils.isEmpty(virtualImsi)) {
            String tid = TidStorage.getInstance(context).getTid();
            if (TextUtils.isEmpty(tid)) {
                String encodedPrivateData = AppConfig.getInstance().getDeviceData();
                // Uses characters 3 through 17 (15 characters) of the device data; the length
                // check of at least 18 keeps substring(3, 18) in range, e.g. a 20-character string
                // yields indexes 3..17.
                if (!TextUtils.isEmpty(encodedPrivateData) && encodedPrivateData.length() >= 18) {
                    virtualImsi = encodedPrivateData.substring(3, 18);
                } else {
                    virtualImsi = generateVirtualId();
                }
            } else {
                DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
                String imsi = deviceInfo.getImsi();
                virtualImsi = imsi;
            }
            // Same persistence rule as the IMEI: the value chosen on the first call is reused
            // until the preference is cleared.
            prefs.edit().putString(KEY_VIRTUAL_IMSI, virtualImsi).apply();
        }
        return virtualImsi;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    // ------------------------------------------------------------------
    // User-Agent
    // ------------------------------------------------------------------

    public String buildUserAgent(ExternalInfo ei, TidStorage tidStorage, boolean skipPermissionCheck) {
        // Fields are positional: prefix, network type, channel, schema version, IMSI, IMEI,
        // extraInfo, manufacturer, model, permission flag, MAC, two cell placeholders, variant,
        // virtual IMSI, virtual IMEI, network and status placeholders, then an optional suffix, so
        // reordering shifts every later field.
        Context context = AppConfig.getInstance().getContext();
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);

        // The prefix is built only once per instance, so later locale or screen changes are not
        // reflected while userAgent stays set.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "Msp/15.8.17 (" + DeviceUtils.getOsType() + ";" + DeviceUtils.getOsVersion() + ";" + DeviceUtils.getLocale(context) + ";" + DeviceUtils.getScreenResolution(context) + ";" + DeviceUtils.getScreenDensity(context) + ";" + getTextSize(context);
        }

        String networkType = DeviceInfo.getNetworkType(context).c();

        String channel = DeviceUtils.getChannel(context);
        String mobileClientType = getSchemaVersion();

        String imsi = deviceInfo.getImsi();
        String imei = deviceInfo.getImei();

        // These calls also create and persist the virtual identifiers if this is their first use.
        String virtualImsi = getVirtualImsi();
        String virtualImei = getVirtualImei();

        // extraInfo is only overwritten when a TidStorage is given; otherwise the value from an
        // earlier call is reused.
        if (tidStorage != null) {
            extraInfo = tidStorage.getClientKey();
        }

        // ';' is the field separator, so semicolons inside make or model are replaced, e.g. "A;B"
        // becomes "A B".
        String manufacturer = Build.MANUFACTURER.replace(";", " ");
        String model = Build.MODEL.replace(";", " ");
        boolean hasPermission = AppConfig.hasPermission();
        String mac = deviceInfo.getMacAddress();
        // The cell placeholder "-1;-1" fills two field positions on its own.
        String cid = getPlaceholderCell();

        StringBuilder sb = new StringBuilder();
        sb.append(userAgent);
        sb.append(";");
        sb.append(networkType);
        sb.append(";");
        sb.append(channel);
        sb.append(";");
        sb.append(mobileClientType);
        sb.append(";");
        sb.append(imsi);
        sb.append(";");
        sb.append(imei);
        sb.append(";");
        sb.append(extraInfo);
        sb.append(";");
        sb.append(manufacturer);
        sb.append(";");
        sb.append(model);
        sb.append(";");
        sb.append(hasPermission);
        sb.append(";");
        sb.append(mac);
        sb.append(";");
        sb.append(cid);
        sb.append(";");
        sb.append(sdkVariant);
        sb.append(";");
        sb.append(virtualImsi);
        sb.append(";");
        sb.append(virtualImei);
        sb.append(";");
        sb.append(getPlaceholderNetwork());
        sb.append(";");
        sb.append(getPlaceholderStatus());

        // The three separators leave two empty fields between the status placeholder and the
        // suffix; an empty suffix adds nothing at all.
        if (tidStorage != null) {
            String ctdidNo = NetworkUtil.getCtdid(ei, context);
            String extraInfoSuffix = NetworkUtil.buildExtraInfo(ei, context, TidStorage.getInstance(context).getTid(), ctdidNo);
            if (!TextUtils.isEmpty(extraInfoSuffix)) {
                sb.append(";");
                sb.append(";");
                sb.append(";");
                sb.append(extraInfoSuffix);
            }
        }

        // Closes the parenthesis opened in the cached prefix.
        sb.append(")");
        return sb.toString();
    }

    /**
     * Schema version reported in the User-Agent.
     */
    public static String getSchemaVersion() {
        return "1";
    }

    /* ---- Fixed User-Agent components ----
     *   - getPlaceholderCell         -> "-1;-1"
     *   - getPlaceholderStatus       -> "00"
     *   - getPlaceholderNetwork      -> "-1"
     */

    public static String getPlaceholderCell() {
        return "-1;-1";
    }

    public static String getPlaceholderStatus() {
        return "00";
    }

    public static String getPlaceholderNetwork() {
        return "-1";
    }
}
