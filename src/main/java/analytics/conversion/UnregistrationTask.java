package analytics.conversion;

import android.os.RemoteException;

import api.internal.base.ApiMarker;
import app.tasks.TaskCompletionSource;

/**
 * Unregisters a listener through the builder's unregister callback; the listener key goes to
 * UnregisterMethod.
 */
public final class UnregistrationTask extends UnregisterMethod {
    public final RegistrationMethods.Builder listenerKey;

    public UnregistrationTask(RegistrationMethods.Builder mark2, ListenerHolder.ListenerKey mark) {
        super(mark);
        this.listenerKey = mark2;
    }

    @Override
    public final void execute(ApiMarker apiInterface, TaskCompletionSource taskCompletionSource) throws RemoteException {
        RegistrationMethods.Builder.unregister(this.listenerKey).accept(apiInterface, taskCompletionSource);
    }
}
