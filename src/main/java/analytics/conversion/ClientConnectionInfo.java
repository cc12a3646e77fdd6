/*
 * Adapts a ClientManager to the GmsClientEvents connection-provider interface, taking the
 * connection state from the manager and never supplying a connection hint.
 */
package analytics.conversion;

import android.os.Bundle;

import app.auth.internal.GmsClientEvents;

public final class ClientConnectionInfo implements GmsClientEvents.ConnectionProvider {
    public final ClientManager connectionManager;

    public ClientConnectionInfo(ClientManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    @Override
    public final boolean isConnected() {
        return connectionManager.isConnected();
    }

    @Override
    public final Bundle getConnectionHint() {
        // There is no hint bundle to hand over, so callers must handle null.
        return null;
    }
}
