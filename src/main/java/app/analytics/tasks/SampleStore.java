/*
 * Keeps one reservoir sample of string values per time window in shared preferences, under three
 * keys built from a prefix. recordSample counts each call and keeps the newest value with
 * probability 1/count, so every value in a window is equally likely to be the one kept.
 * retrieveSample returns the kept value and count once a full window has passed, and resets the
 * window when it reads or when too much time has gone by. Both methods must run on the worker
 * thread the store checks.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.content.SharedPreferences;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.util.VisibleForTesting;

public final class SampleStore {
   public final String countKey;
   @VisibleForTesting
   public final String startKey;
   public final PreferenceStore store;
   public final String valueKey;
   public final long windowMillis;

   public SampleStore(PreferenceStore store, String prefix, long windowMillis) {
      this.store = store;
      Preconditions.checkNotEmpty(prefix);
      Preconditions.checkArgument(windowMillis > 0L);
      // Keys are the prefix plus ":start", ":count" or ":value"; for example, prefix "x" gives
      // "x:start".
      String key = String.valueOf(prefix).concat(":start");
      this.startKey = key;
      key = String.valueOf(prefix).concat(":count");
      this.countKey = key;
      key = String.valueOf(prefix).concat(":value");
      this.valueKey = key;
      this.windowMillis = windowMillis;
   }

   @WorkerThread
   private final void resetWindow() {
      // Clears count and value and stamps the window start with the current clock time; apply()
      // writes the change asynchronously.
      this.store.checkWorkerThread();
      long now = this.store.getClock().currentTimeMillis();
      SharedPreferences.Editor editor = PreferenceStore.preferencesOf(this.store).edit();
      editor.remove(this.countKey);
      editor.remove(this.valueKey);
      editor.putLong(this.startKey, now);
      editor.apply();
   }

   @WorkerThread
   private final long getStartTime() {
      return PreferenceStore.preferencesOf(this.store).getLong(this.startKey, 0L);
   }

   @WorkerThread
   public final void recordSample(String value, long weight) {
      this.store.checkWorkerThread();
      // A zero start time means no window is open yet, so one is opened before counting.
      if (this.getStartTime() == 0L) {
         this.resetWindow();
      }

      // A null value is stored as an empty string.
      value = value == null ? "" : value;
      long count = PreferenceStore.preferencesOf(this.store).getLong(this.countKey, 0L);
      if (count <= 0L) {
         SharedPreferences.Editor editor = PreferenceStore.preferencesOf(this.store).edit();
         editor.putString(this.valueKey, value);
         editor.putLong(this.countKey, 1L);
         editor.apply();
      } else {
         // Masking with Long.MAX_VALUE clears the sign bit, which keeps the draw between 0 and
         // Long.MAX_VALUE.
         long random = this.store.getExecutor().getRandom().nextLong() & 9223372036854775807L;
         long newCount = count + 1L;
         // Replaces the stored value with probability 1 / newCount.
         boolean replace;
         // Example: with a count of 3, newCount is 4 and the threshold is Long.MAX_VALUE / 4, so
         // about a quarter of draws replace the value.
         if (random < 9223372036854775807L / newCount) {
            replace = true;
         } else {
            replace = false;
         }

         SharedPreferences.Editor editor = PreferenceStore.preferencesOf(this.store).edit();
         if (replace) {
            editor.putString(this.valueKey, value);
         }

         editor.putLong(this.countKey, newCount);
         editor.apply();
      }

   }

   @WorkerThread
   public final Pair<String, Long> retrieveSample() {
      this.store.checkWorkerThread();
      this.store.checkWorkerThread();
      long startTime = this.getStartTime();
      long elapsed;
      if (startTime == 0L) {
         this.resetWindow();
         elapsed = 0L;
      } else {
         // Math.abs makes a clock that moved backwards still count as elapsed time.
         elapsed = Math.abs(startTime - this.store.getClock().currentTimeMillis());
      }

      // Before one full window has passed, nothing is returned and sampling goes on.
      if (elapsed < this.windowMillis) {
         return null;
      } else if (elapsed > this.windowMillis << 1) {
         this.resetWindow();
         return null;
      } else {
         String value = PreferenceStore.preferencesOf(this.store).getString(this.valueKey, null);
         long count = PreferenceStore.preferencesOf(this.store).getLong(this.countKey, 0L);
         this.resetWindow();
         // A missing value or a zero count yields PreferenceStore.defaultAdIdPair instead of null.
         return value != null && count > 0L ? new Pair<>(value, count) : PreferenceStore.defaultAdIdPair;
      }
   }
}
