/*
 * Client-side binder proxy that turns each IDynamiteLoader call into a request parcel, sends it
 * with a fixed transaction code through BinderProxyBase.transactAndRead, and unpacks one value
 * from the reply. Arguments are written in declaration order, so the remote stub must read them in
 * the same order and under the descriptor given to the constructor. Each method recycles the reply
 * parcel after reading its single result, so nothing read from it is kept past the call.
 */
package app.dynamite;

import app.lifecycle.delegate.ObjectWrapper;
import app.lifecycle.delegate.ObjectWrapper.ObjectWrapperStub;

import app.drawable.binder.BinderProxyBase;
import app.drawable.binder.ParcelUtils;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A proxy implementation of the dynamite loader.
 */
public final class DynamiteLoaderProxy extends BinderProxyBase implements IDynamiteLoader {

    public DynamiteLoaderProxy(IBinder iBinder) {
        // The descriptor names the remote interface; transactions built here are meant for a stub
        // registered under the same string.
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @Override
    public final int getLoaderVersion() throws RemoteException {
        // Transaction 6 carries no arguments, and the reply holds a single int that is read before
        // the parcel is recycled.
        Parcel reply = this.transactAndRead(6, this.obtainParcel());
        int version = reply.readInt();
        reply.recycle();
        return version;
    }

    @Override
    public final ObjectWrapper createModule(ObjectWrapper iObjectWrapper, String moduleId, int minimumVersion) throws RemoteException {
        Parcel toWrite = this.obtainParcel();
        ParcelUtils.writeWrapper(toWrite, iObjectWrapper);
        toWrite.writeString(moduleId);
        toWrite.writeInt(minimumVersion);
        // Code 2 here and code 4 in createModuleFallback send identical payloads, so the
        // transaction code alone decides which remote method runs.
        Parcel read = this.transactAndRead(2, toWrite);
        // The binder in the reply is turned back into an ObjectWrapper through asInterface.
        ObjectWrapper objectWrapper = ObjectWrapperStub.asInterface(read.readStrongBinder());
        read.recycle();
        return objectWrapper;
    }

    @Override
    public final ObjectWrapper createModuleFallback(ObjectWrapper iObjectWrapper, String moduleId, int minimumVersion) throws RemoteException {
        Parcel toWrite = this.obtainParcel();
        ParcelUtils.writeWrapper(toWrite, iObjectWrapper);
        toWrite.writeString(moduleId);
        toWrite.writeInt(minimumVersion);
        Parcel read = this.transactAndRead(4, toWrite);
        ObjectWrapper objectWrapper = ObjectWrapperStub.asInterface(read.readStrongBinder());
        read.recycle();
        return objectWrapper;
    }

    @Override
    public final int getLocalVersionFlag(ObjectWrapper iObjectWrapper, String moduleId, boolean wantsNewer) throws RemoteException  {
        Parcel toWrite = this.obtainParcel();
        ParcelUtils.writeWrapper(toWrite, iObjectWrapper);
        toWrite.writeString(moduleId);
        // The boolean is encoded by ParcelUtils. The version-flag calls use code 3 here and code 5
        // in getRemoteVersionFlag, with the same argument layout.
        ParcelUtils.writeBoolean(toWrite, wantsNewer);
        Parcel read = this.transactAndRead(3, toWrite);
        int version = read.readInt();
        read.recycle();
        return version;
    }

    @Override
    public final int getRemoteVersionFlag(ObjectWrapper iObjectWrapper, String moduleId, boolean wantsNewer) throws RemoteException {
        Parcel toWrite = this.obtainParcel();
        ParcelUtils.writeWrapper(toWrite, iObjectWrapper);
        toWrite.writeString(moduleId);
        ParcelUtils.writeBoolean(toWrite, wantsNewer);
        Parcel read = this.transactAndRead(5, toWrite);
        int version = read.readInt();
        read.recycle();
        return version;
    }
}
