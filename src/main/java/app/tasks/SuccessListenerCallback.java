/*
 * Wraps a SuccessListener so that a successful task's result reaches it on a chosen executor, and
 * lets cancel() detach it. onComplete filters for success, checks the listener under the lock, and
 * then schedules a SuccessDispatch. That runnable reads the lock and listener through the static
 * accessors and checks the listener again before calling it.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class SuccessListenerCallback< TResult > implements CancellableListener< TResult > {
   
   public final    Object lock;
   public final    Executor
                          executor;
   /**
    * Null once canceled; cancel writes it and SuccessDispatch reads it while holding lock.
    */
   @GuardedBy( "mLock" ) public       SuccessListener< ? super TResult >
                          listener;
   
   
   public SuccessListenerCallback( @NonNull Executor executor,
                                   @NonNull SuccessListener< ? super TResult > listener ) {
      super();
      this.lock = new Object();
      this.executor = executor;
      this.listener = listener;
   }
   
   @Override
   public void cancel() {
      synchronized( this.lock ) {
         this.listener = null;
      }
   }
   
   @Override
   public final void onComplete( @NonNull Task< TResult > task ) {
      // Failed and canceled tasks are skipped, since isSuccessful requires done, not canceled and
      // no exception.
      if( task.isSuccessful() ) {
         synchronized( this.lock ) {
            if( this.listener == null ) {
               return;
            }
         }
         this.executor.execute( new SuccessDispatch( this, task ) );
      }
   }
   
   public static Object getLock( SuccessListenerCallback instance ) {
      return instance.lock;
   }
   
   public static SuccessListener getListener( SuccessListenerCallback instance ) {
      return instance.listener;
   }
}
