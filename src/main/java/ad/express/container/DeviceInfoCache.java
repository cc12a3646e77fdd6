/*
 * Caches device and OS details in memory and in a private SharedPreferences file: model, brand,
 * network operator, build tags, SDK level and release. Live Build and TelephonyManager values are
 * read only after a stored expiry time has passed. getInstance initializes the shared instance on
 * its first call with a non-null Context, and init loads the preferences and runs both refreshes.
 * Each group keeps an absolute expiry timestamp under its own key. Every preference read or write
 * catches and logs its own errors, and reads fall back to 0 or "".
 */
package ad.express.container;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfoCache {

    private DeviceInfoCache(){}

    /**
     * Each call passes its context to init, but init does nothing after the first call that
     * supplied a non-null context, so later contexts are ignored.
     */
    public static DeviceInfoCache getInstance(Context context) {
        InstanceHolder.getInstance().init(context);
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final DeviceInfoCache instance = new DeviceInfoCache();

        public static DeviceInfoCache getInstance() {
            return instance;
        }
    }

    public static final String PREFS_NAME = "mobads_builds";
    /** 品牌、机型、运营商、TAGS缓存有效期*/
    public static final long BRAND_PERIOD_MS = 7 * 24 * 3600 * 1000L;
    public static final String KEY_BRAND_PERIOD = "brand_period";

    /** 系统相关信息缓存有效期*/
    public static final long VERSION_PERIOD_MS = 2 * 24 * 3600 * 1000L;
    public static final String KEY_VERSION_PERIOD = "version_period";

    public static final String KEY_SDK_INT     = "sdk_int";
    public static final String KEY_SDK         = "sdk";
    public static final String KEY_RELEASE     = "release";
    public static final String KEY_MODEL       = "model";
    public static final String KEY_BRAND       = "brand";
    public static final String KEY_NETWORK_OPERATOR = "netopera";
    public static final String KEY_TAGS        = "tags";


    public Context appContext;
    public SharedPreferences prefs;
    public int    sdkInt = 0;
    public String sdkVersion = "";
    public String release = "";
    public String model = "";
    public String brand = "";
    public String networkOperator = "";
    public String tags = "";

    public void init(Context context){
        // appContext is set before the preferences load, so once one call gets past this check no
        // later call runs init again, even if loading threw.
        if (appContext != null || context == null) {
            return;
        }
        // Only the application context is stored, so a passed Activity is not held by this shared
        // instance.
        appContext = context.getApplicationContext();
        try {
            if(prefs == null){
                prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                refreshAll();
            }
        } catch (Throwable e) {
            Logger.getInstance().error(e.getMessage());
        }
    }

    private void refreshAll() {
        refreshModelInfo();
        refreshSdkInfo();
    }

    public int getSdkInt(){
        // Zero means unset, so this falls back to the live Build value when the cached value was
        // never loaded or was missing.
        if(sdkInt == 0){
            sdkInt = Build.VERSION.SDK_INT;
        }
        return sdkInt;
    }

    public String getSdkVersion(){
        if(TextUtils.isEmpty(sdkVersion)){
            sdkVersion = Build.VERSION.SDK;
        }
        return sdkVersion;
    }

    public String getRelease(){
        return release;
    }

    private void refreshSdkInfo() {
        try {
            long period = getLong(KEY_VERSION_PERIOD);
            // The stored value is an expiry time and getLong returns 0 when the key is absent, so
            // the first run always refreshes. For example, a refresh at time T stores T +
            // 172,800,000, and cached values are read until then.
            if (System.currentTimeMillis() > period) {
                sdkInt = Build.VERSION.SDK_INT;
                sdkVersion = Build.VERSION.SDK;
                release = Build.VERSION.RELEASE;
                putInt(KEY_SDK_INT, sdkInt);
                putString(KEY_SDK, sdkVersion);
                putString(KEY_RELEASE, release);
                putLong(KEY_VERSION_PERIOD, System.currentTimeMillis() + VERSION_PERIOD_MS);
            } else {
                sdkInt = getInt(KEY_SDK_INT);
                sdkVersion = getString(KEY_SDK);
                release = getString(KEY_RELEASE);
            }
        }catch (Throwable t){
            Logger.getInstance().error(t.getMessage());
        }
    }

    public String getModel(){
        return model;
    }

    public String getNetworkOperator(){
        return networkOperator;
    }

    public String getBrand(){
        return brand;
    }

    public String getTags(){
        return tags;
    }

    private void refreshModelInfo() {
        try {
            long period = getLong(KEY_BRAND_PERIOD);
            if (System.currentTimeMillis() > period) {
                model = Build.MODEL;
                brand = Build.BRAND;
                // If getSystemService returns null or getNetworkOperator throws, the catch logs
                // it: model and brand keep their new values but no expiry is stored, so the next
                // process to initialize reads Build again.
                TelephonyManager tm = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE));
                networkOperator = tm.getNetworkOperator();
                tags = Build.TAGS;
                putString(KEY_MODEL, model);
                putString(KEY_BRAND, brand);
                putString(KEY_NETWORK_OPERATOR, networkOperator);
                putString(KEY_TAGS, tags);
                putLong(KEY_BRAND_PERIOD, System.currentTimeMillis() + BRAND_PERIOD_MS);
            } else {
                // A key that was never written reads back as "".
                model = getString(KEY_MODEL);
                brand = getString(KEY_BRAND);
                networkOperator = getString(KEY_NETWORK_OPERATOR);
                tags = getString(KEY_TAGS);
            }
        }catch (Throwable t){
            Logger.getInstance().error(t.getMessage());
        }
    }

    private String getString(String key) {
        try {
            return prefs.getString(key, "");
        } catch (Throwable e) {
            Logger.getInstance().error(e.getMessage());
            return "";
        }
    }


    private int getInt(String key) {
        try {
            return prefs.getInt(key, 0);
        } catch (Throwable e) {
            Logger.getInstance().error(e.getMessage());
            return 0;
        }
    }

    /**
     * Returns a boxed Long that callers compare after auto-unboxing; a missing key or a read error
     * gives 0.
     */
    private Long getLong(String key) {
        try {
            return prefs.getLong(key, 0L);
        } catch (Throwable e) {
            Logger.getInstance().error(e.getMessage());
            return 0L;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void putLong(String key, Long value) {
        try {
            SharedPreferences.Editor editor = edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Throwable e) {
            Logger.getInstance().error(e.getMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void putString(String key, String value) {
        try {
            SharedPreferences.Editor editor = edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Throwable e) {
            Logger.getInstance().error(e.getMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void putInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Throwable e) {
            Logger.getInstance().error(e.getMessage());
        }
    }

    /**
     * Each put opens a fresh Editor and applies one key, so a group of values is saved as separate
     * commits.
     */
    private SharedPreferences.Editor edit() {
        return prefs.edit();
    }

}
