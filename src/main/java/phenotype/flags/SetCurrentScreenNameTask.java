package phenotype.flags;

import android.os.RemoteException;

/**
 * Ends the exposure of the named ad unit on the remote side.
 */
public final class SetCurrentScreenNameTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final String value;

    public SetCurrentScreenNameTask(MeasurementService service, String value) {
        service.super();
        this.service = service;
        this.value = value;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).endAdUnitExposure(this.value, activityTimestamp);
    }
}
