/*
 * Runs a continuation after its source task completes and settles the chained task with the
 * outcome: cancellation, an exception, or the continuation's return value.
 */
package app.tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;

public final class ChainedTaskRunner implements Runnable {
   public final ChainedTaskCallback instance;
   public final Task             task;
   
   public ChainedTaskRunner( ChainedTaskCallback instance, Task task ){
      super();
      this.instance = instance;
      this.task = task;
   }
   
   @Override
   public final void run(){
      // A canceled source cancels the chained task without calling the continuation.
      if( task.isCanceled() ){
         ChainedTaskCallback.getTask( this.instance ).trySetCanceled();
         return;
      }
      
      Object result;
      try {
         result =
         ChainedTaskCallback.getContinuation( this.instance ).apply( this.task );
      } catch( RuntimeExecutionException e ) {
         // Reading a failed task's result raises this wrapper, and unwrapping it passes the
         // original failure on: a source that failed with an IOException makes the chained task
         // fail with that same IOException. A cause that is null or not an Exception keeps the
         // wrapper.
         if( e.getCause() instanceof Exception ) {
            ChainedTaskCallback.getTask( this.instance ).setException( ( Exception ) e.getCause() );
         }
         else {
            ChainedTaskCallback.getTask( this.instance ).setException( e );
         }
         return;
      } catch( Exception e ) {
         ChainedTaskCallback.getTask( this.instance ).setException( e );
         return;
      }
      
      ChainedTaskCallback.getTask( this.instance ).setResult( result );
   }
}
