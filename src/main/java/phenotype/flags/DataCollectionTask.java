/*
 * Turns data collection on or off in the remote measurement service. When executed, it passes the
 * flag stored at construction to setDataCollectionEnabled.
 */
package phenotype.flags;

import android.os.RemoteException;

public final class DataCollectionTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final boolean enabled;

    public DataCollectionTask(MeasurementService service, boolean enabled) {
        service.super();
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public final void execute() throws RemoteException {
        // The remote proxy is resolved only at execution time.
        MeasurementService.getRemoteService(service).setDataCollectionEnabled(enabled);
    }
}
