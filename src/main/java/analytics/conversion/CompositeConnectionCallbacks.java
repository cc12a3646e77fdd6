/*
 * Receives connection events for the sign-in-required sub-client and writes them into the owning
 * CompositeGoogleApiClient through its static accessors, holding that client's shared lock in
 * every method. Success and failure both record the auth result and then re-evaluate the combined
 * state. A suspension alternates on the sign-in-pending flag: one goes to the non-sign-in
 * sub-client, the next is forwarded to the supervisor.
 */
package analytics.conversion;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public final class CompositeConnectionCallbacks implements ConnectionCallbacks {
    public final CompositeGoogleApiClient client;

    /**
     * The LockedRunnable argument is not used; this builds the same object as the one-argument
     * form.
     */
    public CompositeConnectionCallbacks(CompositeGoogleApiClient parent, LockedRunnable inner) {
        this(parent);
    }

    public CompositeConnectionCallbacks(CompositeGoogleApiClient parent) {
        this.client = parent;
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        // evaluateResults reads and changes state that is guarded by this lock, so it must be held
        // across both steps.
        CompositeGoogleApiClient.getLock(client).lock();
        try {
            // Success is stored as a result object rather than a flag, so isSuccessful(authResult)
            // reads true when the state is evaluated.
            CompositeGoogleApiClient.setAuthResult(client, ConnectionResult.RESULT_SUCCESS);
            CompositeGoogleApiClient.evaluateResults(client);
        } finally {
            CompositeGoogleApiClient.getLock(client).unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause, boolean signOutAllClients) {
        CompositeGoogleApiClient.getLock(client).lock();
        try {
            // For example, a first suspension finds the flag false, sets it and passes the cause
            // to the non-sign-in sub-client. A second finds it true, clears it, and notifies the
            // supervisor, which also clears both stored results.
            if (!CompositeGoogleApiClient.isSignInPending(client)) {
                CompositeGoogleApiClient.setSignInPending(client, true);
                CompositeGoogleApiClient.getAnonClient(client).onConnectionSuspended(cause);
            } else {
                CompositeGoogleApiClient.setSignInPending(client, false);
                CompositeGoogleApiClient.forwardSuspended(client, cause, signOutAllClients);
            }
        } finally {
            CompositeGoogleApiClient.getLock(client).unlock();
        }
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        CompositeGoogleApiClient.getLock(client).lock();
        try {
            // A failed result is stored as is; the evaluation then compares it with anonResult to
            // pick which failure to report.
            CompositeGoogleApiClient.setAuthResult(client, connectionResult);
            CompositeGoogleApiClient.evaluateResults(client);
        } finally {
            CompositeGoogleApiClient.getLock(client).unlock();
        }
    }
}
