package phenotype.flags;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Flag values kept in a SharedPreferences file (the default "phenotype_flags" file when no name
 * is given).
 */
public final class SharedPrefsFlags implements FlagSource {
    public static final Map<String, SharedPrefsFlags> cache = new HashMap<>();
    public final SharedPreferences prefs;

    private SharedPrefsFlags(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SharedPrefsFlags getSource(Context context, String name) {
        String fileName = name == null ? "phenotype_flags" : name;
        synchronized (SharedPrefsFlags.class) {
            SharedPrefsFlags source = cache.get(fileName);
            if (source == null) {
                source = new SharedPrefsFlags(context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
                cache.put(fileName, source);
            }
            return source;
        }
    }

    @Override
    public final Object get(String key) {
        return this.prefs.getAll().get(key);
    }
}
