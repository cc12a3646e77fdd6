/*
 * Forwards an activity-created event, with its saved state, to the remote measurement service.
 * execute gets the remote proxy from the owner's service and passes the activity wrapped in an
 * ObjectWrapper, together with the inherited activity timestamp.
 */
package phenotype.flags;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

public final class ActivityCreatedTask extends MeasurementService.ServiceCall {
    public final Activity activity;
    public final MeasurementService.ActivityCallbacks owner;
    public final Bundle savedState;

    public ActivityCreatedTask(MeasurementService.ActivityCallbacks owner, Activity activity, Bundle savedState) {
        // ServiceCall is an inner class of MeasurementService, so the enclosing service instance
        // has to be supplied here, taken from the owner.
        owner.service.super();
        this.owner = owner;
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void execute() throws RemoteException {
        DynamiteService proxy = MeasurementService.getRemoteService(owner.service);
        Bundle stateParam = savedState;
        proxy.onActivityCreated(ObjectWrapper.wrap(activity), stateParam, activityTimestamp);
    }
}
