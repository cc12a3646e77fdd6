/*
 * Sends the zzn app data to the remote measurement service through uploadBatch, then schedules an
 * upload. A missing service and a RemoteException are both logged, and in both cases no upload is
 * scheduled.
 */
package app.analytics.tasks;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class MeasurementEnabledTask implements Runnable {

    public final zzn appInfo;
    public final MeasurementServiceConnector service;

    public MeasurementEnabledTask(MeasurementServiceConnector measurementServiceConnector, zzn appInfo) {
        this.service = measurementServiceConnector;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // The service is looked up once per run; a null result abandons the send after an error
        // log.
        MeasurementService measurementService = MeasurementServiceConnector.getRemoteService(this.service);
        if (measurementService == null) {
            this.service.getLogger().getErrorLogger().logMessage("Failed to send measurementEnabled to service");
            return;
        }
        try {
            // markServiceUsed runs only if uploadBatch returns. A RemoteException is logged
            // and the service is left unmarked.
            measurementService.uploadBatch(this.appInfo);
            MeasurementServiceConnector.scheduleUploadFor(this.service);
        } catch (RemoteException e) {
            this.service.getLogger().getErrorLogger().log("Failed to send measurementEnabled to the service", e);
        }
    }
}
