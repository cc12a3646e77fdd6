/*
 * Binder interface through which one side asks the other for an Account. The Stub answers
 * transaction code 2 by calling getAccount and writing the result into the reply. Proxy2 sends
 * code 2 across the binder and reads the Account back, and asInterface chooses between the local
 * object and a Proxy2.
 */
package app.auth.internal;

import app.drawable.binder.BinderStub;
import app.drawable.binder.BinderProxyBase;
import app.drawable.binder.ParcelUtils;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;

    public abstract class Stub extends BinderStub implements AccountAccessor {

        public Stub() {
            super("com.google.android.gms.common.internal.IAccountAccessor");
        }

        public static AccountAccessor asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Returns the in-process object directly when the binder's local interface already
            // implements AccountAccessor, so nothing is parceled; any other binder is wrapped in a
            // new Proxy2.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (queryLocalInterface instanceof AccountAccessor) {
                return (AccountAccessor)queryLocalInterface;
            }
            return new Proxy2(binder);
        }

        @Override
        public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Any code other than 2 returns false, reporting the transaction as unhandled.
            if (code != 2) {
                return false;
            }
            final Account account = this.getAccount();
            // The no-exception marker goes ahead of the Account, matching the standard AIDL reply
            // layout.
            reply.writeNoException();
            ParcelUtils.writeReturnParcelable(reply, account);
            return true;
        }

        public static final class Proxy2 extends BinderProxyBase implements AccountAccessor {

            public Proxy2(final IBinder binder) {
                super(binder, "com.google.android.gms.common.internal.IAccountAccessor");
            }

            @Override
            public final Account getAccount() throws RemoteException {
                final Parcel reply = this.transactForReply(2, this.obtainRequestParcel());
                final Account account = ParcelUtils.createParcelable(reply, Account.CREATOR);
                // The reply parcel is recycled only after the Account has been read from it, so it
                // must not be touched afterwards.
                reply.recycle();
                return account;
            }
        }
    }
}
