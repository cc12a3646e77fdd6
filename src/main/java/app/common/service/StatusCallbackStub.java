/*
 * Receiving side of the status callback: decodes incoming transactions and dispatches them to
 * onResult.
 */
package app.common.service;

import app.drawable.support.ServiceStub;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class StatusCallbackStub extends ServiceStub implements IStatusCallback {
    public StatusCallbackStub() {
        super("com.google.android.gms.common.internal.service.ICommonCallbacks");
    }

    @Override
    public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled; any other code returns false, leaving it unhandled here.
        if (code != 1) {
            return false;
        }
        onResult(data.readInt());
        reply.writeNoException();
        return true;
    }
}
