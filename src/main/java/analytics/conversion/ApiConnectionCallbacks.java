/*
 * Routes a client's connection callbacks to an attached ConnectionHelper. It tags failures with
 * the API it was built for and its autoResolve flag. setHelper must be called before any callback
 * arrives, or the precondition check fails.
 */
package analytics.conversion;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import api.internal.base.Api;
import api.internal.base.ApiClient;
import app.auth.internal.Preconditions;

public final class ApiConnectionCallbacks implements ApiClient.ConnectionCallbacks, ApiClient.ConnectionFailedListener {
    public final boolean autoResolve;

    public final Api<?> client;

    public ConnectionHelper helper;

    public ApiConnectionCallbacks(Api<?> client, boolean autoResolve) {
        this.client = client; this.autoResolve = autoResolve;
    }

    /**
     * Each callback calls this first, so a missing helper fails with this message rather than with
     * a bare null dereference.
     */
    private final void checkHelperAttached() {
        Preconditions.checkNotNullWithMessage(helper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
    }

    public final void setHelper(ConnectionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        checkHelperAttached();
        helper.onConnected(bundle);
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        checkHelperAttached();
        // Failures add this instance's API and autoResolve flag, which the helper cannot get from
        // the result alone.
        helper.onFailure(result, client, autoResolve);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        checkHelperAttached();
        helper.onConnectionSuspended(cause);
    }
}
