/*
 * Adapts an ApiClient.ConnectionFailedListener to PendingResult.ConnectionFailedListener, handing
 * each ConnectionResult unchanged to the wrapped listener.
 */
package app.auth.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import api.internal.base.ApiClient;

public final class ConnectionFailedForwarder implements PendingResult.ConnectionFailedListener {
    public final ApiClient.ConnectionFailedListener delegate;

    /**
     * Stored as given, with no null check.
     */
    public ConnectionFailedForwarder(ApiClient.ConnectionFailedListener listener) {
        this.delegate = listener;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        this.delegate.onConnectionFailed(connectionResult);
    }
}
