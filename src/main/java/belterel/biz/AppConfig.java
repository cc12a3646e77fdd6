package belterel.biz;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Process-wide SDK context: holds the application context the SDK was initialised with and the
 * device data derived for it.
 */
public class AppConfig {
    private static final String PREFS_NAME = "sdk_app_config";
    private static final String KEY_DEVICE_DATA = "device_data";

    private static volatile AppConfig instance;
    private Context context;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Device data of this installation: 24 characters generated once and kept in preferences.
     * Empty before {@link #init(Context)}.
     */
    public String getDeviceData() {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String data = prefs.getString(KEY_DEVICE_DATA, null);
        if (data == null || data.isEmpty()) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            data = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
            prefs.edit().putString(KEY_DEVICE_DATA, data).apply();
        }
        return data;
    }

    /**
     * Whether the app holds the phone-state permission the device identifiers need.
     */
    public static boolean hasPermission() {
        Context ctx = getInstance().getContext();
        if (ctx == null) {
            return false;
        }
        try {
            return ctx.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
