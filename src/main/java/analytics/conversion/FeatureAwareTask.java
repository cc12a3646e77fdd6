/*
 * Abstract task base adding two queries against a client handler: the Features the task needs,
 * possibly null, and a boolean check; the int code goes to ExceptionSafeCallbacks.
 */
package analytics.conversion;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public abstract class FeatureAwareTask extends ExceptionSafeCallbacks {
    public FeatureAwareTask(int TaskCode) {
        super(TaskCode);
    }

    @Nullable
    public abstract Feature[] getFeatures(ApiManager.ApiClientHandler<?> clientHandler);

    public abstract boolean hasFeatures(ApiManager.ApiClientHandler<?> clientHandler);
}
