/*
 * Completes a SimplePendingResult with a status of code 8 each time a connection fails.
 */
package analytics.conversion;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import api.internal.base.ApiClient;

public final class FailureListener implements ApiClient.ConnectionFailedListener {
    public final SimplePendingResult callback;

    public FailureListener(ClientManager connectionManager, SimplePendingResult callback) {
        this.callback = callback;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The ConnectionResult details are dropped, and the callback only ever sees the fixed
        // code-8 Status.
        this.callback.setResult(new Status(8));
    }
}
