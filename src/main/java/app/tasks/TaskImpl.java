/*
 * Holds the outcome of an asynchronous operation and fans it out to registered callbacks. A
 * producer settles it through setResult, setException, trySetResult, trySetException or
 * trySetCanceled. Each of these updates state under lock and then flushes the pending listeners
 * outside it. Each add method wraps its listener, queues the wrapper and flushes at once if the
 * task is already done, so late registration still fires. Activity-bound variants also register
 * the wrapper with TaskStopCallback, and the continuation methods return a fresh TaskImpl settled
 * by the chained callback.
 */
package app.tasks;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import app.auth.internal.Preconditions;
import javax.annotation.concurrent.GuardedBy;

@SuppressWarnings( {
   "unchecked",
   "rawtypes"
} )
public final class TaskImpl<TResult> extends Task<TResult> {
   // Guards done, result and exception; this class never calls flush while holding it.
   public final Object                   // mLock
                             lock = new Object();
   public final PendingListeners< TResult >
           listeners = new PendingListeners<>();
   // Set by a settling call and never cleared; afterwards setResult and setException are rejected
   // and the try variants return false.
   @GuardedBy( "mLock" )
   public       boolean  done;
   @GuardedBy( "mLock" )
   public       TResult  result;
   @GuardedBy( "mLock" )
   public       Exception
                          exception;
   // Volatile so isCanceled can read it without the lock; it is written only by trySetCanceled,
   // which sets done in the same step.
   public volatile boolean
                          canceled;
   
   @GuardedBy( "mLock" )
   private void ensureComplete(){
      Preconditions.checkStateWithMessage( this.done, "Task is not yet complete" );
   }
   
   @GuardedBy( "mLock" )
   private void ensureNotComplete(){
      Preconditions.checkStateWithMessage(
         !this.done, "Task is already complete"
      );
   }
   
   @GuardedBy( "mLock" )
   private void throwIfCanceled(){
      if( this.canceled ){
         throw new CancellationException(
            "Task is already canceled."
         );
      }
   }
   
   // Lets a listener added after completion still run. The flag is read under the lock, but the
   // flush happens outside it.
   private void notifyListenersIfComplete(){
      synchronized( this.lock ){
         if( !this.done ){
            return;
         }
      }
      this.listeners.flush( this );
   }
   
   @Override
   public final TResult getResult(){
      // Checks run in order: an incomplete task is rejected first, cancellation throws
      // CancellationException, and a stored exception is rethrown inside
      // RuntimeExecutionException. Only a successful task returns result, which may be null.
      synchronized( this.lock ){
         this.ensureComplete();
         this.throwIfCanceled();
         if( this.exception != null ){
            throw new RuntimeExecutionException( this.exception );
         }
         else {
            return this.result;
         }
      }
   }
   
   @Nullable
   @Override
   public final Exception getException(){
      synchronized( this.lock ){
         return this.exception;
      }
   }
   
   @Override
   public final boolean isComplete(){
      synchronized( this.lock ){
         return this.done;
      }
   }
   
   @Override
   public final boolean isCanceled(){
      return this.canceled;
   }
   
   @Override
   public final boolean isSuccessful(){
      synchronized( this.lock ){
         // After trySetCanceled, done and canceled are true and exception is null, so this returns
         // false; after setResult(null) it returns true.
         return this.done && !this.canceled && this.exception == null;
      }
   }
   
   @Override
   public final < X extends Throwable > TResult getResult( @NonNull Class< X > clazz )
      throws X {
      synchronized( this.lock ){
         this.ensureComplete();
         this.throwIfCanceled();
         // A stored exception of the requested class is thrown as is, and any other is wrapped.
         // With clazz IOException, a stored IOException propagates directly, while an
         // IllegalArgumentException arrives inside RuntimeExecutionException. isInstance is false
         // for null, so a successful task returns its result.
         if( clazz.isInstance( this.exception ) ){
            throw clazz.cast( this.exception );
         }
         else if( this.exception != null ){
            throw new RuntimeExecutionException( this.exception );
         }
         else {
            return this.result;
         }
      }
   }
   
   @NonNull
   @Override
   public final Task< TResult > addOnSuccessListener(
      @NonNull Executor executor,
      @NonNull SuccessListener< ? super TResult > listener
   ){
      // The wrapper is queued before the done check, so a completion that lands in between is
      // still delivered by the setter's own flush, which runs after it marks done.
      this.listeners.addListener(
         new SuccessListenerCallback( executor, listener )
      );
      this.notifyListenersIfComplete();
      return this;
   }
   
   
   @NonNull
   @Override
   public final Task< TResult > addOnSuccessListener(
      @NonNull SuccessListener< ? super TResult > listener
   ){
      // The overloads without an executor all default to TaskExecutors.mainThreadExecutor.
      return this.addOnSuccessListener( TaskExecutors.mainThreadExecutor, listener );
   }
   
   
   // the listener is dropped when the activity stops
   @NonNull
   @Override
   public final Task< TResult > addOnSuccessListener(
      @NonNull Activity activity,
      @NonNull SuccessListener< ? super TResult > listener
   ){
      SuccessListenerCallback successCallback =
                            new SuccessListenerCallback<>( TaskExecutors.mainThreadExecutor, listener );
      this.listeners.addListener( successCallback );
      // The same wrapper is held by the task queue and by the activity's TaskStopCallback. When
      // the activity stops, cancel() clears the wrapper's listener, so a later completion delivers
      // nothing.
      TaskStopCallback.get( activity ).addListener( successCallback );
      this.notifyListenersIfComplete();
      return this;
   }
   
