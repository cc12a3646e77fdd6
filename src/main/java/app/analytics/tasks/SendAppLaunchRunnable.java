/*
 * Sends app launch info to the remote measurement service. It initializes the service for the app,
 * may reset upload state, sends parcels, then schedules an upload.
 */
package app.analytics.tasks;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class SendAppLaunchRunnable implements Runnable {
    public final zzn info;
    public final MeasurementServiceConnector connector;
    public final boolean resetUploads;

    public SendAppLaunchRunnable(MeasurementServiceConnector measurementServiceConnector, zzn appInfo, boolean reset) {
        this.connector = measurementServiceConnector;
        this.info = appInfo;
        this.resetUploads = reset;
    }

    @Override
    public final void run() {
        MeasurementService service = MeasurementServiceConnector.getRemoteService(this.connector);
        // With no service the launch data is dropped and only an error is logged. Nothing is
        // retried here.
        if (service == null) {
            this.connector.getLogger().getErrorLogger().logMessage("Discarding data. Failed to send app launch");
            return;
        }
        try {
            service.initializeForApp(this.info);
            // Upload state is reset before any parcels are sent, so the send that follows starts
            // from the reset state.
            if (this.resetUploads) {
                this.connector.getUploadManager().resetUploadState();
            }
            this.connector.sendParcelsToService(service, null, this.info);
            MeasurementServiceConnector.scheduleUploadFor(this.connector);
        } catch (RemoteException e) {
            this.connector.getLogger().getErrorLogger().log("Failed to send app launch to the service", e);
        }
    }
}
