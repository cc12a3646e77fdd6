package api.internal.base;

import com.google.android.gms.common.api.Result;

/**
 * Token used to retrieve an individual result from a batch result.
 */
public final class ResultToken<R extends Result> {

  /**
   * Position of the entry in its batch's array, assigned in add order by PendingBatch.Builder.add.
   */
  public final int index;

  public ResultToken(int index) {
    this.index = index;
  }
}
