/*
 * Initializes the connector, then reports a disconnect for a ComponentName built from the
 * connector's context and the AppMeasurementService class name. It reuses the notifyDisconnected
 * path that a reported disconnect takes.
 */
package app.analytics.tasks;

import android.content.ComponentName;
import android.content.Context;

/**
 * Task that reports the local AppMeasurementService component as disconnected to the connector.
 */
public final class ServiceStartTask implements Runnable {
    public final ConnectionCallbacks connection;

    public ServiceStartTask(ConnectionCallbacks connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        MeasurementServiceConnector connector = connection.connector;
        Context context = connection.connector.getContext();
        // The context is read before initialize() runs, and the disconnect is reported only after
        // it returns.
        connection.connector.initialize();
        MeasurementServiceConnector.notifyDisconnected(
            connector,
            new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
