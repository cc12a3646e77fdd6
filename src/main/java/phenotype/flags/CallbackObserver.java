/*
 * Forwards every content change notification to its FlagRefresher by calling refresh(), whatever
 * selfChange says.
 */
package phenotype.flags;

import android.database.ContentObserver;
import android.os.Handler;

public final class CallbackObserver extends ContentObserver {
   public final FlagRefresher callback;

   public CallbackObserver(FlagRefresher callback, Handler handler) {
      super(null);
      this.callback = callback;
   }

   @Override
   public final void onChange(boolean selfChange) {
      this.callback.refresh();
   }
}
