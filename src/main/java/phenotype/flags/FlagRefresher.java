package phenotype.flags;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Flag values served by a content provider under one URI, read as key/value rows and kept until
 * the provider reports a change.
 */
public final class FlagRefresher implements FlagSource {
    public static final Map<Uri, FlagRefresher> cache = new HashMap<>();
    public final ContentResolver resolver;
    public final Uri uri;
    public final Object valuesLock = new Object();
    public volatile Map<String, String> values;

    private FlagRefresher(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
        resolver.registerContentObserver(uri, false, new CallbackObserver(this, null));
    }

    public static FlagRefresher getSource(ContentResolver resolver, Uri uri) {
        synchronized (FlagRefresher.class) {
            FlagRefresher source = cache.get(uri);
            if (source == null) {
                try {
                    source = new FlagRefresher(resolver, uri);
                    cache.put(uri, source);
                } catch (SecurityException e) {
                    // The provider refuses this app: no values from it.
                }
            }
            return source;
        }
    }

    public final void refresh() {
        synchronized (this.valuesLock) {
            this.values = null;
        }
        PhenotypeFlag.invalidate();
    }

    @Override
    public final Object get(String key) {
        return getFlags().get(key);
    }

    public final Map<String, String> getFlags() {
        Map<String, String> current = this.values;
        if (current == null) {
            synchronized (this.valuesLock) {
                current = this.values;
                if (current == null) {
                    current = query();
                    this.values = current;
                }
            }
        }
        return current;
    }

    private Map<String, String> query() {
        Cursor cursor;
        try {
            cursor = this.resolver.query(this.uri, new String[]{"key", "value"}, null, null, null);
        } catch (SecurityException | IllegalStateException e) {
            return Collections.emptyMap();
        }
        if (cursor == null) {
            return Collections.emptyMap();
        }
        Map<String, String> result = new HashMap<>();
        try {
            while (cursor.moveToNext()) {
                result.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
