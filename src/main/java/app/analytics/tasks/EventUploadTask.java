/*
 * Hands one zzkh event and its zzn app data to the MeasurementManager's engine for processing,
 * after making sure the engine is initialized.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzn;

public final class EventUploadTask implements Runnable {

    public final zzkh eventInfo;
    public final zzn appInfo;
    public final MeasurementManager service;

    public EventUploadTask(MeasurementManager measurementManager, zzkh event, zzn appInfo) {
        this.service = measurementManager;
        this.eventInfo = event;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // ensureInitialized runs on every run, before processEvent, so processing never starts on
        // an uninitialized engine.
        MeasurementManager.getEngine(this.service).ensureInitialized();
        MeasurementManager.getEngine(this.service).processEvent(this.eventInfo, this.appInfo);
    }
}
