/*
 * Offers a static way to read an Account through an AccountAccessor binder interface. It returns
 * null when the accessor is null or the remote call throws RemoteException.
 */
package app.auth.internal;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

import com.google.android.gms.common.annotation.KeepForSdk;

public class AccountAccessorStub extends AccountAccessor.Stub
{
    @Override
    public boolean equals(Object other)
    {
        throw new NoSuchMethodError();
    }
    
    @Override
    public final Account getAccount()
    {
        throw new NoSuchMethodError();
    }
    
    @KeepForSdk
    public static Account getAccount(AccountAccessor accessor)
    {
        if (accessor != null)
        {
            // Query the accessor under this process's identity rather than the caller's.
            long clearCallingIdentity = Binder.clearCallingIdentity();
            try
            {
                Account account = accessor.getAccount();
                return account;
            }
            // A failed remote call falls through and yields null.
            catch (RemoteException e){}
            finally
            {
                // Restoring in finally puts the original calling identity back even when
                // getAccount throws, so later binder checks on this thread see the real caller
                // again.
                Binder.restoreCallingIdentity(clearCallingIdentity);
            }
        }
        return null;
    }
}
