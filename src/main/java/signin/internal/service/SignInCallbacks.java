/*
 * Callback interface the sign-in service uses to report back to the client: a sign-in response,
 * sign-out, revoke and sign-in statuses, and a resolved connection. SignInCallbacksStub turns
 * incoming binder transactions into calls on these methods.
 */
package signin.internal.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zab;
import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {
    void onSignInResponse(zak zak) throws RemoteException;
    void onSignOutStatus(Status status) throws RemoteException;
    void onRevokeAccountStatus(Status status) throws RemoteException;
    void onSignInStatus(Status status, GoogleSignInAccount account) throws RemoteException;
    void onConnectionResolved(ConnectionResult result, zab zaa) throws RemoteException;
}
