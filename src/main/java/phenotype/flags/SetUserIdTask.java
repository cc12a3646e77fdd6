package phenotype.flags;

import android.os.RemoteException;

public final class SetUserIdTask extends AnalyticsService.ServiceTask {
    public final AnalyticsService service;
    public final String userId;

    public SetUserIdTask(AnalyticsService service, String userId) {
        service.super();
        this.service = service;
        this.userId = userId;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsService.getRemoteService(this.service).setUserId(this.userId, timestamp);
    }
}
