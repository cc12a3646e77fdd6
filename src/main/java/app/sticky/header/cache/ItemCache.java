/*
 * Integer-keyed cache backed by an Android LruCache with a 2 MB budget. The enabled flag gates
 * get, put and remove only: while it is off they do nothing and get returns null, but stored
 * entries stay, clear still evicts them, and they reappear once the cache is re-enabled.
 */
package app.sticky.header.cache;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.util.SparseArray;

import java.lang.ref.SoftReference;

public class ItemCache<T> implements Cache<T> {
    public LruCache<Integer, T> lruCache;    //2m
    public SparseArray<SoftReference<T>> softCache;

    public boolean enabled = true;


    public ItemCache() {
        createLruCache();
    }

    private void createLruCache() {
        // sizeOf counts a Bitmap by its byte count and any other value as one unit. The limit is 2 MB.
        lruCache = new LruCache<Integer, T>(2 * 1024 * 1024){
            @Override
            protected int sizeOf(Integer key, T value) {
                if (value instanceof Bitmap) {
                    // Example: a 100 by 100 ARGB_8888 bitmap weighs 40,000 bytes, so about 52 fit
                    // before least recently used entries are evicted.
                    return ((Bitmap) value).getByteCount();
                }
                return 1;
            }
            @Override
            public void entryRemoved(boolean evicted, Integer key, T oldValue, T newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    @Override
    public void clear() {
        lruCache.evictAll();
    }

    @Override
    public void put(int id, T addValue) {
        if(!enabled) return;
        // LruCache throws NullPointerException for a null value, so callers must not store null.
        lruCache.put(id, addValue);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public T get(int id) {
        if (!enabled) return null;
        return lruCache.get(id);
    }

    @Override
    public void remove(int id) {
        if (!enabled) return;
        lruCache.remove(id);
    }
}
