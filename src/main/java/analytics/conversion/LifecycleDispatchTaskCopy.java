/*
 * Runnable that brings a newly registered LifecycleCallback up to date with a SchedulerState. It
 * calls onCreate, onStart, onResume, onStop and onDestroy in that order for each stage the state
 * has reached, and onCreate receives the callback's own sub-bundle from the saved bundle, or null
 * when none was saved.
 */
package analytics.conversion;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Same replay as LifecycleDispatchTask, driven by SchedulerState's state and saved bundle.
 */
public final class LifecycleDispatchTaskCopy implements Runnable {
    public final SchedulerState fragment;
    public final LifecycleCallback callback;
    public final String tag;

    public LifecycleDispatchTaskCopy(SchedulerState lifecycleFragment, LifecycleCallback lifecycleCallback, String str) {
        this.fragment = lifecycleFragment;
        this.callback = lifecycleCallback;
        this.tag = str;
    }

    // Replays the lifecycle stages the fragment has already passed through to a newly added callback.
    @Override
    public final void run() {
        // The state is read afresh before each check, so a state that advances during the replay
        // is still followed; a state of 3 gives onCreate, onStart and onResume only.
        if (SchedulerState.getState(this.fragment) > 0) {
            LifecycleCallback lifecycleCallback = this.callback;
            Bundle savedBundle = SchedulerState.getSavedBundle(this.fragment);
            // The tag selects this callback's entry within the saved bundle, matching how
            // per-callback state is stored under its tag.
            lifecycleCallback.onCreate(savedBundle != null ? savedBundle.getBundle(this.tag) : null);
        }
        if (SchedulerState.getState(this.fragment) >= 2) {
            this.callback.onStart();
        }
        if (SchedulerState.getState(this.fragment) >= 3) {
            this.callback.onResume();
        }
        if (SchedulerState.getState(this.fragment) >= 4) {
            this.callback.onStop();
        }
        if (SchedulerState.getState(this.fragment) >= 5) {
            this.callback.onDestroy();
        }
    }
}
