package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzw;

public final class ConditionalPropertyRunnable implements Runnable {
   public final MeasurementManager owner;
   public final zzw property;
   public final MeasurementManager manager;

   public ConditionalPropertyRunnable(MeasurementManager owner, zzw property) {
      this.owner = owner;
      this.manager = owner;
      this.property = property;
   }

   @Override
   public final void run() {
      // connect() runs first so the clear request goes to a connected service.
      MeasurementManager.getService(this.owner).connect();
      MeasurementManager.getService(this.owner).clearConditionalUserProperty(this.property);
   }

   /**
    * Hands the property to the processor instead of the service. The processor is told to start
    * before the property is handed over; keep this order.
    */
   public final void handleOnProcessor() {
      MeasurementManager.getProcessor(manager).ensureStarted();
      MeasurementManager.getProcessor(manager).handleConditionalProperty(property);
   }
}
