/*
 * Reads ad flag values from a private shared preferences store reached through the Play services
 * context, falling back to caller-supplied defaults. The constructor resolves the store once, and
 * each getter returns its default whenever the store is null or the lookup throws.
 */
package app.ads.flags;

import app.ads.context.PlayServicesUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 Reads flags from the "google_ads_flags" shared preferences of the Play services context.
 */
final public class AdsFlagsReader {

    public SharedPreferences prefs;

    public AdsFlagsReader(Context context) {
        try {
            Context gmsContext = PlayServicesUtil.getGmsContext(context);
            prefs = gmsContext == null?null:gmsContext.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE);
        } catch (Throwable ignore) {
            // Any failure while resolving the context leaves prefs null, so every getter then
            // returns its default.
            prefs = null;
        }
    }


    public final boolean getBoolean(String value, boolean defaultVal) {
        try {
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException, which the catch turns into the default.
            return prefs == null ? defaultVal : prefs.getBoolean(value, defaultVal);
        } catch (Throwable e) {
            return defaultVal;
        }
    }

    public final float getFloat(String value, float def) {
        try {
            return prefs == null ? def : prefs.getFloat(value, def);
        } catch (Throwable t) {
            return def;
        }
    }

    public final String getString(String value, String defaultValue) {
        try {
            return prefs == null ? defaultValue : prefs.getString(value, defaultValue);
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
