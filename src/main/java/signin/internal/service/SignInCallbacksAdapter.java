/*
 * Gives every sign-in callback an empty body, so an instance can be handed to the service when the
 * results need no handling.
 */
package signin.internal.service;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zab;
import com.google.android.gms.signin.internal.zak;

public class SignInCallbacksAdapter extends SignInCallbacksStub {
    /**
     * This is the only method left non-final, so a subclass can react to sign-in responses while
     * the other four callbacks stay no-ops.
     */
    @Override
    public void onSignInResponse(zak zak) throws RemoteException {

    }

    @Override
    public final void onSignOutStatus(Status status) throws RemoteException {

    }

    @Override
    public final void onRevokeAccountStatus(Status status) throws RemoteException {

    }

    @Override
    public final void onSignInStatus(Status status, GoogleSignInAccount account) throws RemoteException {

    }

    @Override
    public final void onConnectionResolved(ConnectionResult connectionResult, zab zaa) throws RemoteException {

    }
}
