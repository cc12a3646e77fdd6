/*
 * Receives connection and failure callbacks for one ApiClientConnecting instance. On connect it
 * gives the sign-in client a SignInCallbacks bound to the same instance. On failure, with the
 * instance's lock held, it either clears the pending sign-in and moves on to the next connection
 * step, or records the failure.
 */
package analytics.conversion;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import api.internal.base.ApiClient;

public final class ConnectionCallbacksImpl implements ApiClient.ConnectionCallbacks, ApiClient.ConnectionFailedListener {
    public final ApiClientConnecting apiClient;

    public ConnectionCallbacksImpl(ApiClientConnecting apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // When auth is required, the sign-in client is read under the lock and a null client skips
        // registration. Otherwise it is used directly, without the lock and without a null check.
        if (ApiClientConnecting.getSettings(apiClient).isAuthRequired()) {
            ApiClientConnecting.getLock(this.apiClient).lock();
            try {
                if (ApiClientConnecting.getSignInClient(this.apiClient) == null) {
                    return;
                }
                ApiClientConnecting.getSignInClient(this.apiClient).setClientCallbacks(new SignInCallbacks(this.apiClient));
                return;
            } finally {
                ApiClientConnecting.getLock(this.apiClient).unlock();
            }
        }
        ApiClientConnecting.getSignInClient(this.apiClient).setClientCallbacks(new SignInCallbacks(this.apiClient));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Holding the lock stops the failure handling from interleaving with other code that takes
        // the same lock, such as LockedTask.run.
        ApiClientConnecting.getLock(this.apiClient).lock();
        try {
            // A result that isResolvable accepts leads to the next connect step. Any other result
            // goes to handleFailure.
            if (ApiClientConnecting.isResolvable(this.apiClient, connectionResult)) {
                ApiClientConnecting.clearPendingSignIn(this.apiClient);
                ApiClientConnecting.connectNext(this.apiClient);
            } else {
                ApiClientConnecting.handleFailure(this.apiClient, connectionResult);
            }
        } finally {
            ApiClientConnecting.getLock(this.apiClient).unlock();
        }
    }
}
