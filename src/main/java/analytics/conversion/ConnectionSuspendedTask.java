/*
 * Task whose runLocked reports a connection suspension with cause 1 to the given helper.
 */
package analytics.conversion;

public final class ConnectionSuspendedTask extends CurrentClientTask {
    public final ClientConnectionHelper client;

    public ConnectionSuspendedTask(ClientConnectionHelper clientConnectionHelper,
            ConnectionClient connectionClient) {
        super(connectionClient);
        client = clientConnectionHelper;
    }

    @Override
    public final void runLocked() {
        client.onConnectionSuspended(1);
    }
}
