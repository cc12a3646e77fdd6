/*
 * Defers the delegate's onStart until the delegate exists; state 4 places it after view creation's
 * 2 and before resume's 5.
 */
package app.lifecycle.delegate;

import com.google.android.gms.dynamic.LifecycleDelegate;

/**
 * Deferred step that calls onStart on the delegate.
 */
public final class OnStartStep implements DelegateHost.LifecycleStep {

    public final DelegateHost delegate;

    public OnStartStep(DelegateHost delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onDelegateReady(LifecycleDelegate impl) {
        DelegateHost.delegateOf(delegate).onStart();
    }

    @Override
    public final int getState() {
        return 4;
    }
}
