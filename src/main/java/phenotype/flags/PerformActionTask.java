/*
 * Sends an action request, as a Bundle of parameters, to the remote measurement service, stamped
 * with the inherited createdAt. The reply goes to a BundleWaiter callback.
 */
package phenotype.flags;

import android.os.Bundle;
import android.os.RemoteException;

public final class PerformActionTask extends MeasurementService.ServiceCall {
    public final Bundle params;
    public final BundleWaiter callback;
    public final MeasurementService service;

    public PerformActionTask(MeasurementService service, Bundle params, BundleWaiter callback) {
        service.super();
        this.service = service;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(service).performAction(params, callback, createdAt);
    }

    @Override
    public final void onFailure() {
        // On this path the callback is given null, so a waiting caller still receives an answer.
        callback.onBundleReceived(null);
    }
}
