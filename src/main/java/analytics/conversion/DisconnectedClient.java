/*
 * Connection state for a ConnectionManager that is not connected. submitWithResult queues calls in
 * the manager's listener hub, while plain submit throws. connect moves the manager to the
 * connecting state, and the connection callbacks do nothing in this state.
 */
package analytics.conversion;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import api.internal.base.Api;
import com.google.android.gms.common.api.Result;

import java.util.Collections;

public final class DisconnectedClient implements ConnectionClient {
    public final ConnectionManager clientHolder;

    public DisconnectedClient(ConnectionManager clientHolder) {
        this.clientHolder = clientHolder;
    }


    @Override
    public final void onConnectionInterrupted() {
        // Disconnects every registered Api client and then resets the required scopes to an empty
        // set.
        for (Api.Client client : this.clientHolder.clientsByKey.values()) {
            client.disconnect();
        }
        this.clientHolder.listenerHub.requiredScopes = Collections.emptySet();
    }

    @Override
    public final boolean disconnect() {
        // Reports true without doing any work.
        return true;
    }

    @Override
    public final <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T submit(T client) {
        // Plain submissions fail at once with IllegalStateException instead of being queued.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final <A extends Api.ApiMarker, R extends Result, T extends PendingResults.BaseApiCall<R, A>> T submitWithResult(T client) {
        // The call is added to queuedCalls and returned unchanged. Nothing in this class removes
        // it again.
        this.clientHolder.listenerHub.queuedCalls.add(client);
        return client;
    }

    @Override
    public final void connect() {
        this.clientHolder.transitionToConnecting();
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnectionFailedFor(ConnectionResult connectionResult, Api<?> api, boolean autoResolve) {
    }
}
