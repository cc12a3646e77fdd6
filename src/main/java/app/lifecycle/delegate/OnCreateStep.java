package app.lifecycle.delegate;

import com.google.android.gms.dynamic.LifecycleDelegate;

/**
 * Deferred step that calls onCreate on the delegate.
 *
 * <p>It forwards the stored bundle to the delegate's onCreate method.
 */
public final class OnCreateStep implements DelegateHost.LifecycleStep {

    public final DelegateHost delegate;
    public final android.os.Bundle savedInstanceState;

    public OnCreateStep(DelegateHost delegate, android.os.Bundle savedInstanceState) {
        this.delegate = delegate;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public final void onDelegateReady(LifecycleDelegate impl) {
        // Uses the host's delegate and passes the bundle captured when this step was queued.
        DelegateHost.delegateOf(delegate).onCreate(savedInstanceState);
    }

    @Override
    public final int getState() {
        // State code 1 puts this step after inflate (0) and before view creation (2).
        return 1;
    }
}
