/*
 * A Callable that, when called, initializes the owner's component and returns the conditional
 * properties fetched for the request's zza, the event name and the origin.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

public final class AsyncFetchTask implements Callable {
    public final String eventName;
    public final zzn request;
    public final String origin;
    public final MeasurementManager owner;

    public AsyncFetchTask(MeasurementManager owner, zzn request, String eventName, String origin) {
        this.owner = owner;
        this.request = request;
        this.eventName = eventName;
        this.origin = origin;
    }

    @Override
    public final Object call() throws Exception {
        // initialize() must run before getAnalytics(), so the fetch always works on an initialized
        // component.
        MeasurementManager.getComponent(this.owner).initialize();
        return MeasurementManager.getComponent(this.owner).getAnalytics().fetchConditionalProperties(this.request.zza, this.eventName, this.origin);
    }
}
