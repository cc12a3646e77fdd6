package signin.internal.service;

import android.os.Parcel;
import android.os.RemoteException;

import app.play.services.core.ipc.support.ParcelHelper;
import app.drawable.support.ServiceStub;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zaj;

/**
 * Binder stub that unpacks incoming ISignInCallbacks transactions and hands them to the
 * SignInCallbacks methods a subclass implements.
 */
public abstract class SignInCallbacksStub extends ServiceStub implements SignInCallbacks {

    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes and argument read order must match what the remote caller writes. Codes 1, 2, 5
        // and any other unknown code return false and are not handled.
        switch (code) {
            case 3:
                onConnectionResolved(
                        ParcelHelper.readParcelable(data, ConnectionResult.CREATOR),
                        ParcelHelper.readParcelable(data, zaa.CREATOR)
                );
                // The empty reply is written only after the callback returns. A RemoteException
                // from the callback propagates instead.
                reply.writeNoException();
                return true;
            case 4:
                onSignOutStatus(ParcelHelper.readParcelable(data, Status.CREATOR));
                reply.writeNoException();
                return true;
            case 6:
                onRevokeAccountStatus(ParcelHelper.readParcelable(data, Status.CREATOR));
                reply.writeNoException();
                return true;
            case 7:
                onSignInStatus(
                        ParcelHelper.readParcelable(data, Status.CREATOR),
                        ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR)
                );
                reply.writeNoException();
                return true;
            case 8:
                onSignInResponse(ParcelHelper.readParcelable(data, zaj.CREATOR));
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
