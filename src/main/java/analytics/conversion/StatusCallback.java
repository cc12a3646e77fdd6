/*
 * Binder interface for delivering a Status across processes: the stub decodes incoming calls and
 * the proxy encodes outgoing ones, both under the same interface descriptor and transaction code
 * 1.
 */
package analytics.conversion;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.drawable.binder.ParcelUtils;
import app.drawable.support.ServiceStub;
import app.drawable.support.TransactionProxy;

public interface StatusCallback extends IInterface {
    void onResult(Status status) throws RemoteException;

    public abstract static class StatusCallbackStub extends ServiceStub implements StatusCallback {
        public StatusCallbackStub() {
            super("com.google.android.gms.common.api.internal.IStatusCallback");
        }

        public static StatusCallback asInterface(IBinder binder) {
            // A null binder yields null; a binder from the same process returns its local object
            // directly, otherwise calls go through a StatusCallbackProxy.
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.api.internal.IStatusCallback");
                return localInterface instanceof StatusCallback ? (StatusCallback)localInterface : new StatusCallbackProxy(binder);
            }
        }

        @Override
        public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only code 1 is handled, reading a Status and passing it to onResult; returning false
            // leaves any other code unhandled by this stub.
            switch (code) {
                case 1:
                    this.onResult(ParcelUtils.readParcelable(data, Status.CREATOR));
                    return true;
                default:
                    return false;
            }
        }

        public static final class StatusCallbackProxy
                extends TransactionProxy implements StatusCallback {

            public StatusCallbackProxy(IBinder binder) {
                super(binder, "com.google.android.gms.common.api.internal.IStatusCallback");
            }

            @Override
            public final void onResult(Status status) throws RemoteException {
                Parcel parcel = this.newRequestParcel();
                ParcelUtils.writeParcelable(parcel, status);
                // Sent one-way, so onResult returns without waiting for the remote side to run.
                this.transactOneway(1, parcel);
            }
        }
    }
}
