/*
 * Binder proxy for the second loader interface. Both calls marshal the same payload: a wrapper,
 * the module id, the minimum version and a second wrapper. They differ only in transaction code, 2
 * or 3. The remote side must read the fields in exactly this order. The reply carries one binder
 * that is turned back into an ObjectWrapper, and the reply parcel is recycled before returning.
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
 * A proxy implementation of the v2 dynamite loader.
 */
public final class DynamiteLoaderV2Proxy extends BinderProxyBase implements IDynamiteLoaderV2 {

    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        // This proxy uses its own descriptor, so codes 2 and 3 here do not collide with the same
        // codes in DynamiteLoaderProxy.
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final ObjectWrapper createModuleWithFlag(ObjectWrapper iObjectWrapper, String moduleId, int minimumVersion, ObjectWrapper extraWrapper) throws RemoteException {
        Parcel toWrite = this.obtainParcel();
        ParcelUtils.writeWrapper(toWrite, iObjectWrapper);
        toWrite.writeString(moduleId);
        toWrite.writeInt(minimumVersion);
        // extraWrapper is written last; moving it would shift every field the remote side reads
        // after it.
        ParcelUtils.writeWrapper(toWrite, extraWrapper);
        Parcel read = this.transactAndRead(2, toWrite);
        ObjectWrapper value = ObjectWrapperStub.asInterface(read.readStrongBinder());
        read.recycle();
        return value;
    }

    @Override
    public final ObjectWrapper createModuleWithFlagFallback(ObjectWrapper iObjectWrapper, String moduleId, int minimumVersion, ObjectWrapper extraWrapper) throws RemoteException {
        Parcel toWrite = this.obtainParcel();
        ParcelUtils.writeWrapper(toWrite, iObjectWrapper);
        toWrite.writeString(moduleId);
        toWrite.writeInt(minimumVersion);
        ParcelUtils.writeWrapper(toWrite, extraWrapper);
        Parcel read = this.transactAndRead(3, toWrite);
        ObjectWrapper value = ObjectWrapperStub.asInterface(read.readStrongBinder());
        read.recycle();
        return value;
    }
}
