package phenotype.flags;

import android.os.RemoteException;

/**
 * Clears the collected analytics data on the remote side.
 */
public final class ResetAnalyticsDataTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;

    public ResetAnalyticsDataTask(MeasurementService service) {
        service.super();
        this.service = service;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).resetAnalyticsData(createdAt);
    }
}
