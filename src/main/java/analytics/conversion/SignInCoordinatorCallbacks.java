/*
 * Outcome interface for SignInCoordinator: failure with a ConnectionResult, or success with a
 * possibly null AccountAccessor and the requested scopes.
 */
package analytics.conversion;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import app.auth.internal.AccountAccessor;

@WorkerThread
public interface SignInCoordinatorCallbacks {
    void onSignInFailed(ConnectionResult connectionResult);

    void onSignInSucceeded(AccountAccessor accountAccessor, Set<Scope> set);
}
