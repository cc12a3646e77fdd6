/*
 * Client-side binder proxy that marshals ICommonService calls into parcels under the service
 * descriptor.
 */
package app.common.service;

import app.drawable.binder.ParcelUtils;
import app.drawable.support.TransactionProxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy extends TransactionProxy implements ICommonService {
    public ServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.ICommonService");
    }

    @Override
    public final void sendRequest(IStatusCallback iStatusCallback) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // The callback is written as a binder so the service can call back into this process.
        ParcelUtils.writeStrongInterface(newRequestParcel, iStatusCallback);
        // Sent as transaction 1; the outcome comes back through the callback, not a reply parcel.
        transactOneway(1, newRequestParcel);
    }
}
