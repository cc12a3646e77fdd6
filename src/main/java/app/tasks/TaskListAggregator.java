/*
 * Continuation that ignores its input task and returns Tasks.forResult of a copy of the stored
 * collection. The result therefore lists the task objects themselves, not their results, and the
 * copy is taken when apply runs.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TaskListAggregator implements Continuation {
   
   public final Collection tasks;
   
   public TaskListAggregator( Collection tasks ) {
      this.tasks = tasks;
   }
   
   @Override
   public final Object apply( @NonNull Task task ) throws Exception {
      List results = new ArrayList();
      results.addAll( tasks );
      return Tasks.forResult(results);
   }
}
