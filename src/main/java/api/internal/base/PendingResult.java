/*
 * PendingResult declares the contract for a result of type R that arrives later: callers can block
 * with await, optionally with a timeout, cancel it, or register a ResultCallback, with or without
 * a timeout. Status listeners, session ids and chaining through then() have default bodies that
 * throw UnsupportedOperationException, so only subclasses that override them support those calls.
 */
package api.internal.base;

import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

@KeepForSdk
public abstract class PendingResult<R extends Result> {
  @KeepForSdk
  public void addStatusListener(@NonNull PendingResult.StatusListener listener) {
    throw new UnsupportedOperationException();
  }
  
  @KeepForSdk
  public interface StatusListener {
    @KeepForSdk
    void onComplete(Status status);
  }
  
  @NonNull
  public abstract R await();
  
  @NonNull
  public abstract R await(long timeout, @NonNull TimeUnit unit);
  
  public abstract void cancel();
  
  public abstract boolean isCanceled();
  
  public abstract void setResultCallback(@NonNull ResultCallback<? super R> callback);
  
  public abstract void setResultCallbackWithTimeout(@NonNull ResultCallback<? super R> callback, long timeout, @NonNull TimeUnit unit);
    
  @Nullable
  public Integer getSessionId() {
    throw new UnsupportedOperationException();
  }
  
  @NonNull
  public <S extends Result> ChainablePendingResult<S> then(@NonNull ResultTransform<? super R, ? extends S> resultTransform) {
    throw new UnsupportedOperationException();
  }
}
