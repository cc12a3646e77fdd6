/*
 * Finish callback that drops a completed BasePendingResult from the pendingResults collection of
 * the registry given at construction.
 */
package analytics.conversion;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultRemover implements PendingResultCallback {
    public final PendingResultRegistry registry;

    public PendingResultRemover(PendingResultRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void onResultFinished(BasePendingResult<?> result) {
        this.registry.pendingResults.remove(result);
    }
}
