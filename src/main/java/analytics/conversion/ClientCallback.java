package analytics.conversion;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import java.lang.ref.WeakReference;

import api.internal.base.Api;
import app.auth.internal.ClientBase;
import app.auth.internal.Preconditions;

/**
 * One client's report of its service binding during step 0 of connecting: a failure is recorded
 * for its API, and the last report moves the connection on to getting the remote services.
 */
public final class ClientCallback implements ClientBase.Callback {
    public final WeakReference<ApiClientConnecting> connectingRef;
    public final Api<?> api;
    public final boolean optional;

    public ClientCallback(ApiClientConnecting connecting, Api<?> api, boolean optional) {
        this.connectingRef = new WeakReference<>(connecting);
        this.api = api;
        this.optional = optional;
    }

    public static boolean isResolved(ClientCallback callback) {
        return callback.optional;
    }

    @Override
    public final void onReportServiceBinding(@NonNull ConnectionResult result) {
        ApiClientConnecting connecting = this.connectingRef.get();
        if (connecting == null) {
            return;
        }
        Preconditions.checkStateWithMessage(Looper.myLooper() == connecting.client.listenerHub.getLooper(),
                "onReportServiceBinding must be called on the GoogleApiClient handler thread");
        connecting.lock.lock();
        try {
            if (!ApiClientConnecting.checkStep(connecting, 0)) {
                return;
            }
            if (!result.isSuccess()) {
                ApiClientConnecting.recordClientResult(connecting, result, this.api, this.optional);
            }
            if (ApiClientConnecting.decrementPending(connecting)) {
                ApiClientConnecting.connectNext(connecting);
            }
        } finally {
            connecting.lock.unlock();
        }
    }
}
