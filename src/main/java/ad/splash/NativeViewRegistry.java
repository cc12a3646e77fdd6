/*
 * Keeps a process-wide list of XNativeView instances so that a view starting playback can pause
 * and stop the rest. The single instance is created lazily with double-checked locking, while the
 * list itself is a plain ArrayList.
 */
package ad.splash;

import java.util.ArrayList;

public class NativeViewRegistry {

    public static NativeViewRegistry INSTANCE;

    public final ArrayList<com.baidu.mobads.sdk.api.XNativeView> views = new ArrayList<>();

    public static NativeViewRegistry getInstance() {
        if (INSTANCE == null) {
            synchronized (NativeViewRegistry.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NativeViewRegistry();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Duplicates are allowed, and each remove call drops only one entry.
     */
    public void register(com.baidu.mobads.sdk.api.XNativeView view) {
        views.add(view);
    }

    public void unregister(com.baidu.mobads.sdk.api.XNativeView view) {
        if (views.size() == 0) {
            return;
        }
        views.remove(view);
    }

    /**
     * Compares by reference, so the target and any duplicate entries of it keep running while
     * every other view is paused, then stopped.
     */
    public void pauseOthers(com.baidu.mobads.sdk.api.XNativeView target) {
        if (views.size() == 0) {
            return;
        }
        for (com.baidu.mobads.sdk.api.XNativeView view : views) {
            if (view != target) {
                view.pause();
                view.stop();
            }
        }
    }
}
