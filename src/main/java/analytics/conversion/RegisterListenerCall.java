/*
 * Task call that runs a listener registration on a connected client and records it, so that a
 * later unregistration can find it. Its feature needs come from the registration task. Nothing is
 * added to the pending-results registry.
 */
package analytics.conversion;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import api.internal.base.Api;
import app.tasks.TaskCompletionSource;

public final class RegisterListenerCall extends TaskApiCall<Void> {

    public final RegisteredTask<Api.ApiMarker, ?> registrar;
    public final ListenerTask<Api.ApiMarker, ?> unregistrar;

    /**
     * The container's apiKey is the registration task, and its clientBuilder is the matching
     * unregistration task.
     */
    public RegisterListenerCall(ClientKeyPair container, TaskCompletionSource<Void> taskSource) {
        super(3, taskSource );
        this.registrar = container.apiKey;
        this.unregistrar = container.clientBuilder;
    }

    @Override
    public final void notifyResult(@NonNull PendingResultsRegistry pendingResultsRegistry, boolean retained) {
    }

    @Override
    @Nullable
    public final Feature[] getFeatures(ApiManager.ApiClientHandler<?> client) {
        return registrar.getRequiredFeatures();
    }

    @Override
    public final boolean hasFeatures(ApiManager.ApiClientHandler<?> client) {
        return registrar.shouldAutoResolve();
    }

    @Override
    public final void doExecute(ApiManager.ApiClientHandler<?> client) throws RemoteException {
        registrar.execute(client.getClient(), taskSource);
        // Only registrations that report a listener key are stored, keyed by it, for
        // UnregisterListenerCall to look up and remove.
        if (registrar.getListenerKey() != null) {
            client.getRegistrations().put(registrar.getListenerKey(), new ClientKeyPair(registrar, unregistrar));
        }
    }
}
