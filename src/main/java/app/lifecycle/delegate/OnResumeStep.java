/*
 * Defers the delegate's onResume until the delegate exists; state 5 is the highest among the steps
 * here, above start's 4.
 */
package app.lifecycle.delegate;

import com.google.android.gms.dynamic.LifecycleDelegate;

/**
 * Deferred step that calls onResume on the delegate.
 */
public final class OnResumeStep implements DelegateHost.LifecycleStep {

    public final DelegateHost delegate;

    public OnResumeStep(DelegateHost delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onDelegateReady(LifecycleDelegate impl) {
        DelegateHost.delegateOf(delegate).onResume();
    }

    @Override
    public final int getState() {
        return 5;
    }
}
