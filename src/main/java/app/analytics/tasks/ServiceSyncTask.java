/*
 * Initializes the MeasurementManager's engine, then asks it to sync the app described by the zzn
 * argument, on whichever thread runs this task.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzn;

public final class ServiceSyncTask implements Runnable {

    public final zzn appInfo;
    public final MeasurementManager service;

    public ServiceSyncTask(MeasurementManager measurementManager, zzn appInfo) {
        this.service = measurementManager;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        MeasurementManager.getEngine(this.service).ensureInitialized();
        MeasurementManager.getEngine(this.service).syncApp(this.appInfo);
    }
}
