/*
 * When executed, passes the stored user id together with createdAt to setUserId on the remote
 * interface obtained from the stored service.
 */
package phenotype.flags;

import android.os.RemoteException;

public final class SetUserIdTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final String userId;

    public SetUserIdTask(MeasurementService service, String userId) {
        service.super();
        this.service = service;
        this.userId = userId;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService.getRemoteService(this.service).setUserId(this.userId, createdAt);
    }
}
