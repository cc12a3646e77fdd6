/*
 * Encrypts one value with CryptoUtil's key and commits it to a named SharedPreferences file, doing
 * nothing for blank names or keys or a null context. It locks PrefWriter.class rather than the
 * PrefStore lock and swallows any failure.
 */
package app.prefs;

import identifier.sdk.crypto.CryptoUtil;
import app.util.StringUtils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PrefWriter {
    public static synchronized void save(Context context, String prefsName, String key, String value) {
        synchronized (PrefWriter.class) {
            if (StringUtils.isBlank(prefsName) || StringUtils.isBlank(key) || context == null) {
                return;
            }
            try {
                String encrypted = CryptoUtil.encrypt(CryptoUtil.getKey(), value);
                Map entries = new HashMap();
                entries.put(key, encrypted);
                PrefsAccess.putAll(context, prefsName, entries);
            } catch (Throwable th) {
            }
        }
    }
}
