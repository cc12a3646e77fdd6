package api.internal.base;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import app.auth.internal.Preconditions;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/**
 * This class represents the results of batch calls.
 */
public final class BatchResult implements Result {

  public final Status status;

  public final PendingResult<?>[] results;

  public BatchResult(Status status, PendingResult<?>[] results) {
    this.status = status;
    this.results = results;
  }

  /**
   * Gets a result from this batch result using a given {@link ResultToken}.
   *
   * @return The result represented by the given token.
   */
  public final <R extends Result> R take(ResultToken<R> resultToken) {
    Preconditions.checkArgumentWithMessage(resultToken.index < this.results.length, "The result token does not belong to this batch");
    // A zero timeout means the call does not wait; the cast to R relies on the type the token got
    // from Builder.add.
    return (R) this.results[resultToken.index].await(0L, TimeUnit.MILLISECONDS);
  }

  /**
   * Returns the {@link Status} from this batch result.
   */
  @Override
  public final Status getStatus() {
    return this.status;
  }
}
