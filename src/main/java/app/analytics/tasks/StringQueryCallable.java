package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

public final class StringQueryCallable implements Callable {
   public final zzn appMetadata;
   public final String name;
   public final String origin;
   public final MeasurementManager service;

   public StringQueryCallable(MeasurementManager service, zzn appMetadata, String origin, String name) {
      this.service = service;
      this.appMetadata = appMetadata;
      this.origin = origin;
      this.name = name;
   }

   @Override
   public final Object call() throws Exception {
      MeasurementHost measurementService = MeasurementManager.getService(this.service);
      measurementService.connect();
      // Connects first, then queries with the metadata's zza value plus origin and name. The
      // query result is the Callable's result.
      return MeasurementManager.getService(this.service).getConnector().queryConditionalProperties(this.appMetadata.zza, this.origin, this.name);
   }
}
