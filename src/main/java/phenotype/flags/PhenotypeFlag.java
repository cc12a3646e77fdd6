/*
 * Typed flag that reads its value from a content provider source, then from the ExpressListener
 * instance, then falls back to its default, and caches the result per flag. A static generation
 * counter ties the caching together: init and invalidate increment it, and get rereads only when a
 * flag's cachedGeneration is behind it. init must run before the first reload, or get throws
 * IllegalStateException. Subclasses supply convert, which returns null to pass to the next source.
 */
package phenotype.flags;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

public abstract class PhenotypeFlag<T> {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public final String name;
    /**
     * Starts at 0, while each flag's cachedGeneration starts at -1, so the first get always reads.
     */
    public static final AtomicInteger generation;
    public final FlagConfig config;
    public final T defaultValue;
    public static boolean initialized;
    public volatile int cachedGeneration;
    public volatile T cachedValue;
    public static final Object lock;

    static {
        lock = new Object();
        generation = new AtomicInteger();
    }

    public PhenotypeFlag(FlagConfig config, String name, T defaultValue) {
        this.cachedGeneration = -1;
        // Because getUri is checked here, every constructed flag has a non-null uri.
        if (FlagConfig.getUri(config) == null) {
            throw new IllegalArgumentException("Must pass a valid SharedPreferences file name or ContentProvider URI");
        }
        this.config = config;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    // The last parameter only selects this overload; callers pass null.
    @SuppressWarnings({ "unchecked" })
    public PhenotypeFlag(FlagConfig config, String name, Object defaultValue, LongFlag marker) {
        this(config, name, (T) defaultValue);
    }

    public static PhenotypeFlag<Boolean> booleanFlag(FlagConfig config, String name, boolean defaultValue) {
        return new BooleanPhenotypeFlag(config, name, defaultValue);
    }

    public static PhenotypeFlag<Long> longFlag(FlagConfig config, String name, long defaultValue) {
        return new LongFlag(config, name, defaultValue);
    }

    public static PhenotypeFlag<String> stringFlag(FlagConfig config, String name, String defaultValue) {
        return new StringFlag(config, name, defaultValue);
    }

    public static PhenotypeFlag<Double> doubleFlag(FlagConfig config, String name, double defaultValue) {
        return new DoubleFlag(config, name, defaultValue);
    }

    /**
     * Key used for provider lookups and error messages; for example, prefix "a:" and name "b" give
     * "a:b".
     */
    public final String getKey() {
        return prefixedKey(FlagConfig.getNamePrefix(this.config));
    }

    @SuppressWarnings({ "unchecked" })
    public static PhenotypeFlag rawBooleanFlag(FlagConfig flagDefinition, String name, boolean defaultValue) {
        return booleanFlag(flagDefinition, name, defaultValue);
    }

    @SuppressWarnings({ "unchecked" })
    public static PhenotypeFlag rawLongFlag(FlagConfig flagDefinition, String name, long defaultValue) {
        return longFlag(flagDefinition, name, defaultValue);
    }

    @SuppressWarnings({ "unchecked" })
    public static PhenotypeFlag rawStringFlag(FlagConfig flagDefinition, String name, String defaultValue) {
        return stringFlag(flagDefinition, name, defaultValue);
    }

    @SuppressWarnings({ "unchecked" })
    public static PhenotypeFlag rawDoubleFlag(FlagConfig flagDefinition, String name, double defaultValue) {
        return doubleFlag(flagDefinition, name, defaultValue);
    }

    private final String prefixedKey(String prefix) {
        if (prefix != null && prefix.isEmpty()) {
            return this.name;
        }
        String prefixString = String.valueOf(prefix);
        String flagName = String.valueOf(this.name);
        if (flagName.length() != 0) {
            return prefixString.concat(flagName);
        }
        return new String(prefixString);
    }

    public abstract T convert(Object rawValue);

    public static void init(Context context) {
        synchronized (lock) {
            // The application context replaces the given one when available, so calls from
            // different components of one app compare equal.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            // Only a changed context clears the three caches and bumps the generation; repeating
            // init with the same context changes nothing.
            if (appContext != context) {
                synchronized (FlagRefresher.class) {
                    FlagRefresher.cache.clear();
                }
                synchronized (SharedPrefsFlags.class) {
                    SharedPrefsFlags.cache.clear();
                }
                synchronized (ExpressListener.class) {
                    ExpressListener.cached = null;
                }
                generation.incrementAndGet();
                appContext = context;
            }
        }
    }

    public static void invalidate() {
        // Marks every cached value stale without reading anything; each flag rereads lazily on its
        // next get.
        generation.incrementAndGet();
    }

    @Nullable
    private T readFromPhenotype() {
        // When the debug-bypass setting matches TRUE_PATTERN, the provider is skipped and get
        // falls through to readFromStore.
        String debugBypass = (String) ExpressListener.getInstance(appContext).get("gms:phenotype:phenotype_flag:debug_bypass_phenotype");
        if (debugBypass != null && GservicesSettings.TRUE_PATTERN.matcher(debugBypass).matches()) {
            if (!Log.isLoggable("PhenotypeFlag", 3)) {
                return null;
            }
            // The message is built but not logged.
            String key = String.valueOf(getKey());
            if (key.length() != 0) {
                "Bypass reading Phenotype values for flag: ".concat(key);
                return null;
            }
            new String("Bypass reading Phenotype values for flag: ");
            return null;
        }
        FlagSource source = null;
        if (FlagConfig.getUri(this.config) != null) {
            // The provider source is fetched only when the access check passes; otherwise source
            // stays null and the method returns null.
            if (UriAccessChecker.isAccessible(appContext, FlagConfig.getUri(this.config))) {
                source = FlagRefresher.getSource(appContext.getContentResolver(), FlagConfig.getUri(this.config));
            }
        } else {
            source = SharedPrefsFlags.getSource(appContext, null);
        }
        if (source != null) {
            // A missing key gives null, and so does a value that convert rejects by returning
            // null; both lead get to the next source.
            Object rawValue = source.get(getKey());
            if (rawValue != null) {
                return convert(rawValue);
            }
        }
        return null;
    }

    @Nullable
    private T readFromStore() {
        // Unlike getKey, the key here is prefixed with the file name rather than the name prefix.
        Object rawValue = ExpressListener.getInstance(appContext).get(prefixedKey(FlagConfig.getFileName(this.config)));
        if (rawValue != null) {
            return convert(rawValue);
        }
        return null;
    }

    public final T get() {
        int currentGeneration = generation.get();
        // Double-checked: the fast path skips the lock when the cache is current, and the check
        // repeats inside the lock so only one thread reloads.
        if (this.cachedGeneration < currentGeneration) {
            synchronized (this) {
                if (this.cachedGeneration < currentGeneration) {
                    if (appContext == null) {
                        throw new IllegalStateException("Must call PhenotypeFlag.init() first");
                    }
                    T value = readFromPhenotype();
                    if (value == null) {
                        value = readFromStore();
                    }
                    if (value == null) {
                        value = this.defaultValue;
                    }
                    // cachedValue is written before cachedGeneration, so a thread that sees the
                    // new generation on the fast path also sees the new value.
                    this.cachedValue = value;
                    // Storing the generation read before the lock means an invalidate during the
                    // reload leaves this flag stale, so the next get reads again.
                    this.cachedGeneration = currentGeneration;
                }
            }
        }
        return this.cachedValue;
    }
}