   @NonNull
   @Override
   public final Task< TResult > addOnFailureListener(
      @NonNull Executor executor,
      @NonNull FailureListener listener
   ){
      // CancelListenerCallback fires only for failures, meaning tasks that are neither successful
      // nor canceled.
      this.listeners.addListener(
         new CancelListenerCallback( executor, listener )
      );
      this.notifyListenersIfComplete();
      return this;
   }
   
   
   @NonNull
   @Override
   public final Task< TResult > addOnFailureListener(
      @NonNull FailureListener listener
   ){
      return this.addOnFailureListener( TaskExecutors.mainThreadExecutor, listener );
   }
   
   @NonNull
   @Override
   public final Task< TResult > addOnFailureListener(
      @NonNull Activity activity,
      @NonNull FailureListener listener
   ){
      CancelListenerCallback< TResult > failureCallback =
                            new CancelListenerCallback<>( TaskExecutors.mainThreadExecutor, listener );
      this.listeners.addListener( failureCallback );
      TaskStopCallback.get( activity ).addListener( failureCallback );
      this.notifyListenersIfComplete();
      return this;
   }
   
   @NonNull
   @Override
   public final Task< TResult > addOnCanceledListener(
      @NonNull Executor executor,
      @NonNull CancelCallback callback
   ){
      // FailureListenerCallback fires only when the task is canceled.
      this.listeners.addListener(
         new FailureListenerCallback( executor, callback )
      );
      this.notifyListenersIfComplete();
      return this;
   }
   
   @NonNull
   @Override
   public final Task< TResult > addOnCanceledListener( @NonNull CancelCallback callback ){
      return this.addOnCanceledListener( TaskExecutors.mainThreadExecutor, callback );
   }
   
   @NonNull
   @Override
   public final Task< TResult > addOnCanceledListener(
      @NonNull Activity activity, @NonNull CancelCallback callback
   ){
      FailureListenerCallback< TResult > canceledCallback =
                            new FailureListenerCallback<>( TaskExecutors.mainThreadExecutor, callback );
      this.listeners.addListener( canceledCallback );
      TaskStopCallback.get( activity ).addListener( canceledCallback );
      this.notifyListenersIfComplete();
      return this;
   }
   
   @NonNull
   @Override
   public final Task< TResult > addOnCompleteListener(
      @NonNull Executor executor,
      @NonNull CompleteListener< TResult > listener
   ){
      this.listeners.addListener(
         new CompleteListenerCallback( executor, listener )
      );
      this.notifyListenersIfComplete();
      return this;
   }
   
   @NonNull
   @Override
   public final Task< TResult > addOnCompleteListener(
      @NonNull CompleteListener< TResult > listener
   ){
      return this.addOnCompleteListener( TaskExecutors.mainThreadExecutor, listener );
   }
   
   @NonNull
   @Override
   public final Task< TResult > addOnCompleteListener(
      @NonNull Activity activity,
      @NonNull CompleteListener< TResult > listener
   ){
      CompleteListenerCallback completeCallback =
                            new CompleteListenerCallback<>( TaskExecutors.mainThreadExecutor, listener );
      this.listeners.addListener( completeCallback );
      TaskStopCallback.get( activity ).addListener( completeCallback );
      this.notifyListenersIfComplete();
      return this;
   }
   
   @NonNull
   @Override
   public final < TContinuationResult > Task< TContinuationResult > continueWith(
      @NonNull Executor executor,
      @NonNull Continuation< TResult, TContinuationResult > continuation
   ){
      // The returned task starts incomplete and is settled by a ChainedTaskRunner once this task
      // completes in any state. It is not tied to any activity.
      TaskImpl taskImpl = new TaskImpl();
      this.listeners.addListener( new ChainedTaskCallback( executor, continuation, taskImpl ) );
      this.notifyListenersIfComplete();
      return taskImpl;
   }
   
   @NonNull
   @Override
   public final < TContinuationResult > Task< TContinuationResult > continueWith(
      @NonNull Continuation< TResult, TContinuationResult > continuation
   ){
      return this.continueWith( TaskExecutors.mainThreadExecutor, continuation );
   }
   
   
   @NonNull
   @Override
   public final < TContinuationResult > Task< TContinuationResult > continueWithTask(
      @NonNull Continuation< TResult, Task< TContinuationResult > > continuation
   ){
     return this.continueWithTask(TaskExecutors.mainThreadExecutor, continuation);
   }
   
