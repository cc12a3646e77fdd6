/*
 * Reads and writes single string values in named SharedPreferences, encrypting with CryptoUtil's
 * key before storing and decrypting after reading. Both methods lock the class and ignore blank
 * names or keys and null contexts.
 */
package app.prefs;

import identifier.sdk.crypto.CryptoUtil;
import app.util.StringUtils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PrefStore {
    public static String read(Context context, String prefsName, String key) {
        synchronized (PrefStore.class) {
            if (context == null || StringUtils.isBlank(prefsName) || StringUtils.isBlank(key)) {
                return null;
            }
            try {
                String encrypted = PrefsAccess.getString(
                    context, prefsName, key, "");
                // An absent key yields the "" default, so missing and blank stored values both
                // read as null.
                if (StringUtils.isBlank(encrypted)) {
                    return null;
                }
                return CryptoUtil.decrypt(
                    CryptoUtil.getKey(), encrypted);
            } catch (Throwable th) {
                // Lookup or decryption errors are reported as null rather than thrown.
                return null;
            }
        }
    }

    public static void write(Context context, String prefsName, String key, String value) {
        synchronized (PrefStore.class) {
            if (StringUtils.isBlank(prefsName) || StringUtils.isBlank(key) || context == null) {
                return;
            }
            try {
                // If encryption fails the write is skipped entirely; nothing is committed until
                // encryption succeeds.
                String encrypted = CryptoUtil.encrypt(CryptoUtil.getKey(), value);
                Map entries = new HashMap();
                entries.put(key, encrypted);
                PrefsAccess.putAll(context, prefsName, entries);
            } catch (Throwable th) {
                return;
            }
        }
    }
}
