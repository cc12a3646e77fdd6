package lib.common.core.config;

import app.util2.ConfigCache;

/**
 * App-wide settings read by key with a default (ad playback options and the like), kept in the
 * app's stored values.
 */
public class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return (Boolean) ConfigCache.getStoredValue(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return (Integer) ConfigCache.getStoredValue(key, defaultValue);
    }
}
