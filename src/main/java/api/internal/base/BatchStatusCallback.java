package api.internal.base;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Listens to the statuses of the members of a {@link PendingBatch}.
 */
public final class BatchStatusCallback implements PendingResult.StatusListener {
    public final PendingBatch pendingBatch;

    public BatchStatusCallback(PendingBatch pendingBatch) {
        this.pendingBatch = pendingBatch;
    }

    @Override
    public final void onComplete(Status status) {
        // Under the batch lock, the flags are updated before the count drops, so the member that
        // brings the count to zero sees every earlier outcome.
        synchronized (PendingBatch.getLock(this.pendingBatch)) {
            // Reports that arrive after the batch is done change nothing.
            if (this.pendingBatch.isCanceled()) {
                return;
            }
            if (status.isCanceled()) {
                PendingBatch.setFinished(this.pendingBatch, true);
            } else if (!status.isSuccess()) {
                PendingBatch.setCancelled(this.pendingBatch, true);
            }
            PendingBatch.decrementRemaining(this.pendingBatch);
            if (PendingBatch.getRemaining(this.pendingBatch) == 0) {
                if (PendingBatch.isFinished(this.pendingBatch)) {
                    // Once any member has reported isCanceled, the batch base is cancelled and no
                    // BatchResult is set.
                    PendingBatch.cancelBase(this.pendingBatch);
                } else {
                    Status batchStatus;
                    if (PendingBatch.isCancelled(this.pendingBatch)) {
                        // This uses 13 if any member failed without isCanceled, and RESULT_SUCCESS
                        // otherwise.
                        batchStatus = new Status(13);
                    } else {
                        batchStatus = Status.RESULT_SUCCESS;
                    }
                    this.pendingBatch.setResult(new BatchResult(batchStatus, PendingBatch.getPendingResults(this.pendingBatch)));
                }
            }
        }
    }
}
