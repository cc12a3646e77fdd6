/*
 * Registers an analytics event listener with the remote measurement service at most once per equal
 * listener. Each registration is recorded in the service's shared list as a pair of the listener
 * and the proxy built for it. UnregisterListenerTask later finds that pair and hands the same
 * proxy back to the remote side.
 */
package phenotype.flags;

import app.analytics.tasks.AnalyticsEventListener;

import android.os.RemoteException;
import android.util.Pair;

public final class RegisterListenerTask extends MeasurementService.ServiceCall {
    public final AnalyticsEventListener listener;
    public final MeasurementService service;

    public RegisterListenerTask(MeasurementService service, AnalyticsEventListener listener) {
        service.super();
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void execute() throws RemoteException {
        // Linear scan using equals. If the listener is already present, the task returns without
        // adding a second pair or registering again.
        for (int i = 0; i < MeasurementService.getEventListeners(service).size(); i++) {
            if (listener.equals(MeasurementService.getEventListeners(service).get(i).first)) {
                MeasurementService.getAppIdField(service);
                return;
            }
        }

        MeasurementService.EventListenerProxy proxy = new MeasurementService.EventListenerProxy(listener);
        // The pair is added to the shared list before the remote registration call is made.
        MeasurementService.getEventListeners(service)
                .add(new Pair<AnalyticsEventListener, MeasurementService.EventListenerProxy>(listener, proxy));
        MeasurementService.getRemoteService(service).registerOnMeasurementEventListener(proxy);
    }
}
