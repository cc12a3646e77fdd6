/*
 * Sets a user property in the remote measurement service, keyed by origin and name. The value may
 * be of any type and is wrapped in an ObjectWrapper at execution time. It is sent with the boolean
 * flag and the inherited createdAt value.
 */
package phenotype.flags;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.os.RemoteException;

public final class SetUserPropertyTask extends MeasurementService.ServiceCall {
    public final boolean flag;
    public final MeasurementService service;
    public final String origin;
    public final String name;
    public final Object value;

    public SetUserPropertyTask(MeasurementService service, String origin, String name,
                               Object value, boolean flag) {
        service.super();
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void execute() throws RemoteException {
        // The arguments keep the constructor's order of origin, name and value, followed by the
        // flag and createdAt.
        MeasurementService.getRemoteService(service)
                .setUserProperty(origin, name, ObjectWrapper.wrap(value), flag, createdAt);
    }
}
