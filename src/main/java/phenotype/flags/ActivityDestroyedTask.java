/*
 * Forwards an activity-destroyed event to the remote measurement service. execute wraps the
 * activity in an ObjectWrapper and sends it with the activity timestamp inherited from
 * ServiceCall.
 */
package phenotype.flags;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityDestroyedTask extends MeasurementService.ServiceCall {
    public final Activity activity;
    public final MeasurementService.ActivityCallbacks owner;

    public ActivityDestroyedTask(MeasurementService.ActivityCallbacks owner, Activity activity) {
        // Binds this inner ServiceCall to the owner's MeasurementService instance.
        owner.service.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        DynamiteService proxy = MeasurementService.getRemoteService(owner.service);
        proxy.onActivityDestroyed(ObjectWrapper.wrap(activity), activityTimestamp);
    }
}
