/*
 * Keeps string values in a shared concurrent map, each stamped with its write time and a one-day
 * lifetime; readCached returns only live non-null values and evicts the rest.
 */
package device.info;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IdCache {
    public static final Map<String, Entry> entries = new ConcurrentHashMap();

    public static final class Entry {
        public String value;
        public long timestamp;
        public long ttlMillis;
    }

    public static String readCached(String key) {
        Map<String, Entry> map = entries;
        if (map == null) {
            return null;
        }
        Entry entry = map.get(key);
        if (entry == null) {
            return null;
        }
        long timestamp = entry.timestamp;
        long ttl = entry.ttlMillis;
        if (System.currentTimeMillis() - timestamp < ttl) {
            String value = entry.value;
            if (value != null) {
                return value;
            }
        }
        // Expired or empty entries are dropped
        entries.computeIfPresent(key, (k, e) ->
                System.currentTimeMillis() - e.timestamp < e.ttlMillis && e.value != null ? e : null);
        return null;
    }

    public static void writeCached(String key, String value) {
        if (value == null) {
            value = "";
        }
        Entry entry = entries.get(key);
        // Reuses an existing Entry in place; a value written at time t reads back until t +
        // 86,399,999 ms and expires at t + 86,400,000.
        if (entry == null) {
            entry = new Entry();
        }
        entry.value = value;
        // One day
        entry.ttlMillis = 86400000L;
        entry.timestamp = System.currentTimeMillis();
        entries.put(key, entry);
    }
}
