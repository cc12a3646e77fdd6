package analytics.conversion;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Same replay as LifecycleDispatchTask, driven by LifecycleFragment2's state and saved bundle.
 */
public final class LifecycleDispatchTaskCopy implements Runnable {
    public final LifecycleFragment2 fragment;
    public final LifecycleCallback callback;
    public final String tag;

    public LifecycleDispatchTaskCopy(LifecycleFragment2 lifecycleFragment, LifecycleCallback lifecycleCallback, String str) {
        this.fragment = lifecycleFragment;
        this.callback = lifecycleCallback;
        this.tag = str;
    }

    // Replays the lifecycle stages the fragment has already passed through to a newly added callback.
    @Override
    public final void run() {
        // Each check rereads the state, so stages reached between posting and running are replayed
        // too.
        if (LifecycleFragment2.getState(this.fragment) > 0) {
            LifecycleCallback lifecycleCallback = this.callback;
            Bundle savedBundle = LifecycleFragment2.getSavedBundle(this.fragment);
            // The child bundle is looked up by this callback's tag. It is null if the fragment had
            // no saved bundle.
            lifecycleCallback.OooO0oO(savedBundle != null ? savedBundle.getBundle(this.tag) : null);
        }
        if (LifecycleFragment2.getState(this.fragment) >= 2) {
            this.callback.OooOO0O();
        }
        if (LifecycleFragment2.getState(this.fragment) >= 3) {
            this.callback.OooO();
        }
        if (LifecycleFragment2.getState(this.fragment) >= 4) {
            this.callback.OooOO0o();
        }
        if (LifecycleFragment2.getState(this.fragment) >= 5) {
            this.callback.OooO0oo();
        }
    }
}
