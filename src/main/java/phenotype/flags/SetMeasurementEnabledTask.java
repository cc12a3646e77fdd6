package phenotype.flags;

import android.os.RemoteException;

/**
 * Turns measurement on or off on the remote side.
 */
public final class SetMeasurementEnabledTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final boolean value;

    public SetMeasurementEnabledTask(MeasurementService service, boolean value) {
        service.super();
        this.service = service;
        this.value = value;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).setMeasurementEnabled(this.value, createdAt);
    }
}
