/*
 * Queries user properties from the remote measurement service, filtered by origin and name, with
 * includeInternal choosing whether internal properties are included. The result is delivered
 * through the BundleWaiter callback, not returned by execute.
 */
package phenotype.flags;

import android.os.RemoteException;

public final class GetUserPropertiesTask extends MeasurementService.ServiceCall {
    public final BundleWaiter callback;
    public final String name;
    public final String origin;
    public final boolean includeInternal;
    public final MeasurementService service;

    public GetUserPropertiesTask(MeasurementService service, String origin, String name,
                                 boolean includeInternal, BundleWaiter callback) {
        service.super();
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        // Argument order here is origin, name, flag, callback, which differs from the
        // constructor's parameter order.
        MeasurementService.getRemoteService(service)
                .getUserProperties(origin, name, includeInternal, callback);
    }

    @Override
    public final void onFailure() {
        // On this path the callback receives null, so a waiting caller still gets a reply.
        callback.onBundleReceived(null);
    }
}
