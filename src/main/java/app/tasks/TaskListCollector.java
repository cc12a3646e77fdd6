/*
 * Continuation that ignores its input task and returns the stored tasks' results as a list in the
 * collection's iteration order. An empty collection yields Collections.emptyList(), which cannot
 * be modified.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class TaskListCollector implements Continuation {
   
   public final Collection tasks;
   
   public TaskListCollector( Collection tasks ) {
      this.tasks = tasks;
   }
   
   @Override
   public final Object apply( @NonNull Task task ) throws Exception {
      if( tasks.size() == 0 ) {
         return Collections.emptyList();
      }
      else {
         List list = new ArrayList();
         for( Object obj : tasks ) {
            Task task2 = ( Task ) obj;
            // If any task's getResult throws, apply throws too and no partial list is returned.
            list.add( task2.getResult() );
         }
         return list;
      }
   }
}
