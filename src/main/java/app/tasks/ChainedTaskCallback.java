/*
 * Chains a continuation onto a source task. When the source completes in any state, onComplete
 * schedules a ChainedTaskRunner on the executor. The runner applies the continuation and settles
 * the held TaskImpl, which is the task handed back to the caller. The static accessors let the
 * runner read the continuation and the target task.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ChainedTaskCallback< TResult, TContinuationResult > implements CancellableListener< TResult > {
   public final Executor
                                              executor;
   public final TaskImpl< TContinuationResult > task;
   public final Continuation< TResult, TContinuationResult >
                                              continuation;
   
   
   public ChainedTaskCallback(
                        @NonNull Executor executor,
                        @NonNull Continuation< TResult, TContinuationResult > continuation,
                        @NonNull TaskImpl< TContinuationResult > task
   ){
      super();
      this.executor = executor;
      this.continuation = continuation;
      this.task = task;
   }
   
   @Override
   public final void cancel(){
      // This callback cannot be canceled, so it must not be registered with TaskStopCallback,
      // whose onStop calls cancel on each live entry.
      throw new UnsupportedOperationException();
   }
   
   @Override
   public final void onComplete( @NonNull Task< TResult > task ){
      this.executor.execute( new ChainedTaskRunner( this, task ) );
   }
   
   public static TaskImpl getTask( ChainedTaskCallback instance ){
      return instance.task;
   }
   
   public static Continuation getContinuation( ChainedTaskCallback instance ){
      return instance.continuation;
   }
}
