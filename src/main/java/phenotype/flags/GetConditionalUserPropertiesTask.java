/*
 * When executed, asks the remote interface of the stored service for the conditional user
 * properties of the origin and app id, with the result going to the stored callback.
 */
package phenotype.flags;

import android.os.RemoteException;

public final class GetConditionalUserPropertiesTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final String origin;
    public final String appId;
    public final BundleWaiter callback;
    public GetConditionalUserPropertiesTask(MeasurementService service, String origin, String appId, BundleWaiter callback) {
        service.super();
        this.service = service;
        this.origin = origin;
        this.appId = appId;
        this.callback = callback;
    }
    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).getConditionalUserProperties(this.origin, this.appId, this.callback);
    }
    @Override
    public final void onFailure() {
        this.callback.onBundleReceived(null);
    }
}
