/*
 * Requests a test flag of the given int type from the remote measurement service. The flag type
 * and the callback are passed through unchanged, and the result arrives through the BundleWaiter.
 */
package phenotype.flags;

import android.os.RemoteException;

public final class GetTestFlagTask extends MeasurementService.ServiceCall {
    public final int flagType;
    public final BundleWaiter callback;
    public final MeasurementService service;

    public GetTestFlagTask(MeasurementService service, BundleWaiter callback, int flagType) {
        service.super();
        this.service = service;
        this.callback = callback;
        this.flagType = flagType;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(service).getTestFlag(callback, flagType);
    }

    @Override
    public final void onFailure() {
        // On this path the callback receives null, so a waiting caller is not left without an
        // answer.
        callback.onBundleReceived(null);
    }
}
