package analytics.conversion;

import androidx.annotation.NonNull;

import api.internal.base.ApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import app.signin.model.store.SignInCache;

import com.google.android.gms.common.api.Status;

/**
 * Result callback that clears the sign-in cache, may reconnect, and then delivers the status.
 */
public final class StatusResultCallback implements ResultCallback {
    public final ClientManager connectionManager;
    public final SimplePendingResult resultCallback;
    public final boolean disconnectOnFailure;
    public final ApiClient signInCallback;

    public StatusResultCallback(ClientManager connectionManager, SimplePendingResult resultCallback, boolean disconnectOnFailure, ApiClient signInCallback) {
        this.connectionManager = connectionManager;
        this.resultCallback = resultCallback;
        this.disconnectOnFailure = disconnectOnFailure;
        this.signInCallback = signInCallback;
    }

    @Override
    public final void onResult(@NonNull Result result) {
        // Throws ClassCastException if the result is not a Status.
        Status status = (Status) result;
        // The cache is cleared whatever the outcome.
        SignInCache.getInstance(ClientManager.getContext(this.connectionManager)).clear();
        // Reconnects only when both hold: isSuccess() is true and the manager is still connected.
        if (status.isSuccess() && this.connectionManager.isConnected()) {
            this.connectionManager.reconnect();
        }
        this.resultCallback.setResult(status);
        // Runs after setResult, so the waiter has the status before the client it was asked through is disconnected.
        if (this.disconnectOnFailure) {
            this.signInCallback.disconnect();
        }
    }
}
