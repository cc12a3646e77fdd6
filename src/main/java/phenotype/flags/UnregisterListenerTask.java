/*
 * Removes an analytics event listener that RegisterListenerTask recorded in the service's shared
 * list of listener and proxy pairs. The first pair whose listener is equal is taken, and its
 * stored proxy is unregistered on the remote service. The pair is then dropped from the list.
 */
package phenotype.flags;

import app.analytics.tasks.AnalyticsEventListener;

import android.os.RemoteException;
import android.util.Pair;

public final class UnregisterListenerTask extends MeasurementService.ServiceCall {
    public final AnalyticsEventListener listener;
    public final MeasurementService service;

    public UnregisterListenerTask(MeasurementService service, AnalyticsEventListener listener) {
        service.super();
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void execute() throws RemoteException {
        // Stays null when no equal listener is found. That case ends the task without any remote
        // call.
        Pair<AnalyticsEventListener, MeasurementService.EventListenerProxy> foundEntry = null;

        for (int i = 0; i < MeasurementService.getEventListeners(service).size(); i++) {
            if (listener.equals(MeasurementService.getEventListeners(service).get(i).first)) {
                foundEntry = MeasurementService.getEventListeners(service).get(i);
                break;
            }
        }

        if (foundEntry == null) {
            MeasurementService.getAppIdField(service);
            return;
        }

        // The remote unregister is called before the local removal, so if it throws, the pair
        // stays in the list.
        MeasurementService.getRemoteService(service).unregisterOnMeasurementEventListener(foundEntry.second);
        MeasurementService.getEventListeners(service).remove(foundEntry);
    }
}
