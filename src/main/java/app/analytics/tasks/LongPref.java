/*
 * Caches one long preference from a PreferenceStore's SharedPreferences: getValue reads storage
 * once and keeps the result, and setValue writes through and refreshes the cache.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

public final class LongPref {
    public final PreferenceStore store;
    public final String key;
    public final long defaultValue;
    public boolean loaded;
    public long value;

    public LongPref(PreferenceStore store, String key, long defaultValue) {
        this.store = store;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @WorkerThread
    public final long getValue() {
        // Only the first call reads storage, and a missing key yields defaultValue; later calls
        // return the cached field.
        if (!this.loaded) {
            this.loaded = true;
            this.value = PreferenceStore.preferencesOf(this.store).getLong(this.key, this.defaultValue);
        }
        return this.value;
    }

    @WorkerThread
    public final void setValue(long value) {
        SharedPreferences.Editor editor = PreferenceStore.preferencesOf(this.store).edit();
        editor.putLong(this.key, value);
        // apply queues the disk write without blocking, and the cache is set right after, so
        // getValue returns the new value.
        editor.apply();
        this.value = value;
    }
}
