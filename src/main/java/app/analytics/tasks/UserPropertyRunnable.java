/*
 * Runnable that connects the manager's service host and then passes the stored user property and
 * app metadata to its setUserProperty. The connect call always comes before the set.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzn;

public final class UserPropertyRunnable implements Runnable {
   public final zzn appMetadata;
   public final MeasurementManager owner;
   public final zzkh userProperty;

   public UserPropertyRunnable(MeasurementManager owner, zzkh userProperty, zzn appMetadata) {
      this.owner = owner;
      this.userProperty = userProperty;
      this.appMetadata = appMetadata;
   }

   @Override
   public final void run() {
      MeasurementManager.getService(this.owner).connect();
      MeasurementManager.getService(this.owner).setUserProperty(this.userProperty, this.appMetadata);
   }
}
