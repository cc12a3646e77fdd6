/*
 * Runnable that forwards an event listener, a callback and an app id to the service connector. It
 * reaches the connector through the dynamite service's OooO0Oo member.
 */
package app.analytics.tasks;

import phenotype.flags.EventListener;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzai;

public final class SendEventTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final String appId;
    public final zzai callback;
    public final EventListener params;

    /**
     * The arguments are stored as given and nothing is checked.
     */
    public SendEventTask(AppMeasurementDynamiteService appMeasurementDynamiteService, EventListener listener, zzai eventCallback, String id) {
        this.service = appMeasurementDynamiteService;
        this.params = listener;
        this.callback = eventCallback;
        this.appId = id;
    }

    @Override
    public final void run() {
        this.service.OooO0Oo.getServiceConnector().sendEvent(this.params, this.callback, this.appId);
    }
}
