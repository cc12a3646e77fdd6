/*
 * Task that runs under the client lock and passes a stored connection failure to
 * ApiClientConnecting.handleFailure.
 */
package analytics.conversion;

import com.google.android.gms.common.ConnectionResult;

import javax.annotation.concurrent.GuardedBy;

public final class ConnectionFailedTask extends CurrentClientTask {
    public final ServiceBindingStep step;
    public final ConnectionResult connectionResult;

    public ConnectionFailedTask(ServiceBindingStep step, ConnectionClient client, ConnectionResult connectionResult) {
        super(client);
        this.step = step;
        this.connectionResult = connectionResult;
    }

    @GuardedBy("mLock")
    @Override
    public final void runLocked() {
        // The failure is reported for the binding step's client, not for the ConnectionClient
        // handed to the superclass.
        ApiClientConnecting.handleFailure(this.step.client, this.connectionResult);
    }
}
