/*
 * Runs a CancelCallback on an executor when a task ends canceled; successful and failed
 * completions are ignored. cancel() nulls the callback under the lock, so a completion arriving
 * afterwards schedules nothing. The static accessors expose the lock and callback to the
 * CancelCallbackDispatch runnable.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class FailureListenerCallback< TResult > implements CancellableListener< TResult > {
   public final Object    lock;
   public final Executor
                           executor;
   @GuardedBy( "mLock" ) public CancelCallback
                           callback;
   
   public FailureListenerCallback( @NonNull Executor executor, @NonNull CancelCallback callback ) {
      super();
      this.lock = new Object();
      this.executor = executor;
      this.callback = callback;
   }
   
   @Override
   public void cancel() {
      synchronized( this.lock ) {
         this.callback = null;
      }
   }
   
   @Override
   public final void onComplete( @NonNull Task task ) {
      if( task.isCanceled() ) {
         synchronized( this.lock ) {
            // Only the null check is locked; the dispatch is scheduled after the lock is released.
            if( this.callback == null ) {
               return;
            }
         }
         this.executor.execute( new CancelCallbackDispatch( this ) );
      }
   }
   
   public static Object getLock( FailureListenerCallback instance ) {
      return instance.lock;
   }
   
   public static CancelCallback getCallback( FailureListenerCallback instance ) {
      return instance.callback;
   }
}
