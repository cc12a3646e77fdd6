/*
 * Bridges the binder callback to the pending operation: the reported code is wrapped in a Status
 * and set as the operation's result.
 */
package app.common.service;

import analytics.conversion.PendingResults;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackHolder extends NoOpStatusCallback {
    public final PendingResults.ApiCallback<Status> resultHolder;

    public StatusCallbackHolder(PendingResults.ApiCallback<Status> resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onResult(int statusCode) throws RemoteException {
        resultHolder.setResult(new Status(statusCode));
    }
}
