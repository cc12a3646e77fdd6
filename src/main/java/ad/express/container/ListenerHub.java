/*
 * Keeps a process-wide list of one-shot load callbacks and fires all of them with a single result
 * code.
 */
package ad.express.container;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerHub {
    public volatile static ListenerHub instance;
    public List<RemoteDexLoader.AdLoadCallback> listeners = new CopyOnWriteArrayList<>();

    /**
     * Double-checked lazy creation; the volatile field lets other threads see a fully built
     * instance.
     */
    public static ListenerHub getInstance() {
        if (instance == null) {
            synchronized (ListenerHub.class) {
                if (instance == null) {
                    instance = new ListenerHub();
                }
            }
        }
        return instance;
    }

    public void addListener(RemoteDexLoader.AdLoadCallback listener) {
        // Ignores null and already-registered callbacks, so a callback appears in the list at most
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void removeListener(RemoteDexLoader.AdLoadCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifyResult(int success) {
        // The copy-on-write list iterates over a snapshot, so removing inside the loop is allowed.
        // Code 1 calls onSuccess and 2 calls onFailure. Any other value notifies nobody, but every
        // listener is still removed.
        for (RemoteDexLoader.AdLoadCallback listener : listeners) {
            if (success == 1) {
                listener.onSuccess();
            } else if (success == 2) {
                listener.onFailure();
            }
            removeListener(listener);
        }
    }

}
