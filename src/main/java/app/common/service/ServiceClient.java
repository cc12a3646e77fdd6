/*
 * Binds to the remote common service and turns the returned binder into an ICommonService. An
 * in-process implementation is reused when one exists; otherwise the binder is wrapped in a
 * ServiceProxy. The start action and descriptor strings tell the base client what to bind to.
 */
package app.common.service;

import api.internal.base.ApiClient;
import app.auth.internal.BaseGmsClient;
import app.auth.internal.ClientSettings;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ServiceClient extends BaseGmsClient {
    public ServiceClient(Context context, Looper looper, ClientSettings clientSettings, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 39, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder living in the same process returns its own interface here, avoiding parcel
        // marshalling.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.ICommonService");
        if (queryLocalInterface instanceof ICommonService) {
            return (ICommonService) queryLocalInterface;
        }
        // A null or non-matching local interface falls through to a proxy that marshals each call
        // over the binder.
        return new ServiceProxy(iBinder);
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.service.START";
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.ICommonService";
    }
}
