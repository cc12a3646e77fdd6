package app.analytics.tasks;

import phenotype.flags.BundleReceiverStub;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzao;

/**
 * Task that sends an event to the app measurement service to be bundled and passes the
 * resulting bytes to a listener.
 */
public final class EventSendTask implements Runnable {
    /**
     * The task writes no field after construction; every value it sends is fixed when it is built.
     */
    public final MeasurementServiceConnector service;
    public final zzao event;
    public final String eventName;
    public final BundleReceiverStub listener;

    public EventSendTask(MeasurementServiceConnector service, zzao event, String eventName, BundleReceiverStub listener) {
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
                    .logMessage("Discarding data. Failed to send event to service to bundle");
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
