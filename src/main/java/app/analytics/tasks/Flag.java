/*
 * Typed configuration flag. getValue resolves, in order: an explicit argument, the default when no
 * ConfigProvider is registered, the cached value on the main thread or package side, and otherwise
 * a fresh value from its loader. On a worker thread each call also refreshes cachedValue for every
 * flag in MeasurementFlags.getAllFlags() while holding CACHING_LOCK, which all flags share.
 */
package app.analytics.tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.VisibleForTesting;

import java.util.List;

@VisibleForTesting
public final class Flag<T> {
    /**
     * A single static lock for all instances, so a cache refresh and cached reads of any flag
     * never interleave.
     */
    public static final Object CACHING_LOCK = new Object();
    public final T defaultValue;
    public final T fallbackValue;
    @GuardedBy("cachingLock")
    public volatile T cachedValue = null;
    public final String name;
    @GuardedBy("overrideLock")
    public volatile T overrideValue = null;
    public final Object overrideLock = new Object();
    public final ValueGetter<T> valueLoader;

    public Flag(@NonNull String name, @NonNull T defaultValue, @NonNull T fallbackValue, @Nullable ValueGetter<T> valueLoader) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.fallbackValue = fallbackValue;
        this.valueLoader = valueLoader;
    }

    public final T getValue(@Nullable T value) {
        synchronized (this.overrideLock) {
        }
        if (value != null) {
            return value;
        }
        if (MeasurementFlags.configProvider == null) {
            return this.defaultValue;
        }
        synchronized (CACHING_LOCK) {
            if (ConfigProvider.isMainThreadOrPackageSide()) {
                // No loader runs on this path, so a flag that was never refreshed returns its
                // default.
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            } else {
                if (ConfigProvider.isMainThreadOrPackageSide()) {
                    throw new IllegalStateException("Tried to refresh flag cache on main thread or on package side.");
                }

                ConfigProvider provider = MeasurementFlags.configProvider;
                try {
                    
                    List<Flag> allFlags = (List<Flag>) MeasurementFlags.getAllFlags();
                    int size = allFlags.size();
                    
                    // Re-entering CACHING_LOCK inside the loop is allowed because Java monitors
                    // are reentrant. A SecurityException from any loader ends the loop, and the
                    // remaining flags keep their previous cached values.
                    for (int i = 0; i < size; i++) {
                        Flag flag = allFlags.get(i);
                        synchronized (CACHING_LOCK) {
                            Object loaded;
                            if (!ConfigProvider.isMainThreadOrPackageSide()) {

                                if (flag.valueLoader != null) {
                                    loaded = flag.valueLoader.get();
                                } else {
                                    loaded = null;
                                }
                                flag.cachedValue = loaded;

                            } else {
                                throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                            }
                        }
                    }
                } catch (SecurityException e) {
                    MeasurementFlags.logFlagException(e);
                }
            }
        }


        // The result comes from a new loader call, not from the cache just filled. With no loader,
        // or on a SecurityException, the default is returned.
        if (valueLoader == null) {
            ConfigProvider provider = MeasurementFlags.configProvider;
            return this.defaultValue;
        }
        try {
            return valueLoader.get();

        } catch (SecurityException e) {
            MeasurementFlags.logFlagException(e);
            ConfigProvider provider = MeasurementFlags.configProvider;
            return this.defaultValue;
        }
    }

    public final String getName(){
        return this.name;
    }

    /**
     * The marker is ignored; it only gives this constructor its own signature. Both values are
     * cast unchecked to T, so a type mismatch surfaces as ClassCastException where the value is
     * used.
     */
    public Flag(String name, Object defaultValue, Object fallbackValue, ValueGetter valueLoader, SyntheticConstructorMarker marker) {
        this(name, (T) defaultValue, (T) fallbackValue, valueLoader);
    }

}
