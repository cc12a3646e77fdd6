/*
 * Queries conditional properties by origin, name and prefix as a Callable whose result is the
 * connector's return value. call() connects the manager's service host first, then fetches the
 * host again and passes the three strings to its connector.
 */
package app.analytics.tasks;

import java.util.concurrent.Callable;

public final class ConditionalPropertiesCallable implements Callable {
   public final String name;
   public final String origin;
   public final String prefix;
   public final MeasurementManager service;

   public ConditionalPropertiesCallable(MeasurementManager service, String origin, String name, String prefix) {
      this.service = service;
      this.origin = origin;
      this.name = name;
      this.prefix = prefix;
   }

   @Override
   public final Object call() throws Exception {
      MeasurementHost measurementService = MeasurementManager.getService(this.service);
      // The connect must come before the query.
      measurementService.connect();
      return MeasurementManager.getService(this.service).getConnector().queryConditionalProperties(this.origin, this.name, this.prefix);
   }
}
