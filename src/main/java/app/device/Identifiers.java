package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import app.sdk.crypto.DeviceId;

/**
 * The device id kept for this app: made once (the cloud UUID where the ROM has one, else a random
 * id) and stored, so later calls return the same id. The legacy id is the Android id.
 */
public class Identifiers {
    public static final String PREFS = "device_identifiers";
    public static final String KEY_DEVICE_ID = "device_id";

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = DeviceId.getDeviceId(context);
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getLegacyDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
