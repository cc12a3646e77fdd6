/*
 * Adds polling to PendingResult: subclasses report readiness and return their current result.
 */
package api.internal.base;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public abstract class PollablePendingResult<R extends Result> extends PendingResult<R> {
  public abstract R getResult();
  public abstract boolean isReady();
}
