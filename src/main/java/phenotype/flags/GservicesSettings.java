/*
 * Reads string settings from a content provider and caches them per key in a shared map guarded by
 * the class lock. getString first calls refreshCache, which creates the map and registers an
 * observer on first use, or empties every cache once the invalidated flag is set. Keys under a
 * registered prefix are filled in bulk by getAllByPrefix. Other keys are queried one at a time
 * outside the lock, and putIfCurrent keeps the answer only if no reset has started a new
 * generation in the meantime.
 */
package phenotype.flags;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class GservicesSettings {
  public static HashMap<String, String> cache;
  /**
   * Replaced on every reset; getString captures it before querying, so a value fetched before a
   * reset is not written into the new cache.
   */
  public static Object cacheGeneration;
  public static boolean cacheLoaded;
  public static final Uri CONTENT_URI =
    Uri.parse("content://com.google.android.gsf.gservices");
  public static final Uri PREFIX_URI =
    Uri.parse("content://com.google.android.gsf.gservices/prefix");
  public static final Pattern TRUE_PATTERN =
    Pattern.compile("^(1|true|t|on|yes|y)$", 2);
  public static final Pattern FALSE_PATTERN =
    Pattern.compile("^(0|false|f|off|no|n)$", 2);
  public static final AtomicBoolean invalidated =
    new AtomicBoolean();
  public static final HashMap<String, Boolean> booleanCache =
    new HashMap<>();
  public static final HashMap<String, Integer> intCache =
    new HashMap<>();
  public static final HashMap<String, Long> longCache =
    new HashMap<>();
  public static final HashMap<String, Float> floatCache =
    new HashMap<>();
  /**
   * Starts empty, so the prefix branch of getString is skipped until prefixes are assigned.
   */
  public static String[] prefixes = new String[0];
  
  public static String getString(ContentResolver resolver, String key, String defaultValue) {
    Object generation;
    String result;
    synchronized (GservicesSettings.class) {
      refreshCache(resolver);
      generation = cacheGeneration;
      // A cached null means an earlier query found no row, so the miss is answered without asking
      // the provider again.
      boolean containsKey = cache.containsKey(key);
      result = null;
      if (containsKey) {
        String cached = cache.get(key);
        if (cached != null) {
          result = cached;
        }
        return result;
      }

      for (String prefix : prefixes) {
        if (key.startsWith(prefix)) {
          // Keys under a known prefix are answered from the bulk-loaded cache only.
          if (!cacheLoaded || cache.isEmpty()) {
            cache.putAll(getAllByPrefix(resolver, prefixes));
            cacheLoaded = true;
            if (cache.containsKey(key)) {
              String cached = cache.get(key);
              if (cached != null) {
                result = cached;
              }
              return result;
            }
          }
          return null;
        }
      }
    }

    // Runs outside the lock; the key is the only selection argument, and column 1 of the first row
    // holds the value.
    Cursor cursor = resolver.query(CONTENT_URI, null, null, new String[] { key }, null);
    if (cursor == null) {
      if (cursor != null) {
        cursor.close();
      }
      return null;
    }

    try {
      if (!cursor.moveToFirst()) {
        putIfCurrent(generation, key, null);
        return null;
      }

      String value = cursor.getString(1);
      if (value != null && value.equals(null)) {
        value = null;
      }
      putIfCurrent(generation, key, value);
      if (value != null) {
        result = value;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  public static Map<String, String> getAllByPrefix(ContentResolver resolver, String... prefixes)
  {
    Cursor cursor = resolver.query(PREFIX_URI, null, null, prefixes, null);
    // Rows give the key in column 0 and the value in column 1; the TreeMap keeps them sorted by
    // key, and a later duplicate key overwrites an earlier one.
    TreeMap<String, String> values = new TreeMap<>();
    if (cursor == null)
      return values;
    try
    {
      while (cursor.moveToNext())
        values.put(cursor.getString(0), cursor.getString(1));
    }
    finally
    {
      cursor.close();
    }
    return values;
  }

  /**
   * Initializes the cache on first use; clears it and the per-type caches when it was invalidated.
   */
  public static void refreshCache(ContentResolver resolver) {
    if (cache == null) {
      invalidated.set(false);
      cache = new HashMap<>();
      cacheGeneration = new Object();
      cacheLoaded = false;
      resolver.registerContentObserver(CONTENT_URI, true, new ConfigChangeObserver(null));
      return;
    }

    if (invalidated.getAndSet(false)) {
      cache.clear();
      booleanCache.clear();
      intCache.clear();
      longCache.clear();
      floatCache.clear();
      cacheGeneration = new Object();
      cacheLoaded = false;
    }
  }

  public static void putIfCurrent(Object generation, String name, String value) {
    synchronized (GservicesSettings.class) {
      if (generation == cacheGeneration) {
        cache.put(name, value);
      }
    }
  }

  public static AtomicBoolean getInvalidatedFlag() {
    return invalidated;
  }
}
