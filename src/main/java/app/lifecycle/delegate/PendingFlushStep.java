package app.lifecycle.delegate;

import com.google.android.gms.dynamic.LifecycleDelegate;

/**
 * Step that flushes pending lifecycle callbacks when the delegate is ready.
 *
 * <p>It:
 * 1. Stores the created delegate in the host
 * 2. Flushes any pending lifecycle callbacks (onCreate, onStart, etc.)
 * 3. Clears saved state
 */
public final class PendingFlushStep implements ObjectCallback {

    public final DelegateHost owner;

    public PendingFlushStep(DelegateHost owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(LifecycleDelegate candidate) {
        // The delegate must be stored first, because each queued step reads it back through
        // delegateOf() instead of using the argument.
        DelegateHost.setDelegate(owner, candidate);

        // Flush all pending lifecycle callbacks
        for (DelegateHost.LifecycleStep callback : DelegateHost.pendingCallbacksOf(owner)) {
            callback.onDelegateReady(DelegateHost.delegateOf(owner));
        }
        // The queue is cleared only after the loop, so each queued step runs exactly once.
        DelegateHost.pendingCallbacksOf(owner).clear();

        // Clear saved state
        DelegateHost.clearSavedState(owner, null);
    }
}
