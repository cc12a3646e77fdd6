/*
 * On any content change, sets GservicesSettings' invalidated flag to true, ignoring selfChange;
 * nothing here clears it.
 */
package phenotype.flags;

import android.database.ContentObserver;
import android.os.Handler;

public final class ConfigChangeObserver extends ContentObserver {
   public ConfigChangeObserver(Handler handler) {
      super(null);
   }

   @Override
   public final void onChange(boolean selfChange) {
      GservicesSettings.getInvalidatedFlag().set(true);
   }
}
