/*
 * Client-side proxy that makes ICertData calls across a binder. Each method gets a request parcel
 * from BinderProxyBase and sends it with a fixed transaction code. It then reads one value from
 * the reply and recycles the reply. The codes are the same ones CertDataStub.handleTransaction
 * dispatches on, so the two classes must change together.
 */
package app.auth.internal;

import app.lifecycle.delegate.ObjectWrapper;

import app.drawable.binder.BinderProxyBase;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends BinderProxyBase implements CertData {
    public CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final int getVersion() throws RemoteException {
        // Code 2 is the version: the reply holds one int, which has to be read before the parcel
        // is recycled back to the pool.
        Parcel transact = transactAndRead(2, obtainParcel());
        int readInt = transact.readInt();
        transact.recycle();
        return readInt;
    }

    @Override
    public final ObjectWrapper getCertificate() throws RemoteException {
        // Code 1 is the certificate, returned as a strong binder converted to ObjectWrapper.
        Parcel transact = transactAndRead(1, obtainParcel());
        ObjectWrapper asInterface = ObjectWrapper.ObjectWrapperStub.asInterface(transact.readStrongBinder());
        transact.recycle();
        return asInterface;
    }
}
