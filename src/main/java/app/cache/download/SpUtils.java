/*
 * Stores and reads single values in one private SharedPreferences file named by PREFS_NAME, and
 * every method opens that file through the given Context. put chooses the typed setter from the
 * value's runtime type and saves every other type as its toString text. Each getter returns the
 * stored value, or the given default when the key is missing. Writes use apply, so they reach
 * memory at once and reach disk in the background.
 */
package app.cache.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述: SharedPreferences保存数据
 */

public class SpUtils {
    public static final String PREFS_NAME = "config";

    public static void put(Context context, String key, Object object) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        //get type
        if (object instanceof String) {
            sharedPreferences.edit().putString(key, (String) object).apply();
        } else if (object instanceof Boolean) {
            sharedPreferences.edit().putBoolean(key, (Boolean) object).apply();
        } else if (object instanceof Integer) {
            sharedPreferences.edit().putInt(key, (Integer) object).apply();
        } else if (object instanceof Long) {
            sharedPreferences.edit().putLong(key, (Long) object).apply();
        } else {
            // A Float or any other object is saved as a string and must be read back with
            // getString; a null value passed to putString removes the key.
            sharedPreferences.edit().putString(key,null==object?null :object.toString()).apply();
        }
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException; for example,
     * a Float saved by put has to be read with getString, not with a numeric getter.
     */
    public static Boolean getBoolean(Context context, String key, boolean defaultObject) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultObject);
    }

    public static String getString(Context context, String key, String defaultObject) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultObject);
    }

    public static Integer getInt(Context context, String key, int defaultObject) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultObject);
    }

    public static Long getLong(Context context, String key, long defaultObject) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, defaultObject);
    }



    /**
     * 移除指定SP
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().remove(key).apply();
    }

    /**
     * 清空
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Clears every key in the file, including keys written by code other than put.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }


}
