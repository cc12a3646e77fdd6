/*
 * Pairs a ListenerRegistration.Builder with a listener key for removal, using the builder's
 * unregister callback where FeatureRegistrationTask uses its register callback.
 */
package analytics.conversion;

import android.os.RemoteException;

import api.internal.base.Api.ApiMarker;
import app.play.services.sdk.common.api.internal.ListenerRegistration;
import app.tasks.TaskCompletionSource;

/**
 * Unregisters a listener through the builder's unregister callback; the listener key goes to
 * ListenerTask.
 */
public final class UnregistrationTask extends ListenerTask {
    public final ListenerRegistration.Builder listenerKey;

    /**
     * mark2 is the builder kept for execute, and mark is the key handed to ListenerTask; the two
     * have different types, so swapping them does not compile.
     */
    public UnregistrationTask(ListenerRegistration.Builder mark2, ListenerHolder.ListenerKey mark) {
        super(mark);
        this.listenerKey = mark2;
    }

    @Override
    public final void execute(ApiMarker apiInterface, TaskCompletionSource taskCompletionSource) throws RemoteException {
        // The callback is fetched on each execute and receives taskCompletionSource; any
        // RemoteException it throws propagates out of execute.
        ListenerRegistration.Builder.unregister(this.listenerKey).accept(apiInterface, taskCompletionSource);
    }
}
