package analytics.conversion;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import api.internal.base.ApiMarker;
import app.tasks.TaskCompletionSource;

/**
 * Registers a listener by calling the builder's registration callback; the listener, features and
 * isRequire go to RegisteredTask.
 */
public final class FeatureRegistrationTask extends RegisteredTask {
    public final RegistrationMethods.Builder listenerKey;

    public FeatureRegistrationTask(RegistrationMethods.Builder mark, ListenerHolder listener, Feature[] features, boolean isRequire) {
        super(listener, features, isRequire);
        this.listenerKey = mark;
    }

    @Override
    public final void execute(ApiMarker apiInterface, TaskCompletionSource taskCompletionSource) throws RemoteException {
        RegistrationMethods.Builder.register(this.listenerKey).accept(apiInterface, taskCompletionSource);
    }
}
