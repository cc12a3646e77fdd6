/*
 * Holds a non-null connection result together with the id of the client it came from. getErrorCode
 * returns that id, not the result's error code, and callers use -1 when no client id is known.
 */
package analytics.conversion;

import com.google.android.gms.common.ConnectionResult;

import app.auth.internal.Preconditions;

public final class FailedConnection {
    public final int errorCode;
    public final ConnectionResult connectionResult;

    public FailedConnection(ConnectionResult connectionResult, int errorResolutionGoogleApiClientId) {
        Preconditions.checkNotNull(connectionResult);
        this.connectionResult = connectionResult;
        this.errorCode = errorResolutionGoogleApiClientId;
    }

    public final ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
