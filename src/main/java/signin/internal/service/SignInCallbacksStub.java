/*
 * Receives sign-in callbacks over binder. The constructor registers the interface descriptor, and
 * onCustomTransact decodes each supported transaction code into a call on the matching
 * SignInCallbacks method, which subclasses implement.
 */
package signin.internal.service;

import android.os.Parcel;
import android.os.RemoteException;

import app.drawable.binder.ParcelUtils;
import app.drawable.support.ServiceStub;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zab;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInCallbacksStub extends ServiceStub implements SignInCallbacks {

    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 3, 4, 6, 7 and 8 are handled, and any other code, such as 5, returns false.
        // Arguments are read in the order the sender wrote them. writeNoException is written only
        // after the callback returns without throwing.
        switch (code) {
            case 3:
                // Code 3 carries two parcelables, ConnectionResult first and then zab, so swapping
                // these reads would decode both wrongly.
                onConnectionResolved(
                        ParcelUtils.readParcelable(data, ConnectionResult.CREATOR),
                        ParcelUtils.readParcelable(data, zab.CREATOR)
                );
                reply.writeNoException();
                return true;
            case 4:
                onSignOutStatus(ParcelUtils.readParcelable(data, Status.CREATOR));
                reply.writeNoException();
                return true;
            case 6:
                onRevokeAccountStatus(ParcelUtils.readParcelable(data, Status.CREATOR));
                reply.writeNoException();
                return true;
            case 7:
                onSignInStatus(
                        ParcelUtils.readParcelable(data, Status.CREATOR),
                        ParcelUtils.readParcelable(data, GoogleSignInAccount.CREATOR)
                );
                reply.writeNoException();
                return true;
            case 8:
                onSignInResponse(ParcelUtils.readParcelable(data, zak.CREATOR));
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
