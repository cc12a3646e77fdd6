/*
 * Binder interface for a single cancel signal. asInterface returns the local object when the
 * binder's local interface already implements CancelToken, and otherwise wraps the binder in
 * Proxy2. Proxy2's cancel sends transaction code 2 one-way.
 */
package app.auth.internal;

import app.drawable.binder.BinderStub;
import app.drawable.binder.BinderProxyBase;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface CancelToken extends IInterface {
    void cancel() throws RemoteException;

    public abstract class Stub extends BinderStub implements CancelToken {

        public Stub() {
            super("com.google.android.gms.common.internal.ICancelToken");
        }

        public static CancelToken asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
            if (queryLocalInterface instanceof CancelToken) {
                return (CancelToken)queryLocalInterface;
            }
            return new Proxy2(binder);
        }

        public static final class Proxy2 extends BinderProxyBase implements CancelToken {

            public Proxy2(IBinder binder) {
                super(binder, "com.google.android.gms.common.internal.ICancelToken");
            }

            @Override
            public final void cancel() throws RemoteException {
                // One-way call: no reply parcel is read, so the caller does not wait for the other
                // side to handle the cancel.
                this.transactOneWay(2, this.obtainRequestParcel());
            }
        }

    }
}
