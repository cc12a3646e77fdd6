/*
 * Pairs a Status with a separate success flag, so isSuccess reports the stored flag rather than
 * anything read from the Status. Equality and hashing use both fields.
 */
package api.internal.base;

import app.auth.internal.Preconditions;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ShowFirstParty;

/**
 * Implementation of Result that is based on Status
 *
 */
@KeepForSdk
public class StatusResult implements Result {

  public final Status status;
  public final boolean success;

  @ShowFirstParty
  @KeepForSdk
  public StatusResult(Status status, boolean success) {
    this.status = Preconditions.checkNotNullWithMessage(status, "Status must not be null");
    this.success = success;
  }

  @KeepForSdk
  public boolean isSuccess() {
    return success;
  }

  @KeepForSdk
  @Override
  public final boolean equals(Object o){
    if (o == this) {
      return true;
    }
   else if (!(o instanceof StatusResult)) {
      return false;
    }
    else {
      StatusResult statusResult = (StatusResult) o;
      // Equal only when the statuses are equal and the success flags match, which agrees with
      // hashCode.
      return status.equals(statusResult.status) && success == statusResult.success;
    }
  }

  /**
   * Returns the status of this result object.
   */
  @Override
  @KeepForSdk
  public Status getStatus() {
    return status;
  }

  @KeepForSdk
  @Override
  public final int hashCode(){
      // Equals 31 times (527 plus the status hash), plus 1 when successful; a status hash of 0
      // gives 16337 or 16338.
      return ((527 +status.hashCode())*31)+(success?1:0);
  }
}
