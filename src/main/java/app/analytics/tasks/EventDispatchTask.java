/*
 * Sends one event to the remote measurement service by one of three paths. In batched mode it goes
 * through the connector. Otherwise, an empty origin uses a per-app log call, and any other origin
 * uses a log call that carries the logger's session info. With no service available, the event is
 * dropped with an error and no upload is scheduled.
 */
package app.analytics.tasks;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzn;

/**
 * Task that sends individual events to the app measurement service.
 */
public final class EventDispatchTask implements Runnable {
    public final MeasurementServiceConnector service;
    public final boolean batched;
    public final boolean omitEvent;
    public final zzao event;
    public final zzn appInfo;
    public final String origin;

    public EventDispatchTask(
        MeasurementServiceConnector service, boolean batched, boolean omitEvent, zzao event,
        zzn appInfo, String origin) {
        this.service = service;
        this.batched = batched;
        this.omitEvent = omitEvent;
        this.event = event;
        this.appInfo = appInfo;
        this.origin = origin;
    }

    @Override
    public final void run() {
        MeasurementService service = MeasurementServiceConnector.getRemoteService(this.service);

        if (service == null) {
            this.service.getLogger()
                .getErrorLogger()
                .logMessage("Discarding data. Failed to send event to service");
            return;
        }

        if (batched) {
            // When omitEvent is set, null is passed in place of the event, so only appInfo reaches
            // the connector.
            this.service.sendParcelsToService(service, omitEvent ? null : event, appInfo);

        } else {
            try {
                // TextUtils.isEmpty treats null and "" alike, so a null origin also takes the
                // per-app path.
                if (TextUtils.isEmpty(origin)) {
                    service.logEventForApp(event, appInfo);

                } else {
                    service.logEvent(event, origin, this.service.getLogger().getSessionInfo());
                }

            } catch (RemoteException e) {
                this.service.getLogger().getErrorLogger()
                    .log("Failed to send event to the service", e);
            }
        }

        // Runs after either branch, even when the unbatched call threw and the exception was only
        // logged.
        MeasurementServiceConnector.scheduleUploadFor(this.service);
    }
}
