/*
 * Chainable pending result that waits on a source PendingResult and then either transforms its
 * outcome into a next link made by then() or hands it to one ResultDispatcher set by
 * setResultCallback. Fields are guarded by lock: attachTo supplies the source, then() or
 * setResultCallback supplies the consumer, and notifyIfReady acts once a consumer exists,
 * replaying a stored failure or registering this object as the source's callback. With a
 * transform, failures pass through transformStatus into the chained link and successes are
 * submitted to the executor from TransformExecutors. The client is held weakly, and the dispatcher
 * is called only while that client is still reachable.
 */
package analytics.conversion;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

import javax.annotation.concurrent.GuardedBy;

import api.internal.base.ApiClient;
import api.internal.base.ChainablePendingResult;
import com.google.android.gms.common.api.PendingResult;
import api.internal.base.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import api.internal.base.ResultDispatcher;
import api.internal.base.ResultTransform;
import app.auth.internal.Preconditions;

public final class TransformedResultImpl<R extends Result> extends ChainablePendingResult<R> implements ResultCallback<R> {
   public final Object lock = new Object();
   public final WeakReference<ApiClient> clientRef;
   public final TransformHandler handler;
   public ResultTransform<? super R, ? extends Result> onSuccessFunction = null;
   public TransformedResultImpl<? extends Result> chainedResult = null;
   /**
    * clearCallback writes this without taking lock; volatile makes that write visible to readers
    * under lock.
    */
   public volatile ResultDispatcher<? super R> resultCallback = null;
   public PendingResult<R> resultHolder = null;
   /**
    * Kept so that a failure arriving before any consumer is set can be replayed later by
    * notifyIfReady.
    */
   public Status failureStatus = null;
   public boolean attached = false;

   public static void sendFailure(TransformedResultImpl transformed, Status status) {
      transformed.setFailure(status);
   }

   public static void forwardResult(TransformedResultImpl transformed, Result result) {
      releaseQuietly(result);
   }

   public static void releaseQuietly(Result result) {
      // Only Releasable results are released; a RuntimeException from release is caught so cleanup
      // never reaches the caller.
      if (result instanceof Releasable) {
         try {
            ((Releasable) result).release();
         } catch (RuntimeException e) {
            // The message is built but not logged.
            String description = String.valueOf(result);
            new StringBuilder(18 + String.valueOf(description).length()).append("Unable to release ").append(description).toString();
         }

      }
   }

   @GuardedBy("mSyncToken")
   private final void notifyIfReady() {
      // With neither a transform nor a dispatcher, nothing happens yet; a later then() or
      // setResultCallback calls back in.
      if (this.onSuccessFunction != null || this.resultCallback != null) {
         ApiClient client = this.clientRef.get();
         // The attached flag ensures the result is registered with the client at most once, and
         // only on the then2 path while the client is still reachable.
         if (!this.attached && this.onSuccessFunction != null && client != null) {
            client.addTransformedResult(this);
            this.attached = true;
         }

         // A stored failure wins over the source, so the source callback is not registered once
         // failureStatus is set.
         if (this.failureStatus != null) {
            this.deliverFailure(this.failureStatus);
         } else if (this.resultHolder != null) {
            this.resultHolder.setResultCallback(this);
         }

      }
   }

   @GuardedBy("mSyncToken")
   private final boolean hasCallback() {
      return this.resultCallback != null && this.clientRef.get() != null;
   }

   public static ResultTransform getOnSuccess(TransformedResultImpl transformed) {
      return transformed.onSuccessFunction;
   }

   public static TransformHandler getHandler(TransformedResultImpl transformed) {
      return transformed.handler;
   }

   public static WeakReference getClientRef(TransformedResultImpl transformed) {
      return transformed.clientRef;
   }

   /**
    * Records the status before delivering it. If no consumer exists yet, deliverFailure does
    * nothing and notifyIfReady replays the status later.
    */
   private final void setFailure(Status status) {
      synchronized (this.lock) {
         this.failureStatus = status;
         this.deliverFailure(this.failureStatus);
      }
   }

   private final void deliverFailure(Status status) {
      // Java monitors are reentrant, so calls from setFailure, notifyIfReady and onResult that
      // already hold lock proceed. With a transform, its status fails the chained link, which
      // recurses down the chain; a null from transformStatus fails the precondition.
      synchronized (this.lock) {
         if (this.onSuccessFunction != null) {
            Status transformedStatus = this.onSuccessFunction.transformStatus(status);
            Preconditions.checkNotNullWithMessage(transformedStatus, "onFailure must not return null");
            this.chainedResult.setFailure(transformedStatus);
         } else if (this.hasCallback()) {
            this.resultCallback.onFailure(status);
         }
      }
   }

   public static Object getLock(TransformedResultImpl transformed) {
      return transformed.lock;
   }

   public static TransformedResultImpl getChainedResult(TransformedResultImpl transformed) {
      return transformed.chainedResult;
   }

   public final void clearCallback() {
      this.resultCallback = null;
   }

   @Override
   public final void onResult(R result) {
      synchronized (this.lock) {
         // Failed results are propagated and released; successful ones are transformed or delivered.
         if (!result.getStatus().isSuccess()) {
            this.setFailure(result.getStatus());
            releaseQuietly(result);
         } else if (this.onSuccessFunction != null) {
            // The transform runs on the executor through ApiCallRunnable instead of on the
            // delivering thread under lock.
            TransformExecutors.getExecutor().submit(new ApiCallRunnable(this, result));
         } else if (this.hasCallback()) {
            this.resultCallback.onSuccess(result);
         }
      }
   }

   @Override
   public final void setResultCallback(@NonNull ResultDispatcher<? super R> callback) {
      synchronized (this.lock) {
         // Each instance takes one consumer: a second andFinally, or mixing it with then(), fails
         // these checks.
         Preconditions.checkStateWithMessage(this.resultCallback == null, "Cannot call andFinally() twice.");
         Preconditions.checkStateWithMessage(this.onSuccessFunction == null, "Cannot call then() and andFinally() on the same TransformedResult.");
         this.resultCallback = callback;
         this.notifyIfReady();
      }
   }

   @Override
   @NonNull
   public final <S extends Result> ChainablePendingResult<S> then(@NonNull ResultTransform<? super R, ? extends S> transform) {
      synchronized (this.lock) {
         Preconditions.checkStateWithMessage(this.onSuccessFunction == null, "Cannot call then() twice.");
         Preconditions.checkStateWithMessage(this.resultCallback == null, "Cannot call then() and andFinally() on the same TransformedResult.");
         this.onSuccessFunction = transform;
         // The next link shares the weak client reference, so the whole chain points at the same
         // client.
         TransformedResultImpl<S> next = new TransformedResultImpl<>(this.clientRef);
         this.chainedResult = next;
         this.notifyIfReady();
         return next;
      }
   }

   public final void attachTo(PendingResult<?> pendingResult) {
      synchronized (this.lock) {
         this.resultHolder = (PendingResult<R>) pendingResult;
         this.notifyIfReady();
      }
   }

   public TransformedResultImpl(WeakReference<ApiClient> reference) {
      Preconditions.checkNotNullWithMessage(reference, "GoogleApiClient reference must not be null");
      this.clientRef = reference;
      ApiClient client = this.clientRef.get();
      // Falls back to the main looper when the client has already been collected, so the handler
      // always gets a looper.
      Looper looper = client != null ? client.getLooper() : Looper.getMainLooper();
      this.handler = new TransformHandler(this, looper);
   }
}