   @NonNull
   @Override
   public final < TContinuationResult > Task< TContinuationResult > continueWithTask(
      @NonNull Executor executor,
      @NonNull Continuation< TResult, Task< TContinuationResult > > continuation
   ){
      TaskImpl taskImpl = new TaskImpl();
      this.listeners.addListener( new ChainedTaskAsyncCallback( executor, continuation, taskImpl ) );
      this.notifyListenersIfComplete();
      return taskImpl;
   }
   
   @NonNull
   @Override
   public final < TContinuationResult > Task< TContinuationResult > onSuccessTask(
      Executor executor,
      SuccessContinuation< TResult, TContinuationResult > successContinuation
   ){
      TaskImpl taskImpl = new TaskImpl();
      this.listeners.addListener( new ContinuationHolder( executor, successContinuation, taskImpl ) );
      this.notifyListenersIfComplete();
      return taskImpl;
   }
   
   @NonNull
   @Override
   public final < TContinuationResult > Task< TContinuationResult > onSuccessTask(
      @NonNull SuccessContinuation< TResult, TContinuationResult > successContinuation
   ){
      return this.onSuccessTask( TaskExecutors.mainThreadExecutor, successContinuation );
   }
   
   public final void setResult( TResult result ){
      synchronized( this.lock ){
         // A second settle is rejected by ensureNotComplete, and this includes a task that was
         // already canceled; trySetResult is the form that tolerates an earlier completion.
         this.ensureNotComplete();
         this.done = true;
         this.result = result;
      }
      // Listeners are flushed only after the lock is released, so no callback runs while this
      // task's lock is held.
      this.listeners.flush( this );
   }
   
   public final void setException( @NonNull Exception exception ){
      // Null is rejected before locking, so a bad argument leaves the task untouched.
      Preconditions.checkNotNullWithMessage( exception, "Exception must not be null" );
      synchronized( this.lock ){
         this.ensureNotComplete();
         this.done = true;
         this.exception = exception;
      }
      this.listeners.flush( this );
   }
   
   public final boolean trySetException( @NonNull Exception exception ){
      Preconditions.checkNotNullWithMessage( exception, "Exception must not be null" );
      synchronized( this.lock ){
         // The first outcome is kept: after trySetCanceled, a later trySetException(e) returns
         // false and getException stays null.
         if( this.done ){
            return false;
         }
         else {
            this.done = true;
            this.exception = exception;
         }
      }
      this.listeners.flush( this );
      return true;
   }
   
   public final boolean trySetResult( TResult result ){
      synchronized( this.lock ){
         if( this.done ){
            return false;
         }
         else {
            this.done = true;
            this.result = result;
         }
      }
      this.listeners.flush( this );
      return true;
   }
   
   public final boolean trySetCanceled(){
      synchronized( this.lock ){
         if( this.done ){
            return false;
         }
         else {
            this.done = true;
            // Cancellation also marks the task done, so it counts as complete, blocks every later
            // setter and leaves exception null.
            this.canceled = true;
         }
      }
      this.listeners.flush( this );
      return true;
   }
   
   
   // Cancels the registered listeners when the hosting activity stops.
   public static class TaskStopCallback extends LifecycleCallback {
      
      /**
       * Entries are weak references, so this list does not keep registered wrappers alive; onStop
       * skips any whose referent has been collected.
       */
      public final List< WeakReference< CancellableListener< ? > > > listeners = new ArrayList<>();
      
      public TaskStopCallback( LifecycleFragment fragment ){
         super( fragment );
         // Registering under the tag that get looks up makes later get calls for the same activity
         // reuse this instance.
         fragment.addCallback( "TaskOnStopCallback", this );
      }
      
      public static TaskStopCallback get( Activity activity ){
         LifecycleFragment  lifecycle =
                            LifecycleCallback.getFragment( activity );
         TaskStopCallback   stopCallback =
                            lifecycle.getCallbackOrNull( "TaskOnStopCallback", TaskStopCallback.class );
         // A new callback is created, and registers itself, only when the fragment has none yet.
         return stopCallback == null ? new TaskStopCallback( lifecycle ) : stopCallback;
      }
      
      @MainThread
      @Override
      public void onStop(){
         // Synchronized on the list because addListener can be called from any thread while onStop
         // runs on the main thread.
         synchronized( this.listeners ){
            for( Object listener : this.listeners ){
               WeakReference  curr = ( WeakReference ) listener;
               Object         currActualWeak = curr.get();
               if( currActualWeak != null ){
                  ( ( CancellableListener ) currActualWeak ).cancel();
               }
            }
            // Clearing means each registration is canceled at most once; wrappers added after this
            // stop are canceled only by the next stop.
            this.listeners.clear();
         }
      }
      
      public final < T >void addListener(
         CancellableListener< T > report
      ){
         synchronized( this.listeners ){
            this.listeners.add( new WeakReference( report ) );
         }
      }
   }
}
