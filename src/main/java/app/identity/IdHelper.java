/*
 * Lazily creates one shared IdSource through IdSourceFactory and asks it for an identifier;
 * fetchId is the entry point, rejecting null contexts and main-thread calls before initializing.
 */
package app.identity;

import device.oaid.provider.IdSourceFactory;

import android.content.Context;
import android.os.Looper;

public class IdHelper {

    public static boolean initialized = false;
    public static IdSource source = null;

    /**
     * Double-checked lock; initialized is set even when the factory returns null, so a failed
     * creation is never retried and fetchId then keeps returning null.
     */
    public static void ensureInitialized(Context context) {
        if (source == null && !initialized) {
            synchronized (IdHelper.class) {
                if (source == null && !initialized) {
                    source = IdSourceFactory.create(context);
                    initialized = true;
                }
            }
        }
    }

    public static synchronized String fetchId(Context context) {
        String id = null;
        synchronized (IdHelper.class) {
            if (context == null) {
                throw new RuntimeException("Context is null");
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            } else {
                ensureInitialized(context);
                if (source != null) {
                    try {
                        // Any exception from the source is swallowed, leaving id null.
                        id = source.getIdentifier(context);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return id;
    }
}
