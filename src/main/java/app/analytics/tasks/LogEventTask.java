/*
 * Passes a zzw value and its zzn app data to the engine's processConditionalProperty, after
 * ensuring the engine is initialized; no event is logged by this task itself.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

public final class LogEventTask implements Runnable {

    public final zzw pageInfo;
    public final zzn appInfo;
    public final MeasurementManager service;

    public LogEventTask(MeasurementManager measurementManager, zzw pageInfo, zzn appInfo) {
        this.service = measurementManager;
        this.pageInfo = pageInfo;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        MeasurementManager.getEngine(this.service).ensureInitialized();
        MeasurementManager.getEngine(this.service).processConditionalProperty(this.pageInfo, this.appInfo);
    }
}
