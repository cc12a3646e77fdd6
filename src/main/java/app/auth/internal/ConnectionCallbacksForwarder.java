/*
 * Adapts an ApiClient.ConnectionCallbacks to PendingResult.ConnectionCallbacksListener, passing
 * each call with its bundle or cause unchanged to the wrapped delegate.
 */
package app.auth.internal;

import android.os.Bundle;

import androidx.annotation.Nullable;

import api.internal.base.ApiClient;

public final class ConnectionCallbacksForwarder implements PendingResult.ConnectionCallbacksListener {
    /**
     * Stored as given; nothing here checks it for null before forwarding.
     */
    public final ApiClient.ConnectionCallbacks delegate;

    public ConnectionCallbacksForwarder(ApiClient.ConnectionCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        this.delegate.onConnected(bundle);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.delegate.onConnectionSuspended(cause);
    }
}
