/*
 * Status listener that removes its BasePendingResult from the collection
 * PendingResultsRegistry.getPendingResults returns, once that result reports completion.
 */
package analytics.conversion;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import com.google.android.gms.common.api.PendingResult;

public final class ResultRemovalCallback implements PendingResult.StatusListener {
    public final PendingResultsRegistry manager;
    public final BasePendingResult result;

    public ResultRemovalCallback(PendingResultsRegistry manager, BasePendingResult result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public final void onComplete(Status status) {
        // The status is ignored, so success, failure and cancellation all remove the entry.
        PendingResultsRegistry.getPendingResults(manager).remove(result);
    }
}
