/*
 * Connection callback that, on connect, passes the ApiClient held in a shared AtomicReference to
 * ClientManager.handleClientConnected, together with the pending result and a true flag.
 */
package analytics.conversion;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import api.internal.base.ApiClient;

public final class OnConnectedCallback implements ApiClient.ConnectionCallbacks {
    public final ClientManager connectionManager;
    public final AtomicReference resultRef;
    public final SimplePendingResult callback;

    public OnConnectedCallback(ClientManager connectionManager, AtomicReference resultRef, SimplePendingResult callback) {
        this.connectionManager = connectionManager;
        this.resultRef = resultRef;
        this.callback = callback;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // The reference is read when the callback fires, not at construction, so the client can be
        // stored after this callback is created. A still-empty reference passes null.
        ClientManager.handleClientConnected(this.connectionManager, (ApiClient) this.resultRef.get(), this.callback, true);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
