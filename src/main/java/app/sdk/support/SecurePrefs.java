/*
 * Keeps strings in the default SharedPreferences encrypted with TripleDes under a key built from
 * the package name and cached in a static field. Reads, writes, existence checks and removals are
 * synchronized on the class, so they run one at a time within the process.
 */
package app.sdk.support;

import app.sdk.report.BizLogger;
import app.crypto.util.TripleDes;
import belterel.biz.ExternalInfo;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SecurePrefs {
    public static String cachedKey = null;

    /**
     * Builds a 24-character key from the package name, padded with zeros.
     */
    public static String deriveKey(Context context) {
        // The padded result is always 24 characters, so once set the cache is never empty and the
        // context is only consulted on the first call; a package named "com.ex" gives "com.ex"
        // plus 18 zeros.
        if (TextUtils.isEmpty(cachedKey)) {
            String packageName = "";
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
            cachedKey = (packageName + "0000000000000000000000000000").substring(0, 24);
        }
        return cachedKey;
    }

    public static synchronized String getSecureString(ExternalInfo eInfo, Context context,
                                                      String key, String defValue) {
        String result = null;
        try {
            // defValue is returned when the key is absent and then also goes through decryption.
            String raw = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(key, defValue);
            if (!TextUtils.isEmpty(raw)) {
                result = TripleDes.decrypt(deriveKey(context), raw, key);
            }
            // A non-empty stored value that decrypts to empty or null is reported with its key and
            // stored text; null is returned when nothing is stored or reading throws.
            if (!TextUtils.isEmpty(raw) && TextUtils.isEmpty(result)) {
                BizLogger.logError(eInfo, "cp", "TriDesEncryptError",
                        String.format("%s,%s", new Object[]{key, raw}));
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return result;
    }

    public static synchronized boolean contains(Context context, String key) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
        } catch (Throwable e) {
            Logger.logThrowable(e);
            return false;
        }
    }

    public static synchronized void remove(Context context, String key) {
        try {
            // apply() writes to disk asynchronously, so the removal is visible in memory at once
            // but a failure to persist is not reported here.
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
    }

    public static synchronized void putSecureString(ExternalInfo eInfo, Context context,
                                                    String key, String value) {
        try {
            String encrypted = TripleDes.encrypt(deriveKey(context), value, key);
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encrypted)) {
                // the plaintext value is not reported
                BizLogger.logError(eInfo, "cp", "TriDesDecryptError",
                        String.format("%s,%s", new Object[]{key, "***"}));
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encrypted).apply();
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
    }
}
