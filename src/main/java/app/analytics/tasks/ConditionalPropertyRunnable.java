package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzq;

public final class ConditionalPropertyRunnable implements Runnable {
   public final MeasurementManager owner;
   public final zzq property;

   public ConditionalPropertyRunnable(MeasurementManager owner, zzq property) {
      this.owner = owner;
      this.property = property;
   }

   @Override
   public final void run() {
      // connect() runs first so the clear request goes to a connected service.
      MeasurementManager.getService(this.owner).connect();
      MeasurementManager.getService(this.owner).clearConditionalUserProperty(this.property);
   }
}
