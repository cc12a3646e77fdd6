/*
 * Keeps the default signed-in account and its options as strings in one private SharedPreferences
 * file, and hands out one shared instance per process. A pointer key,
 * "defaultGoogleSignInAccount", holds the account id, and the per-id keys
 * "googleSignInAccount:<id>" and "googleSignInOptions:<id>" hold the serialized objects. Reads
 * follow the pointer to the id and then the per-id key. Each preference read or edit takes the
 * instance lock, and the static lock guards creation of the shared instance.
 */
package app.signin.model.store;

import app.auth.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public class SignInCache {

    @GuardedBy("sLk")
    public static SignInCache instance;
    /**
     * Serializes getInstance so that only one instance is ever created.
     */
    public static final Lock staticLock = new ReentrantLock();
    /**
     * Held for one read or edit at a time, so a multi-step method such as saveDefaultAccount takes
     * and releases it once per step.
     */
    public final Lock lock = new ReentrantLock();

    @GuardedBy("mLk")
    public final SharedPreferences prefs;

    @VisibleForTesting
    public SignInCache(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    /**
     * String.valueOf turns a null part into "null"; for example, makeKey("googleSignInAccount",
     * "42") gives "googleSignInAccount:42", with the builder sized to exactly 23 characters.
     */
    public static String makeKey(String prefix, String accountId) {
        int length = String.valueOf(prefix).length() + 1 + String.valueOf(accountId).length();
        StringBuilder stringBuilder = new StringBuilder(length);
        stringBuilder.append(prefix).append(":").append(accountId);
        return stringBuilder.toString();
    }

    private final void remove(String key) {
        lock.lock();
        try {
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            prefs.edit().remove(key).apply();
        } finally {
            lock.unlock();
        }
    }

    private final void putString(String key, String value) {
        lock.lock();
        try {
            prefs.edit().putString(key, value).apply();
        } finally {
            lock.unlock();
        }
    }

    @KeepForSdk
    public void clear() {
        lock.lock();
        try {
            prefs.edit().clear().apply();
        } finally {
            lock.unlock();
        }
    }

    @Nullable
    @VisibleForTesting
    private final GoogleSignInAccount loadAccount(String accountId) {
        // Covers the case where no default pointer was ever stored, because getString then returns
        // null.
        if (TextUtils.isEmpty(accountId)) {
            return null;
        } else {
            String accountJson = getString(makeKey("googleSignInAccount", accountId));
            if (accountJson != null) {
                try {
                    // A stored string that fails to parse yields null instead of an exception.
                    return GoogleSignInAccount.zaa(accountJson);
                } catch (JSONException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    @Nullable
    private final String getString(String key) {
        lock.lock();
        try {
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

    @Nullable
    @VisibleForTesting
    private final GoogleSignInOptions loadOptions(String accountId) {
        // Same null-id, missing-key and parse-failure handling as loadAccount.
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        String optionsJson = getString(makeKey("googleSignInOptions", accountId));
        if (optionsJson != null) {
            try {
                return GoogleSignInOptions.zab(optionsJson);
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @KeepForSdk
    public static SignInCache getInstance(Context context) {
        Preconditions.checkNotNull(context);
        staticLock.lock();
        try {
            if (instance == null) {
                // Stores the application context, so the first caller's context decides which file
                // is opened and later callers reuse it.
                instance = new SignInCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            staticLock.unlock();
        }
    }

    @Nullable
    @KeepForSdk
    public GoogleSignInAccount getDefaultAccount() {
        // Two lookups: the pointer key gives the id, and the id gives the per-account key.
        return loadAccount(getString("defaultGoogleSignInAccount"));
    }

    @Nullable
    @KeepForSdk
    public GoogleSignInOptions getDefaultOptions() {
        return loadOptions(getString("defaultGoogleSignInAccount"));
    }

    @KeepForSdk
    public void saveDefaultAccount(GoogleSignInAccount account, GoogleSignInOptions options) {
        Preconditions.checkNotNull(account);
        Preconditions.checkNotNull(options);
        // The value of account.zab() is both the pointer's content and the suffix of the two
        // per-account keys written next.
        putString("defaultGoogleSignInAccount", account.zab());
        Preconditions.checkNotNull(account);
        Preconditions.checkNotNull(options);
        String accountId = account.zab();
        putString(makeKey("googleSignInAccount", accountId), account.zac());
        putString(makeKey("googleSignInOptions", accountId), options.zae());
    }

    @Nullable
    @KeepForSdk
    public String getRefreshToken() {
        // Reads a top-level key; clear is the only method here that removes it.
        return getString("refreshToken");
    }

    public final void clearDefaultAccount() {
        // The id must be read before the pointer is removed, otherwise the per-account keys could
        // no longer be found.
        String accountId = getString("defaultGoogleSignInAccount");
        remove("defaultGoogleSignInAccount");
        // With no stored id, only the pointer removal is needed.
        if (!TextUtils.isEmpty(accountId)) {
            remove(makeKey("googleSignInAccount", accountId));
            remove(makeKey("googleSignInOptions", accountId));
        }
    }

}
