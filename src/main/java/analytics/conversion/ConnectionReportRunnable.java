package analytics.conversion;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;

/**
 * Handles, on the manager's thread, how binding a client's service went: on success the client
 * fetches its service (a sign-in client first waits for its account), on failure the client's
 * handler hears of it.
 */
public final class ConnectionReportRunnable implements Runnable {
    public final ApiManager.SignInCallbacks callbacks;
    public final ConnectionResult result;

    public ConnectionReportRunnable(ApiManager.SignInCallbacks callbacks, ConnectionResult result) {
        this.callbacks = callbacks;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.result.isSuccess()) {
            this.callbacks.serviceConnected = true;
            if (this.callbacks.client.requiresSignIn()) {
                // The account is saved once sign-in has delivered it.
                if (this.callbacks.accountInfo != null) {
                    this.callbacks.client.getRemoteService(this.callbacks.accountInfo, this.callbacks.grantedScopes);
                }
                return;
            }
            this.callbacks.client.getRemoteService(null, Collections.emptySet());
        } else {
            ApiManager.getExistingInstance().clients.get(this.callbacks.apiKey).onConnectionFailed(this.result);
        }
    }
}
