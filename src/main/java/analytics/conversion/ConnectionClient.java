/*
 * Contract for a client driven through its connection life: it connects and disconnects, receives
 * connected, suspended, per-Api failure and interrupted events, and accepts API calls through
 * submit and submitWithResult, each returning the call it was given.
 */
package analytics.conversion;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import api.internal.base.Api;
import com.google.android.gms.common.api.Result;

public interface ConnectionClient {
    void connect();
    boolean disconnect();
    void onConnected(Bundle bundle);
    void onConnectionSuspended(int cause);
    void onConnectionFailedFor(ConnectionResult connectionResult, Api<?> api, boolean autoResolve);
    void onConnectionInterrupted();
    <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T submit(T call);
    <A extends Api.ApiMarker, R extends Result, T extends PendingResults.BaseApiCall<R, A>> T submitWithResult(T call);
}
