package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

// Runs each command immediately on the calling thread.
public final class DirectExecutor implements Executor {
   /**
    * No thread hop, so an exception thrown by the command reaches the caller directly.
    */
   @Override
   public final void execute(@NonNull Runnable command) {
      command.run();
   }
}
