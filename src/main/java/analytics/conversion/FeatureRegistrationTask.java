/*
 * Registered task whose execute looks up the register callback held by its
 * ListenerRegistration.Builder and calls it with the API client and the completion source; the
 * listener holder, features and require flag go to RegisteredTask.
 */
package analytics.conversion;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import api.internal.base.Api.ApiMarker;
import app.play.services.sdk.common.api.internal.ListenerRegistration;
import app.tasks.TaskCompletionSource;

public final class FeatureRegistrationTask extends RegisteredTask {
    public final ListenerRegistration.Builder listenerKey;

    public FeatureRegistrationTask(ListenerRegistration.Builder mark, ListenerHolder listener, Feature[] features, boolean isRequire) {
        super(listener, features, isRequire);
        this.listenerKey = mark;
    }

    @Override
    public final void execute(ApiMarker apiInterface, TaskCompletionSource taskCompletionSource) throws RemoteException {
        // The callback is fetched on each execute rather than stored, and any RemoteException it
        // throws leaves execute unchanged; completing taskCompletionSource is left to that
        // callback.
        ListenerRegistration.Builder.register(this.listenerKey).accept(apiInterface, taskCompletionSource);
    }
}
