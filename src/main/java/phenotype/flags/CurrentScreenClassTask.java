/*
 * Asks the MeasurementService's remote service for the current screen class and sends the answer
 * to the BundleWaiter. If the call fails, the same waiter gets a null bundle, so it still receives
 * exactly one response.
 */
package phenotype.flags;

import android.os.RemoteException;

public final class CurrentScreenClassTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final BundleWaiter callback;

    public CurrentScreenClassTask(MeasurementService service, BundleWaiter callback) {
        // The qualified super call is needed because ServiceCall is an inner class of
        // MeasurementService.
        service.super();
        this.service = service;
        this.callback = callback;
    }


    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).getCurrentScreenClass(this.callback);
    }

    @Override
    public final void onFailure() {
        this.callback.onBundleReceived(null);
    }
}
