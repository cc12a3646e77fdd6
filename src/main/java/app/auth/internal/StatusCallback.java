/*
 * Passes a PendingResult's outcome into a TaskCompletionSource. On a successful status it fetches
 * the result and sets the transformed value; otherwise it sets the exception the mapper builds
 * from the status.
 */
package app.auth.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import app.tasks.TaskCompletionSource;

import java.util.concurrent.TimeUnit;

public final class StatusCallback implements PendingResult.StatusListener {
  public final PendingResult future;
  public final TaskCompletionSource taskSource;
  public final ResultTransforms.ResultTransformer transformer;
  public final ResultTransforms.StatusExceptionMapper exceptionMapper;

  public StatusCallback(
      PendingResult future,
      TaskCompletionSource taskSource,
      ResultTransforms.ResultTransformer transformer,
      ResultTransforms.StatusExceptionMapper exceptionMapper) {
    this.future = future;
    this.taskSource = taskSource;
    this.transformer = transformer;
    this.exceptionMapper = exceptionMapper;
  }

  @Override
  public final void onComplete(@NonNull Status status) {
    if (status.isSuccess()) {
      // The status has already arrived, so awaiting with a zero timeout reads the finished result
      // instead of blocking.
      Result result = future.await(0L, TimeUnit.MILLISECONDS);
      // A transformer that returns null completes the task with a null result.
      taskSource.setResult(transformer.apply(result));
    } else {
      taskSource.setException(exceptionMapper.map(status));
    }
  }
}
