/*
 * Splits a delivered result by its status: a success goes to onSuccess, while a failure goes to
 * onFailure and then the result is released if it is Releasable.
 */
package api.internal.base;

import android.util.Log;

import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

public abstract class ResultDispatcher<R extends Result> implements ResultCallback<R> {
  @Override
  @KeepForSdk
  public final void onResult(@NonNull R result) {
    Status status = result.getStatus();
    if (status.isSuccess()) {
      onSuccess(result);
      return;
    }
    onFailure(status);
    if (result instanceof Releasable) {
      try {
        ((Releasable) result).release();
      } catch (RuntimeException e) {
        // Release errors are only logged, so onResult still returns normally.
        String value = String.valueOf(result);
        // 18 is the length of "Unable to release ", so the builder fits the whole message.
        StringBuilder sb = new StringBuilder(18 + String.valueOf(value).length());
        sb.append("Unable to release ");
        sb.append(value);
        Log.w("ResultDispatcher", sb.toString(), e);
      }
    }
  }

  /** Handle a successful result. */
  public abstract void onSuccess(@NonNull R result);

  /** Handle a non-successful result. */
  public abstract void onFailure(@NonNull Status status);
}
