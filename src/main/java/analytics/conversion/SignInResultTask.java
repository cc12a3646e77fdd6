/*
 * Task that runs under the client lock and passes a stored sign-in response to
 * ApiClientConnecting.onSignInResponse.
 */
package analytics.conversion;

import com.google.android.gms.signin.internal.zak;

public final class SignInResultTask extends CurrentClientTask {
    public final zak signInResponse;
    public final ApiClientConnecting apiClient;

    /**
     * The SignInCallbacks argument is not kept. Only the client and the response are stored.
     */
    public SignInResultTask(SignInCallbacks signInCallbacks, ConnectionClient client, ApiClientConnecting apiClient, zak signInResponse) {
        super(client);
        this.apiClient = apiClient;
        this.signInResponse = signInResponse;
    }

    @Override
    public final void runLocked() {
        ApiClientConnecting.onSignInResponse(apiClient, this.signInResponse);
    }
}
