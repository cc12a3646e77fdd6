/*
 * Asks the remote measurement service to reset analytics data for the given zzn app data. A
 * missing service returns early, but a RemoteException is only logged and an upload is still
 * scheduled.
 */
package app.analytics.tasks;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class ResetDataTask implements Runnable {

    public final zzn appInfo;
    public final MeasurementServiceConnector service;

    public ResetDataTask(MeasurementServiceConnector measurementServiceConnector, zzn appInfo) {
        this.service = measurementServiceConnector;
        this.appInfo =  appInfo;
    }

    @Override
    public final void run() {
        MeasurementService measurementService = MeasurementServiceConnector.getRemoteService(this.service);
        if (measurementService == null) {
            this.service.getLogger().getErrorLogger().logMessage("Failed to reset data on the service; null service");
            return;
        }
        try {
            measurementService.resetAnalyticsData(this.appInfo);
        } catch (RemoteException e) {
            this.service.getLogger().getErrorLogger().log("Failed to reset data on the service", e);
        }
        // This call sits outside the try, so it runs both after success and after a logged
        // RemoteException.
        MeasurementServiceConnector.scheduleUploadFor(this.service);
    }
}
