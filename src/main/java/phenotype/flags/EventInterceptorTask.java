/*
 * Installs an event interceptor on the MeasurementService's remote service. Before sending, it
 * wraps the EventCallbackBase in a ListenerAdapter. This task overrides no onFailure, so a failed
 * call reports nothing back to the interceptor.
 */
package phenotype.flags;

import android.os.RemoteException;

import app.analytics.tasks.EventCallbackBase;

public final class EventInterceptorTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final EventCallbackBase interceptor;

    public EventInterceptorTask(MeasurementService service, EventCallbackBase interceptor) {
        // The qualified super call binds the task to the service as the enclosing instance of
        // ServiceCall.
        service.super();
        this.service = service;
        this.interceptor = interceptor;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).setEventInterceptor(new MeasurementService.ListenerAdapter(this.interceptor));
    }
}
