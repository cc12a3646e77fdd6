/*
 * Status operation that, once connected, sends one request to the service along with a callback
 * that completes this same operation.
 */
package app.common.service;

import api.internal.base.Api;
import api.internal.base.ApiClient;

import android.os.RemoteException;

public final class ServiceRequest extends StatusOperation {
    public ServiceRequest(CommonApiImpl commonApiImpl, ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public final void doExecute(Api.ApiMarker client) throws RemoteException {
        ((ICommonService) ((ServiceClient) client).getService()).sendRequest(new StatusCallbackHolder(this));
    }
}
