package phenotype.flags;

import app.lifecycle.delegate.CertificateUtils;

import android.app.Activity;
import android.os.RemoteException;

/**
 * Reports an activity stop to the remote service with the inherited activityTimestamp.
 */
public final class ActivityStoppedTask extends MeasurementService.ServiceCall {
    public final Activity activity;
    public final MeasurementService.ActivityCallbacks owner;

    public ActivityStoppedTask(MeasurementService.ActivityCallbacks owner, Activity activity) {
        // The owner's service is the outer instance for this inner call.
        owner.service.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementProxy proxy = MeasurementService.getRemoteService(owner.service);
        proxy.onActivityStopped(CertificateUtils.wrap(activity), activityTimestamp);
    }
}
