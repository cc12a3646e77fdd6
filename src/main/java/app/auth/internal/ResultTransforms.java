/*
 * Turns a PendingResult into a Task. transformResult makes a TaskCompletionSource, registers a
 * StatusCallback on the pending result, and returns the task at once. When the status arrives, the
 * callback either applies the transformer to the result or maps the failing status to an
 * ApiException through the shared mapper. The other two entry points only pick a transformer and
 * then call transformResult.
 */
package app.auth.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import api.internal.base.ResultHolder;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public class ResultTransforms {

  /**
   * A single mapper instance is shared by all calls; ApiExceptionMapper holds no fields.
   */
  public static final StatusExceptionMapper STATUS_EXCEPTION_MAPPER =
      new ApiExceptionMapper();

  public interface StatusExceptionMapper {
    @NonNull
    ApiException map(@NonNull Status status);
  }

  @KeepForSdk
  @NonNull
  public static <R extends Result, T extends ResultHolder<R>> Task<T> transformToValue(
      @NonNull final PendingResult<R> pendingResult, final T resultHolder) {
    ResultTransformer<R, T> resultTransformer =
        new ResultCallbackDelegate(resultHolder);

    return transformResult(pendingResult, resultTransformer);
  }

  @KeepForSdk
  public static <R extends Result, T> Task<T> transformResult(
      @NonNull PendingResult<R> pendingResult, @NonNull ResultTransformer<R, T> resultTransformer) {
    StatusExceptionMapper exceptionMapper = STATUS_EXCEPTION_MAPPER;
    TaskCompletionSource<T> taskSource = new TaskCompletionSource<>();
    pendingResult.addStatusListener(
        new StatusCallback(pendingResult, taskSource, resultTransformer, exceptionMapper));
    // The task is returned before it completes and finishes only when the status listener fires.
    return taskSource.getTask();
  }

  @KeepForSdk
  @NonNull
  public static <R extends Result> Task<Void> toVoid(@NonNull PendingResult<R> pendingResult) {
    ResultTransformer<R, Void> resultTransformer =
        new NullResultCallback();
    return transformResult(pendingResult, resultTransformer);
  }

  @KeepForSdk
  public interface ResultTransformer<R extends Result, T> {
    @KeepForSdk
    @Nullable
    T apply(@NonNull R result);
  }

}
