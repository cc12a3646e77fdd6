package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {

    public final zzn appInfo;

    public final MeasurementManager service;

    public AppInstanceIdCallable(MeasurementManager measurementManager, zzn appInfo) {
        this.service = measurementManager;
        this.appInfo = appInfo;
    }

    @Override
    public final Object call() throws Exception {
        MeasurementManager.getEngine(this.service).ensureInitialized();
        // Any exception from initialization or from the query reaches the caller of call(), not a
        // log.
        return MeasurementManager.getEngine(this.service).dataStore().query(this.appInfo.Oooo00o);

    }
}
