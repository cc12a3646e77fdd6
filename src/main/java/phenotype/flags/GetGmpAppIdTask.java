/*
 * Requests the GMP app id from the remote measurement service. The answer is delivered through the
 * BundleWaiter callback and not returned.
 */
package phenotype.flags;

import android.os.RemoteException;

public final class GetGmpAppIdTask extends MeasurementService.ServiceCall {
    public final BundleWaiter callback;
    public final MeasurementService service;

    public GetGmpAppIdTask(MeasurementService service, BundleWaiter callback) {
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(service).getGmpAppId(callback);
    }

    @Override
    public final void onFailure() {
        // On this path the callback is given null, so a waiting caller still receives an answer.
        callback.onBundleReceived(null);
    }
}
