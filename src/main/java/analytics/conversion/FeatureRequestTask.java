package analytics.conversion;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import api.internal.base.Api;
import app.tasks.TaskCompletionSource;

/**
 * One-off request: runs the builder's request callback against the service interface, completing
 * the given task source.
 */
public final class FeatureRequestTask extends TaskApiCall2 {
    public final TaskApiCall2.Builder listenerKey;

    public FeatureRequestTask(TaskApiCall2.Builder mark, Feature[] features, boolean isRequire) {
        super(features, isRequire, null);
        this.listenerKey = mark;
    }

    @Override
    public final void execute(Api.ApiMarker apiInterface, TaskCompletionSource taskCompletionSource) throws RemoteException {
        TaskApiCall2.Builder.getRemoteCall(this.listenerKey).accept(apiInterface, taskCompletionSource);
    }
}
