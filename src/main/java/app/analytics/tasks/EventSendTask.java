package app.analytics.tasks;

import phenotype.flags.EventListener;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzai;

/**
 * Task that sends an event to the app measurement service to be bundled and passes the
 * resulting bytes to a listener.
 */
public final class EventSendTask implements Runnable {
    /**
     * The task writes no field after construction; every value it sends is fixed when it is built.
     */
    public final MeasurementServiceConnector service;
    public final zzai event;
    public final String eventName;
    public final EventListener listener;

    public EventSendTask(MeasurementServiceConnector service, zzai event, String eventName, EventListener listener) {
        this.service = service;
        this.event = event;
        this.eventName = eventName;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Starts as null, so the listener gets null bytes when no service is available or the call
        // throws.
        byte[] array = null;

        try {
            MeasurementService service1 = MeasurementServiceConnector.getRemoteService(this.service);

            if (service1 == null) {
                this.service.getLogger().getErrorLogger()
                    .log("Discarding data. Failed to send event to service to bundle");
                // This return still runs the finally block, so the listener is notified here too.
                return;
            }

            array = service1.getBundleBytes(event, eventName);

            // An upload is scheduled only after the bytes were obtained, never on either failure
            // path.
            MeasurementServiceConnector.scheduleUploadFor(service);

        } catch (RemoteException e) {
            service.getLogger()
                .getErrorLogger()
                .log("Failed to send event to the service to bundle", e);

        } finally {
            // the listener is always notified, with null bytes on failure
            service.getExecutor().notifyListener(listener, array);
        }
    }
}
