/*
 * Sends a conditional user property, given as a Bundle, to the remote measurement service. The
 * Bundle is passed together with the createdAt value inherited from ServiceCall.
 */
package phenotype.flags;

import android.os.Bundle;
import android.os.RemoteException;

public final class SetConditionalPropertyTask extends MeasurementService.ServiceCall {
    public final Bundle params;
    public final MeasurementService service;

    public SetConditionalPropertyTask(MeasurementService service, Bundle params) {
        service.super();
        this.service = service;
        this.params = params;
    }

    @Override
    public final void execute() throws RemoteException {
        // The remote proxy is resolved only when the call executes.
        MeasurementService.getRemoteService(service).setConditionalUserProperty(params, createdAt);
    }
}
