/*
 * Passes a disconnected component name to the connector's static notifyDisconnected. The connector
 * is read from the connection callbacks when the task runs, not when it is built.
 */
package app.analytics.tasks;

import android.content.ComponentName;

/**
 * Task that reports a disconnected service component to the connector.
 */
public final class ServiceDisconnectTask implements Runnable {
    public final ConnectionCallbacks connection;
    public final ComponentName componentName;

    public ServiceDisconnectTask(ConnectionCallbacks connection, ComponentName componentName) {
        this.connection = connection;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        MeasurementServiceConnector.notifyDisconnected(connection.connector, componentName);
    }
}
