/*
 * Produces an app instance id on demand by one of two routes, fixed by which constructor built the
 * object. With a MeasurementHost, call reads the host's app record for the zzn request and returns
 * its instance id, or logs an error and returns null when there is no record. With a
 * MeasurementManager, call initializes the manager's engine and queries the engine's data store
 * with the request's zza value.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {

    public final zzn appInfo;

    public final MeasurementManager service;

    /**
     * Set only by the MeasurementHost constructor, which looks the id up through the host.
     */
    public final MeasurementHost measurementImpl;
    public final zzn request;

    /**
     * Host route: service stays null, so call takes the host branch; appInfo and request hold the
     * same argument.
     */
    public AppInstanceIdCallable(MeasurementHost measurementImpl, zzn request) {
        this.measurementImpl = measurementImpl;
        this.request = request;
        this.service = null;
        this.appInfo = request;
    }

    /**
     * Manager route: measurementImpl is null, which sends call past the host branch to the engine
     * query.
     */
    public AppInstanceIdCallable(MeasurementManager measurementManager, zzn appInfo) {
        this.measurementImpl = null;
        this.request = appInfo;
        this.service = measurementManager;
        this.appInfo = appInfo;
    }

    @Override
    public final Object call() throws Exception {
        if (this.measurementImpl != null) {
            AppRecord appinfo = MeasurementHost.getAppInfo(measurementImpl, request);
            if (appinfo == null) {
                measurementImpl.getLogger().getErrorLogger().logMessage("App info was null when attempting to get app instance id");
                return null;
            }
            return appinfo.getAppInstanceId();
        }
        // Initialization runs before the query on every call, so the data store is set up before
        // it is read.
        MeasurementManager.getEngine(this.service).ensureInitialized();
        return MeasurementManager.getEngine(this.service).dataStore().query(this.appInfo.zza);

    }
}
