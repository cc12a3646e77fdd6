package phenotype.flags;

import android.os.RemoteException;

/**
 * Sets the minimum session duration on the remote side.
 */
public final class SetMinimumSessionDurationTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final long value;

    public SetMinimumSessionDurationTask(MeasurementService service, long value) {
        service.super();
        this.service = service;
        this.value = value;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).setMinimumSessionDuration(this.value);
    }
}
