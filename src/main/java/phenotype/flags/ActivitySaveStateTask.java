/*
 * Asks the remote measurement service to save instance state for an activity. execute returns
 * nothing. It passes the BundleWaiter callback along, so any result comes back through the
 * callback and not as a return value. The activity is wrapped in an ObjectWrapper and sent with
 * the inherited activity timestamp.
 */
package phenotype.flags;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivitySaveStateTask extends MeasurementService.ServiceCall {
    public final Activity activity;
    public final BundleWaiter callback;
    public final MeasurementService.ActivityCallbacks owner;

    public ActivitySaveStateTask(MeasurementService.ActivityCallbacks owner, Activity activity,
                                 BundleWaiter callback) {
        // Binds this inner ServiceCall to the owner's MeasurementService instance.
        owner.service.super();
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        DynamiteService proxy = MeasurementService.getRemoteService(owner.service);
        BundleWaiter callbackParam = callback;
        proxy.onActivitySaveInstanceState(ObjectWrapper.wrap(activity), callbackParam, activityTimestamp);
    }
}
