/*
 * Tracks cancellation with an internal Void task. complete() settles that task, and isCanceled
 * reports whether it has settled. Each cancel listener is attached as a success listener on the
 * task, so a listener added after completion still fires.
 */
package app.tasks;

import androidx.annotation.NonNull;

public final class CancellationSourceImpl extends CancelHandle {
   
   public final TaskImpl< Void >
           task = new TaskImpl<>();
   
   @Override
   public final boolean isCanceled() {
      return this.task.isComplete();
   }
   
   
   @Override
   public final CancelHandle addCancelListener( @NonNull CancelListener listener ) {
      this.task.addOnSuccessListener(
              new CancelListenerDispatch( this, listener )
      );
      return this;
   }
   
   public final void complete() {
      // trySetResult returns false on repeat calls, so completing twice changes nothing.
      this.task.trySetResult( null );
   }
}
