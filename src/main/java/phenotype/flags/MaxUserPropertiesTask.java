/*
 * Asks the MeasurementService's remote service for the maximum user properties of the given
 * package name, with the reply going to the BundleWaiter. When the call fails, the waiter gets a
 * null bundle.
 */
package phenotype.flags;

import android.os.RemoteException;

public final class MaxUserPropertiesTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final String packageName;
    public final BundleWaiter callback;

    public MaxUserPropertiesTask(MeasurementService service, String packageName, BundleWaiter callback) {
        // The qualified super call makes the service the enclosing instance of the inner
        // ServiceCall.
        service.super();
        this.service = service;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).getMaxUserProperties(this.packageName, this.callback);
    }

    @Override
    public final void onFailure() {
        this.callback.onBundleReceived(null);
    }
}
