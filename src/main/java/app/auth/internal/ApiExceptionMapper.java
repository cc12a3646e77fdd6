package app.auth.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Default mapper used by ResultTransforms for failed statuses.
 */
public final class ApiExceptionMapper implements ResultTransforms.StatusExceptionMapper {

  /**
   * Maps the given Status to an ApiException.
   *
   * @param status The status indicating failure.
   * @return An ApiException mapped from the status.
   */
  @Override
  @NonNull
  public final ApiException map(@NonNull Status status) {
    // The result is built by ApiExceptions.fromStatus from the given status.
    return ApiExceptions.fromStatus(status);
  }
}
