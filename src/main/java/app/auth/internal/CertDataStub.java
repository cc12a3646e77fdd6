/*
 * Server-side base for ICertData. Subclasses supply getCertificate and getVersion, and
 * handleTransaction maps incoming codes onto them. It writes replies in the layout CertDataProxy
 * reads back: a no-exception marker, then the value. asInterface picks between an in-process
 * object and a proxy for a given binder.
 */
package app.auth.internal;

import app.lifecycle.delegate.ObjectWrapper;

import app.drawable.binder.BinderStub;
import app.drawable.binder.ParcelUtils;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends BinderStub implements CertData {
    /**
     * Returns null for a null binder. If the binder's local interface under the ICertData
     * descriptor is a CertData, it returns that object directly and no parceling happens. In every
     * other case it wraps the binder in a CertDataProxy.
     */
    public static CertData asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (queryLocalInterface instanceof CertData) {
            return (CertData) queryLocalInterface;
        }
        return new CertDataProxy(iBinder);
    }

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            ObjectWrapper certificate = getCertificate();
            reply.writeNoException();
            ParcelUtils.writeObjectWrapper(reply, certificate);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            int version = getVersion();
            reply.writeNoException();
            reply.writeInt(version);
            return true;
        }
    }
}
