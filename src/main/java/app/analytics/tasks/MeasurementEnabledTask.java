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
        MeasurementService measurementService = MeasurementServiceConnector.getService(this.service);
        if (measurementService == null) {
            this.service.logger().error().log("Failed to send measurementEnabled to service");
            return;
        }
        try {
            // markServiceUsed runs only if resetAnalyticsData returns. A RemoteException is logged
            // and the service is left unmarked.
            measurementService.resetAnalyticsData(this.appInfo);
            MeasurementServiceConnector.markServiceUsed(this.service);
        } catch (RemoteException e) {
            this.service.logger().error().log("Failed to send measurementEnabled to the service", e);
        }
    }
}
