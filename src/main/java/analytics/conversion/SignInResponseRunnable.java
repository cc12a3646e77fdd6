/*
 * SignInCoordinator posts this from its binder-thread onSignInResponse, so the stored response is
 * handled on the handler's thread through dispatchSignInResponse.
 */
package analytics.conversion;

import com.google.android.gms.signin.internal.zak;

public final class SignInResponseRunnable implements Runnable {
    public final SignInCoordinator owner;
    public final zak response;

    public SignInResponseRunnable(SignInCoordinator owner, zak response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        SignInCoordinator.dispatchSignInResponse(this.owner, this.response);
    }
}
