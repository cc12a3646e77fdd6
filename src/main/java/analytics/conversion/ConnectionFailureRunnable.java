/*
 * Reports a sign-in failure, a ConnectionResult with code 4, to a SignInCoordinator's callbacks;
 * startSignIn posts it when no scopes are requested.
 */
package analytics.conversion;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureRunnable implements Runnable {
    public final SignInCoordinator owner;

    public ConnectionFailureRunnable(SignInCoordinator owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The callbacks are read when the runnable runs, so it sees whatever startSignIn stored
        // before posting it.
        SignInCoordinator.getCallbacks(this.owner).onSignInFailed(new ConnectionResult(4));
    }
}
