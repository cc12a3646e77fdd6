package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

/**
 * Looks up the app instance id for the request. Logs an error and returns null when no app info
 * exists.
 */
public final class AppInstanceIdCallable implements Callable {

	public final MeasurementHost measurementImpl;
	public final zzn request;
	
	public AppInstanceIdCallable(MeasurementHost measurementImpl, zzn request) {
		this.measurementImpl = measurementImpl;
		this.request = request;
	}

	@Override
	public Object call() throws Exception {
		AppMetadata2 appinfo = MeasurementHost.getAppInfo(measurementImpl, request);
		if (appinfo == null) {
			measurementImpl.getLogger().error().log("App info was null when attempting to get app instance id");
			return null;
		}
		return appinfo.getAppInstanceId();
	}

}
