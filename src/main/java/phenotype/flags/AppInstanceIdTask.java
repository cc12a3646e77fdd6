/*
 * Requests the app instance id from the remote measurement service. The answer is delivered to a
 * BundleWaiter and not returned.
 */
package phenotype.flags;

import android.os.RemoteException;

public final class AppInstanceIdTask extends MeasurementService.ServiceCall {
    public final BundleWaiter callback;
    public final MeasurementService service;

    public AppInstanceIdTask(MeasurementService service, BundleWaiter callback) {
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(service).getAppInstanceId(callback);
    }

    @Override
    public final void onFailure() {
        // On this path the callback is given null, so a caller waiting on it still receives an
        // answer.
        callback.onBundleReceived(null);
    }
}
