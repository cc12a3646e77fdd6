/*
 * Runs API calls for a connection manager and holds back a disconnect while queued work remains.
 * submit adds each call to the manager's request queue, then runs it on the matching client,
 * unwrapping a ServiceClient to its delegate. It instead fails the call with status 17 when that
 * client is disconnected and a connection failure is recorded for it. Suspension and a completed
 * disconnect both move the owner to its failed state.
 */
package analytics.conversion;

import android.os.Bundle;
import android.os.DeadObjectException;

import api.internal.base.Api;
import com.google.android.gms.common.api.Result;
import app.auth.internal.Preconditions;
import app.auth.internal.ServiceClient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class ClientConnectionHelper implements ConnectionClient {
    public final ConnectionManager owner;
    /**
     * Set when disconnect is asked for while work is pending. It is cleared by disconnectIfPending
     * or connect, and while it is set, further disconnect calls return false at once.
     */
    public boolean pendingDisconnect = false;

    public ClientConnectionHelper(ConnectionManager owner) {
        this.owner = owner;
    }

    public static ConnectionManager getOwner(ClientConnectionHelper helper) {
        return helper.owner;
    }

    /**
     * Completes a deferred disconnect. The flag is cleared before calling disconnect so that the
     * call is not cut short by its own pending check.
     */
    public final void disconnectIfPending() {
        if (!pendingDisconnect) {
            return;
        }
        pendingDisconnect = false;
        owner.listenerHub.requestQueue.flush();
        disconnect();
    }

    @Override
    public final <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T submit(T call) {
        try {
            owner.listenerHub.requestQueue.add(call);
            final ClientManager manager = owner.listenerHub;
            final Api.ClientKey key = call.getClient();
            final Api.Client client = manager.clients.get(key);
            Api.ApiMarker marker = client;
            Preconditions.checkNotNullWithMessage(marker, "Appropriate Api was not requested.");
            // A disconnected client whose connection already failed gets the call failed instead of run.
            if (client.isConnected() || !owner.failedConnectionResults.containsKey(call.getClient())) {
                ((PendingResults.BaseApiCall) call).run(marker instanceof ServiceClient ? (Api.ApiMarker) ((ServiceClient) marker).getDelegate() : marker);
            } else {
                call.setFailure(new Status(17));
            }
        } catch (DeadObjectException e) {
            // If the remote binder dies during the run, a suspension task is signalled, and the
            // call is still returned to the caller.
            owner.sendSignal(new ConnectionSuspendedTask(this, this));
        }
        return call;
    }

    @Override
    public final <A extends Api.ApiMarker, R extends Result, T extends PendingResults.BaseApiCall<R, A>> T submitWithResult(T call) {
        return submit(call);
    }

    @Override
    public final void connect() {
        if (pendingDisconnect) {
            pendingDisconnect = false;
            owner.sendSignal(new SignOutTask(this, this));
        }
    }

    @Override
    public final boolean disconnect() {
        if (pendingDisconnect) {
            return false;
        }
        // While work is still pending, the disconnect is deferred until it completes.
        if (owner.listenerHub.hasPendingWork()) {
            pendingDisconnect = true;
            for (TransformedResultImpl task : owner.listenerHub.pendingTasks) {
                task.clearCallback();
            }
            return false;
        }
        // With no pending work, the owner moves to its failed state at once, and true reports that
        // the disconnect finished.
        owner.transitionToFailed(null);
        return true;
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        owner.transitionToFailed(null);
        owner.connectionCallbacks.onConnectionSuspended(cause, pendingDisconnect);
    }

    @Override
    public final void onConnectionInterrupted() {
    }

    @Override
    public final void onConnectionFailedFor(ConnectionResult result, Api<?> api, boolean retry) {
    }
}
