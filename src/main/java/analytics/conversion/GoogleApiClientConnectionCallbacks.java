/*
 * Routes connection callbacks into a CompositeGoogleApiClient, running each callback body under
 * that client's lock. A connection forwards its bundle and records a success for the anonymous
 * side; a failure records the given result. Both then call evaluateResults, so the composite
 * decides its combined state from the stored results. Suspensions alternate between being
 * forwarded and being passed to the auth client, driven by the sign-in-pending flag.
 */
package analytics.conversion;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClientConnectionCallbacks implements ConnectionCallbacks {
    public final CompositeGoogleApiClient client;

    public GoogleApiClientConnectionCallbacks(CompositeGoogleApiClient compositeGoogleApiClient) {
        this.client = compositeGoogleApiClient;
    }

    public GoogleApiClientConnectionCallbacks(CompositeGoogleApiClient compositeGoogleApiClient, LockedRunnable lockedRunnable) {
        this(compositeGoogleApiClient);
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        CompositeGoogleApiClient.getLock(this.client).lock();
        try {
            // The bundle is forwarded before the success result is stored and evaluated, all
            // inside one lock hold.
            CompositeGoogleApiClient.forwardBundle(this.client, bundle);
            CompositeGoogleApiClient.setAnonResult(this.client, ConnectionResult.RESULT_SUCCESS);
            CompositeGoogleApiClient.evaluateResults(this.client);
        } finally {
            CompositeGoogleApiClient.getLock(this.client).unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause, boolean signOutAllClients) {
        CompositeGoogleApiClient.getLock(this.client).lock();
        try {
            // The auth client gets a suspension only when no sign-in is pending and the auth
            // result passes isSuccess. The flag set below makes the next suspension take the
            // forwarding branch, which clears the flag again.
            if (CompositeGoogleApiClient.isSignInPending(this.client) || CompositeGoogleApiClient.getAuthResult(this.client) == null || !CompositeGoogleApiClient.getAuthResult(this.client).isSuccess()) {
                CompositeGoogleApiClient.setSignInPending(this.client, false);
                CompositeGoogleApiClient.forwardSuspended(this.client, cause, signOutAllClients);
                return;
            }
            CompositeGoogleApiClient.setSignInPending(this.client, true);
            // This branch passes only the cause to the auth client; signOutAllClients is not sent
            // to it.
            CompositeGoogleApiClient.getAuthClient(this.client).onConnectionSuspended(cause);
        } finally {
            CompositeGoogleApiClient.getLock(this.client).unlock();
        }
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        CompositeGoogleApiClient.getLock(this.client).lock();
        try {
            // The failed result replaces the stored anonymous result, and evaluateResults then
            // sees it while the lock is still held.
            CompositeGoogleApiClient.setAnonResult(this.client, connectionResult);
            CompositeGoogleApiClient.evaluateResults(this.client);
        } finally {
            CompositeGoogleApiClient.getLock(this.client).unlock();
        }
    }
}
