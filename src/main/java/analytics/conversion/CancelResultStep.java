/*
 * A task for a connection client that, when run with the lock held, passes its stored callback a
 * fixed connection result with code 16 and no pending intent.
 */
package analytics.conversion;

import app.auth.internal.ClientBase;

import com.google.android.gms.common.ConnectionResult;

import javax.annotation.concurrent.GuardedBy;

public final class CancelResultStep extends CurrentClientTask {
    public final ClientBase.Callback callback;

    public CancelResultStep(ServiceBindingStep step, ConnectionClient owner,
                             ClientBase.Callback callback) {
        super(owner);
        this.callback = callback;
    }

    @Override
    @GuardedBy("mLock")
    public final void runLocked() {
        callback.onReportServiceBinding(new ConnectionResult(16, null));
    }
}
