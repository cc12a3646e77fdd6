/*
 * Reports a task's failure to a FailureListener on a chosen executor. onComplete acts only when
 * the task ended neither successfully nor canceled. It checks the listener under the lock and then
 * schedules a FailureListenerDispatch, which reads the lock and listener back through the static
 * accessors. cancel() nulls the listener, so a completion that arrives afterwards schedules
 * nothing.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class CancelListenerCallback< TResult > implements CancellableListener< TResult > {
   
   public final Object    lock;
   public final Executor
                           executor;
   @GuardedBy( "mLock" ) public FailureListener
                           listener;
   
   
   public CancelListenerCallback( @NonNull Executor executor, @NonNull FailureListener listener ) {
      super();
      this.lock = new Object();
      this.executor = executor;
      this.listener = listener;
   }
   
   @Override
   public void cancel() {
      synchronized( this.lock ) {
         listener = null;
      }
   }
   
   @Override
   public final void onComplete( @NonNull Task< TResult > task ) {
      // Canceled tasks are excluded even though they are not successful: after trySetCanceled,
      // isCanceled is true and nothing is dispatched.
      if( !task.isSuccessful() && !task.isCanceled() ) {
         synchronized( this.lock ) {
            if( this.listener == null ) {
               return;
            }
         }
         this.executor.execute( new FailureListenerDispatch( this, task ) );
      }
   }
   
   public static Object getLock( CancelListenerCallback instance ) {
      return instance.lock;
   }
   
   public static FailureListener getListener( CancelListenerCallback instance ) {
      return instance.listener;
   }
}
