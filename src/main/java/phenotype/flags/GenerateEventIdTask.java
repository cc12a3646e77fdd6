/*
 * Asks the MeasurementService's remote service to generate an event id, with the BundleWaiter
 * receiving the reply. If the call fails, onFailure passes that waiter a null bundle instead of a
 * result.
 */
package phenotype.flags;

import android.os.RemoteException;

public final class GenerateEventIdTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final BundleWaiter callback;

    public GenerateEventIdTask(MeasurementService service, BundleWaiter callback) {
        // The qualified super call sets the service as the enclosing instance of the inner
        // ServiceCall.
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).generateEventId(this.callback);
    }

    @Override
    public final void onFailure() {
        this.callback.onBundleReceived(null);
    }
}
