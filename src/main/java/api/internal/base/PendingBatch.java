package api.internal.base;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows client code to perform a set of {@link PendingResult}s as a batch.
 */
public final class PendingBatch extends BasePendingResult<BatchResult> {

  public final Object lock = new Object();

  public final PendingResult<?>[] pendingResults;

  public int remaining;

  public boolean cancelled;

  public boolean finished;

  /**
   * This class allows client code to build up a set of {@link PendingResult}s.
   */
  public static final class Builder {

    public List<PendingResult<?>> pendingResults;
    public ApiClient client;

    public Builder(ApiClient client) {
      this.pendingResults = new ArrayList<>();
      this.client = client;
    }

    /**
     * Adds the given {@link PendingResult} to the set represented by this builder.
     *
     * @return A {@link ResultToken} that can be used to access the result of the given {@link PendingResult} once the batch has finished
     * executing.
     */
    public final <R extends Result> ResultToken<R> add(PendingResult<R> pendingResult) {
      // The index is the list size before adding, so tokens run 0, 1, 2 in add order and match
      // array positions in the built batch.
      ResultToken<R> token = new ResultToken<>(this.pendingResults.size());
      this.pendingResults.add(pendingResult);
      return token;
    }

    /**
     * Creates the `PendingBatch` from this builder.
     */
    public final PendingBatch build() {
      return new PendingBatch(this.pendingResults, this.client);
    }
  }

  public PendingBatch(List<PendingResult<?>> pendingResults, ApiClient client) {
    super(client.getLooper());
    // remaining starts at the number of entries; the array is sized once here and never grows.
    this.remaining = pendingResults.size();
    this.pendingResults = new PendingResult<?>[this.remaining];
    if (pendingResults.isEmpty()) {
      // An empty batch has nothing to wait for, so it completes at once with a result over the
      // empty array.
      this.setResult(new BatchResult(Status.RESULT_SUCCESS, this.pendingResults));
    } else {
      for (int i=0; i < pendingResults.size(); ++i) {
        PendingResult<?> pendingResult = pendingResults.get(i);
        // The slot is filled before its callback is registered, so each entry sits at the index
        // its ResultToken holds.
        this.pendingResults[i] = pendingResult;
        pendingResult.addStatusListener(new BatchStatusCallback(this));
      }
    }
  }

  /**
   * Cancels the batch of {@link PendingResult}s.
   */
  @Override
  public final void cancel() {
    super.cancel();
    PendingResult<?>[] pendingResultArray = this.pendingResults;
    for(PendingResult<?> result: pendingResultArray) {
      // Each entry is cancelled after the batch itself; for an empty batch this loop does nothing.
      result.cancel();
    }
  }

  /**
   * Creates a {@link BatchResult} with the given {@link Status}.
   */
  @Override
  public final BatchResult createFailedResult(Status status) {
    // The failed result holds this batch's entries array itself, not a copy.
    return new BatchResult(status, this.pendingResults);
  }

  // Accessors used by BatchStatusCallback.
  public static Object getLock(PendingBatch batch) {
    return batch.lock;
  }

  public static void setFinished(PendingBatch batch, boolean finished) {
    batch.finished = finished;
  }

  public static void setCancelled(PendingBatch batch, boolean cancelled) {
    batch.cancelled = cancelled;
  }

  public static void decrementRemaining(PendingBatch batch) {
    batch.remaining--;
  }

  public static int getRemaining(PendingBatch batch) {
    return batch.remaining;
  }

  public static boolean isFinished(PendingBatch batch) {
    return batch.finished;
  }

  public static boolean isCancelled(PendingBatch batch) {
    return batch.cancelled;
  }

  public static PendingResult<?>[] getPendingResults(PendingBatch batch) {
    return batch.pendingResults;
  }

  // Cancels only the batch itself, not the results it holds.
  public static void cancelBase(PendingBatch batch) {
    batch.cancelSelf();
  }

  private void cancelSelf() {
    super.cancel();
  }
}
