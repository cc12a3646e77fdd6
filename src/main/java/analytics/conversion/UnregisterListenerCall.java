/*
 * Task call that removes a listener registration recorded by RegisterListenerCall under the same
 * key and runs its unregistration task. Feature checks read the stored registration, so they
 * report none when the key is not registered.
 */
package analytics.conversion;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import app.tasks.TaskCompletionSource;

public final class UnregisterListenerCall extends TaskApiCall<Boolean> {

    public final ListenerHolder.ListenerKey<?> key;

    public UnregisterListenerCall(ListenerHolder.ListenerKey<?> key, TaskCompletionSource<Boolean> taskSource) {
        super(4, taskSource );
        this.key = key;
    }

    @Override
    public final void notifyResult(@NonNull PendingResultsRegistry pendingResultsRegistry, boolean retained) {
    }

    @Override
    @Nullable
    public final Feature[] getFeatures(ApiManager.ApiClientHandler<?> client) {
        ClientKeyPair pair = client.getRegistrations().get(key);
        if (pair == null) {
            // No stored registration means no required features.
            return null;
        }
        return pair.apiKey.getRequiredFeatures();
    }

    @Override
    public final boolean hasFeatures(ApiManager.ApiClientHandler<?> client) {
        ClientKeyPair pair = client.getRegistrations().get(key);
        return pair != null && pair.apiKey.shouldAutoResolve();
    }

    @Override
    public final void doExecute(ApiManager.ApiClientHandler<?> client) throws RemoteException {
        // Removing before running means a repeat unregistration for the same key finds nothing.
        ClientKeyPair pair = client.getRegistrations().remove(key);
        if (pair != null) {
            pair.clientBuilder.execute(client.getClient(), taskSource);
            // The registration task's listener is cleared after the unregistration task has run.
            pair.apiKey.clearListener();
        } else {
            // An unknown key completes the task with false instead of failing it.
            taskSource.trySetResult(false);
        }
    }
}
