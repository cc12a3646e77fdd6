/*
 * Base for work that must run under a ConnectionManager's lock: runIfCurrent takes the lock, calls
 * the subclass's runLocked only while this task's client is the current owner, and releases the
 * lock in finally even when runLocked throws.
 */
package analytics.conversion;

public abstract class CurrentClientTask {
    public final ConnectionClient client;

    public abstract void runLocked();

    public CurrentClientTask(ConnectionClient connectionClient) {
        this.client = connectionClient;
    }

    // Runs only while the given client is still the manager's current owner.
    public final void runIfCurrent(ConnectionManager connectionManager) {
        ConnectionManager.getLock(connectionManager).lock();
        try {
            if (ConnectionManager.getCurrentOwner(connectionManager) == this.client) {
                runLocked();
            }
        } finally {
            ConnectionManager.getLock(connectionManager).unlock();
        }
    }
}
