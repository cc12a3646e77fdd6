/*
 * Callbacks for changes to all observed data or to a range of it, plus a registrar interface for
 * adding and removing observers.
 */
package app.data.buffer;

public abstract interface DataObserver {
   interface ObserverRegistrar {
       void registerObserver(DataObserver observer);
       void unregisterObserver(DataObserver observer);
   }

   void onDataChanged();

   void onDataRangeChanged(int start, int count);

   void onDataRangeInserted(int start, int count);

   void onDataRangeMoved(int fromPosition, int toPosition, int count);

   void onDataRangeRemoved(int start, int count);
}
