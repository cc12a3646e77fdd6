/*
 * Runnable that connects the manager's service host and then passes the stored app metadata to its
 * initializeForApp, always in that order.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzn;

public final class ConfigFetchRunnable implements Runnable {
   public final zzn appMetadata;
   public final MeasurementManager owner;

   public ConfigFetchRunnable(MeasurementManager owner, zzn appMetadata) {
      this.owner = owner;
      this.appMetadata = appMetadata;
   }

   @Override
   public final void run() {
      MeasurementManager.getService(this.owner).connect();
      MeasurementManager.getService(this.owner).initializeForApp(this.appMetadata);
   }
}
