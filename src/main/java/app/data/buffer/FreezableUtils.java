/*
 * Turns a list, array or iterable of Freezable items into a new ArrayList of their freeze()
 * results, keeping the source order.
 */
package app.data.buffer;

import java.util.ArrayList;
import java.util.Iterator;

public final class FreezableUtils {
   public static <T, E extends Freezable<T>> ArrayList<T> freezeList(ArrayList<E> list) {
      ArrayList localArrayList = new ArrayList(list.size());
      int i = 0;

      // size() is read once into j, so the loop covers the elements that were present at the
      // start.
      for(int j = list.size(); i < j; ++i) {
         Freezable localFreezable = (Freezable)list.get(i);
         localArrayList.add(localFreezable.freeze());
      }

      return localArrayList;
   }

   public static <T, E extends Freezable<T>> ArrayList<T> freezeArray(E[] array) {
      ArrayList localArrayList = new ArrayList(array.length);

      for(int i = 0; i < array.length; ++i) {
         Freezable localFreezable = array[i];
         // A null element throws NullPointerException here.
         localArrayList.add(localFreezable.freeze());
      }

      return localArrayList;
   }

   public static <T, E extends Freezable<T>> ArrayList<T> freezeIterable(Iterable<E> iterable) {
      ArrayList localArrayList = new ArrayList();

      Freezable localFreezable;
      Object localObject;
      // An Iterable gives no size, so the list starts at default capacity; each frozen value is
      // added in the loop's update clause, after the body runs.
      for(Iterator iterator = iterable.iterator(); iterator.hasNext(); localArrayList.add(localObject)) {
         localFreezable = (Freezable)iterator.next();
         localObject = localFreezable.freeze();
      }

      return localArrayList;
   }
}
