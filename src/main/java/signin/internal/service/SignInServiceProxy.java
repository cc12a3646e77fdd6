/*
 * Client-side proxy for the sign-in service. Each method fills a new request parcel with its
 * arguments in a fixed order and sends it through transactVoid under its own code: 7 for
 * clearSession, 9 for saveAccount and 12 for resolveAccount. The service must read the arguments
 * in the same order and map the same codes.
 */
package signin.internal.service;

import app.auth.internal.AccountAccessor;
import app.drawable.binder.ParcelUtils;
import app.drawable.support.TransactionProxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zai;

public final class SignInServiceProxy extends TransactionProxy implements SignInService {

    public SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    @Override
    public final void clearSession(int sessionId) throws RemoteException {
        Parcel parcel = this.newRequestParcel();
        parcel.writeInt(sessionId);
        this.transactVoid(7, parcel);
    }

    @Override
    public final void saveAccount(AccountAccessor accountAccessor, int sessionId, boolean bl) throws RemoteException {
        Parcel parcel = this.newRequestParcel();
        ParcelUtils.writeStrongInterface(parcel, accountAccessor);
        parcel.writeInt(sessionId);
        ParcelUtils.writeBoolean(parcel, bl);
        this.transactVoid(9, parcel);
    }

    @Override
    public final void resolveAccount(zai request, SignInCallbacks callback) throws RemoteException {
        Parcel parcel = this.newRequestParcel();
        ParcelUtils.writeRequest(parcel, request);
        // The callbacks are written as a binder after the request, so the service can call them
        // back across processes.
        ParcelUtils.writeStrongInterface(parcel, callback);
        this.transactVoid(12, parcel);
    }
}
