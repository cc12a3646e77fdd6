/*
 * Caches one string preference from a PreferenceStore's SharedPreferences, loading it on the first
 * read and writing through on change.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

public final class StringPref {
    public final String defaultValue;
    public final String key;
    public boolean loaded;
    public final PreferenceStore store;
    public String value;

    public StringPref(PreferenceStore store, String key, String defaultValue) {
        this.store = store;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = null;
    }

    @WorkerThread
    public final void setValue(String value) {
        // Skips the write when the new value matches the cached field by BundleConverter.areEqual,
        // so repeated sets make no storage edits.
        if (!BundleConverter.areEqual(value, this.value)) {
            SharedPreferences.Editor editor = PreferenceStore.preferencesOf(this.store).edit();
            editor.putString(this.key, value);
            editor.apply();
            this.value = value;
        }
    }

    @WorkerThread
    public final String getValue() {
        if (!this.loaded) {
            this.loaded = true;
            // A missing key reads as null here.
            this.value = PreferenceStore.preferencesOf(this.store).getString(this.key, null);
        }
        return this.value;
    }
}
