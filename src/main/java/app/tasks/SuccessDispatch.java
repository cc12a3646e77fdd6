/*
 * Hands a successful task's result to the listener of a SuccessListenerCallback. It rechecks the
 * listener under that callback's lock, because cancel() may have cleared it after this runnable
 * was scheduled.
 */
package app.tasks;

public final class SuccessDispatch implements Runnable {
   public final SuccessListenerCallback instance;
   public final Task
                   task;
   
   public SuccessDispatch( SuccessListenerCallback self, Task task ) {
      super();
      this.instance = self;
      this.task = task;
   }
   
   @Override
   public final void run() {
      // onSuccess runs while the lock is held, so a concurrent cancel() waits until the listener
      // returns.
      synchronized( SuccessListenerCallback.getLock(instance) ) {
         if( SuccessListenerCallback.getListener(instance) != null ) {
            SuccessListenerCallback.getListener(instance)
                    .onSuccess(
                            task.getResult()
                    );
         }
         
      }
   }
}
