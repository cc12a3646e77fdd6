/*
 * Callback invoked with a pending result once that result has finished.
 */
package analytics.conversion;

import com.google.android.gms.common.api.internal.BasePendingResult;

public interface PendingResultCallback {

    void onResultFinished(BasePendingResult<?> pendingResult);
}
