/*
 * Receives sign-in responses on a binder thread and hands each to the connecting client by
 * wrapping it in a SignInResultTask passed to sendSignal on the object getClient returns.
 */
package analytics.conversion;

import androidx.annotation.BinderThread;

import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;

import signin.internal.service.SignInCallbacksAdapter;

public final class SignInCallbacks extends SignInCallbacksAdapter {
    public final WeakReference<ApiClientConnecting> clientRef;

    public SignInCallbacks(ApiClientConnecting client) {
        this.clientRef = new WeakReference<>(client);
    }

    @Override
    @BinderThread
    public final void onSignInResponse(zak response) {
        ApiClientConnecting client = clientRef.get();
        // The client is held weakly, so once it has been collected, responses are dropped.
        if (client == null) {
            return;
        }
        ApiClientConnecting.getClient(client).sendSignal(new SignInResultTask(this, client, client, response));
    }
}
