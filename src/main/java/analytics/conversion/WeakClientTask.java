/*
 * Task that asks a ClientManager to check its connection while holding the manager only through a
 * weak reference.
 */
package analytics.conversion;

import java.lang.ref.WeakReference;

public final class WeakClientTask extends ConnectionTask {
    public WeakReference<ClientManager> connectionManagerRef;

    public WeakClientTask(ClientManager clientManager) {
        this.connectionManagerRef = new WeakReference<ClientManager>(clientManager);
    }

    @Override
    public final void execute() {
        ClientManager clientManager = this.connectionManagerRef.get();
        // If the manager has already been garbage-collected, the task returns without doing
        // anything.
        if (clientManager == null) {
            return;
        }
        ClientManager.checkConnection(clientManager);
    }
}
