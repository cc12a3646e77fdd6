package phenotype.flags;

import android.os.RemoteException;

/**
 * Sets the session timeout on the remote side.
 */
public final class SetSessionTimeoutDurationTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final long value;

    public SetSessionTimeoutDurationTask(MeasurementService service, long value) {
        service.super();
        this.service = service;
        this.value = value;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).setSessionTimeoutDuration(this.value);
    }
}
