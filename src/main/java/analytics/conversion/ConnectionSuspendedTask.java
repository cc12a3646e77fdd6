package analytics.conversion;

/**
 * Forwards a suspension with cause 1 to the helper from runLocked.
 */
public final class ConnectionSuspendedTask extends LockedTask2 {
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
