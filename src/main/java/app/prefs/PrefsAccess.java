/*
 * Thin access to private-mode SharedPreferences: one string lookup with a default, and a batch
 * write of a string map.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PrefsAccess {
    public static String getString(Context context, String prefsName, String key, String defVal) {
        return context.getSharedPreferences(prefsName, 0).getString(key, defVal);
    }

    public static void putAll(Context context, String prefsName, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        if (editor != null) {
            for (String key : map.keySet()) {
                editor.putString(key, map.get(key));
            }
            // commit writes synchronously, so the values are stored when putAll returns.
            editor.commit();
        }
    }
}
