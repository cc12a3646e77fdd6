package analytics.conversion;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleDispatchTask implements Runnable {
    public final LifecycleFragment fragment;
    public final LifecycleCallback callback;
    public final String tag;

    public LifecycleDispatchTask(LifecycleFragment lifecycleFragment, LifecycleCallback lifecycleCallback, String str) {
        this.fragment = lifecycleFragment;
        this.callback = lifecycleCallback;
        this.tag = str;
    }

    // Replays the lifecycle stages the fragment has already passed through to a newly added callback.
    @Override
    public final void run() {
        // State is read again before each stage, so a stage reached after this task was posted is
        // still replayed. Calls follow the fragment's own order: onCreate, onStart, onResume, onStop,
        // onDestroy.
        if (LifecycleFragment.getState(this.fragment) > 0) {
            LifecycleCallback lifecycleCallback = this.callback;
            Bundle savedBundle = LifecycleFragment.getSavedBundle(this.fragment);
            // Each callback's saved state sits under its tag in the fragment's bundle. The
            // callback gets null when no bundle was saved.
            lifecycleCallback.onCreate(savedBundle != null ? savedBundle.getBundle(this.tag) : null);
        }
        if (LifecycleFragment.getState(this.fragment) >= 2) {
            this.callback.onStart();
        }
        if (LifecycleFragment.getState(this.fragment) >= 3) {
            this.callback.onResume();
        }
        if (LifecycleFragment.getState(this.fragment) >= 4) {
            this.callback.onStop();
        }
        if (LifecycleFragment.getState(this.fragment) >= 5) {
            this.callback.onDestroy();
        }
    }
}
