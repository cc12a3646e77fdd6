/*
 * When executed, forwards the stored origin, app id and bundle to clearConditionalUserProperty on
 * the remote interface obtained from the stored service.
 */
package phenotype.flags;

import android.os.Bundle;
import android.os.RemoteException;

public final class ClearConditionalPropertyTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final String origin;
    public final String appId;
    public final Bundle params;

    public ClearConditionalPropertyTask(MeasurementService service, String origin, String appId, Bundle params) {
        // Binds service as the enclosing instance of the inner ServiceCall superclass.
        service.super();
        this.service = service;
        this.origin = origin;
        this.appId = appId;
        this.params = params;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).clearConditionalUserProperty(this.origin, this.appId, this.params);
    }
}
