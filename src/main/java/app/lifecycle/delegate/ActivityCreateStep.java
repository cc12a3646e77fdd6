/*
 * Defers the delegate's onInflate until the delegate exists, keeping the activity and both bundles
 * until then. Its state 0 is the lowest of the step states here, below create 1, view 2, start 4
 * and resume 5.
 */
package app.lifecycle.delegate;

import com.google.android.gms.dynamic.LifecycleDelegate;

/**
 * Deferred step that inflates the delegate.
 *
 * <p>It inflates the delegate with the activity and the two stored bundles.
 */
public final class ActivityCreateStep implements DelegateHost.LifecycleStep {

    public final DelegateHost delegate;
    public final android.app.Activity activity;
    public final android.os.Bundle savedState;
    public final android.os.Bundle persistentState;

    public ActivityCreateStep(DelegateHost delegate,
                               android.app.Activity activity,
                               android.os.Bundle savedState,
                               android.os.Bundle persistentState) {
        this.delegate = delegate;
        this.activity = activity;
        this.savedState = savedState;
        this.persistentState = persistentState;
    }

    @Override
    public final void onDelegateReady(LifecycleDelegate impl) {
        // The delegate is read from the host rather than from impl; when PendingFlushStep runs the
        // step, both are the same object.
        DelegateHost.delegateOf(delegate).onInflate(activity, savedState, persistentState);
    }

    @Override
    public final int getState() {
        return 0;
    }
}
