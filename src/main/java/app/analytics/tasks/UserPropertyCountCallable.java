/*
 * Counts user properties that match origin, name and prefix, as a Callable whose result is the
 * connector's count. call() connects the manager's service host before the query, and exceptions
 * from either step reach whoever runs the Callable.
 */
package app.analytics.tasks;

import java.util.concurrent.Callable;

public final class UserPropertyCountCallable implements Callable {
   public final String name;
   public final String origin;
   public final String prefix;
   public final MeasurementManager service;

   public UserPropertyCountCallable(MeasurementManager service, String origin, String name, String prefix) {
      this.service = service;
      this.origin = origin;
      this.name = name;
      this.prefix = prefix;
   }

   @Override
   public final Object call() throws Exception {
      MeasurementHost measurementService = MeasurementManager.getService(this.service);
      measurementService.connect();
      return MeasurementManager.getService(this.service).getConnector().countUserProperties(this.origin, this.name, this.prefix);
   }
}
