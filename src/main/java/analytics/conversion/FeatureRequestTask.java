/*
 * Remote API call that runs the callback held by its RemoteApiCall.Builder when executed, passing
 * the API client and completion source.
 */
package analytics.conversion;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import api.internal.base.Api;
import app.tasks.TaskCompletionSource;

public final class FeatureRequestTask extends RemoteApiCall {
    public final RemoteApiCall.Builder listenerKey;

    public FeatureRequestTask(RemoteApiCall.Builder mark, Feature[] features, boolean isRequire) {
        // The superclass receives the features, the require flag and null for its third argument.
        super(features, isRequire, null);
        this.listenerKey = mark;
    }

    @Override
    public final void execute(Api.ApiMarker apiInterface, TaskCompletionSource taskCompletionSource) throws RemoteException {
        // A RemoteException from the fetched callback propagates out of execute.
        RemoteApiCall.Builder.getRemoteCall(this.listenerKey).accept(apiInterface, taskCompletionSource);
    }
}
