package signin.internal.service;

import app.auth.internal.AccountAccessor;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zai;

/**
 * Remote sign-in service. SignInServiceProxy sends clearSession, saveAccount and resolveAccount as
 * transactions 7, 9 and 12.
 */
public interface SignInService extends IInterface {
    void clearSession(int sessionId) throws RemoteException;

    void saveAccount(AccountAccessor accountAccessor, int id, boolean bl) throws RemoteException;

    /**
     * @param request request to be fulfilled
     * @param callback receives the result
     */
    void resolveAccount(zai request, SignInCallbacks callback) throws RemoteException;
}
