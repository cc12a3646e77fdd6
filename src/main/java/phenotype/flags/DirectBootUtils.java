/*
 * Tells whether the current user is unlocked, so that credential-protected storage can be used.
 * Below API 24 the answer is always true. On 24 and later, checkUnlockedCached asks UserManager
 * until it reports unlocked and then remembers that. checkUserUnlocked keeps the cached
 * UserManager between calls and drops it once the user is unlocked.
 */
package phenotype.flags;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import androidx.annotation.GuardedBy;
import androidx.annotation.RequiresApi;

public class DirectBootUtils {
   @GuardedBy("DirectBootUtils.class")
   public static UserManager userManager;
   /**
    * Starts true before API 24, so the check there never reaches UserManager; once set true it is
    * never set back.
    */
   public static volatile boolean userUnlocked = !isAtLeastNougat();
   @GuardedBy("DirectBootUtils.class")
   public static boolean unlockCheckDone = false;

   public static boolean isAtLeastNougat() {
      boolean value;
      if (Build.VERSION.SDK_INT >= 24) {
         value = true;
      } else {
         value = false;
      }

      return value;
   }

   // Tries twice, dropping the cached UserManager when it throws a NullPointerException.
   @TargetApi(24)
   @GuardedBy("DirectBootUtils.class")
   @RequiresApi(24)
   public static boolean checkUserUnlocked(Context context) {
      // A missing UserManager counts as unlocked, and so does a user that is not running; if both
      // attempts throw, the result stays false.
      boolean unlocked = false;

      for(int attempt = 1; attempt <= 2; ++attempt) {
         if (userManager == null) {
            userManager = context.getSystemService(UserManager.class);
         }

         UserManager manager = userManager;
         if (manager == null) {
            return true;
         }

         try {
            unlocked = manager.isUserUnlocked() || !manager.isUserRunning(android.os.Process.myUserHandle());
         } catch (NullPointerException e) {
            userManager = null;
            continue;
         }
         break;
      }

      if (unlocked) {
         userManager = null;
      }
      return unlocked;
   }

   public static boolean isStorageAvailable(Context context) {
      if (Build.VERSION.SDK_INT < 24) {
         return true;
      } else {
         return checkUnlockedCached(context);
      }
   }

   @TargetApi(24)
   @RequiresApi(24)
   public static boolean checkUnlockedCached(Context context) {
      if (userUnlocked) {
         return true;
      }
      synchronized (DirectBootUtils.class) {
         if (userUnlocked) {
            return true;
         }
         boolean unlocked = checkUserUnlocked(context);
         // Only a true result is stored; a locked result is queried again on the next call.
         if (unlocked) {
            userUnlocked = unlocked;
         }
         return unlocked;
      }
   }
}
