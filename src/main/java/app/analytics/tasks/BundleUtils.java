/*
 * Helpers that read a typed value out of a Bundle with a fallback, and write a single value under
 * the key "value" with a type chosen from the object's runtime class.
 */
package app.analytics.tasks;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class BundleUtils {

    /**
     * Returns def when the key is absent or maps to null; a present value whose class is not
     * assignable to cls raises IllegalStateException naming the key and both types.
     */
    public static <T> T getBundleValue(@NonNull Bundle bundle, String str, Class<T> cls, T def) {
        Object obj = bundle.get(str);
        if (obj == null) {
            return def;
        }
        if (cls.isAssignableFrom(obj.getClass())) {
            return (T) obj;
        }else{
            throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", str, cls.getCanonicalName(), obj.getClass().getCanonicalName()));
        }
    }

    /**
     * Double and Long keep their numeric type; anything else, e.g. an Integer 5, is stored as the
     * string "5".
     */
    public static void putBundleValue(@NonNull Bundle bundle, @NonNull Object obj) {
        if (obj instanceof Double) {
            bundle.putDouble("value", (Double) obj);
        } else if (obj instanceof Long) {
            bundle.putLong("value", (Long) obj);
        } else {
            bundle.putString("value", obj.toString());
        }
    }
}
