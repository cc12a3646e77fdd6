/*
 * Forwards a value request for origin and name, together with flag, to the service client reached
 * through the service's OooO0Oo field, passing listener along. run adds no checks, logging or
 * error handling of its own.
 */
package app.analytics.tasks;

import phenotype.flags.EventListener;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class DynamiteEventTask implements Runnable {

    public final AppMeasurementDynamiteService service;
    public final EventListener listener;
    public final String origin;
    public final String name;
    public final boolean flag;

    public DynamiteEventTask(AppMeasurementDynamiteService service, EventListener listener, String origin, String name, boolean flag) {
        this.service = service;
        this.listener = listener;
        this.origin = origin;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.service.OooO0Oo.serviceClient().requestValues(this.listener, this.origin, this.name, this.flag);
    }
}
