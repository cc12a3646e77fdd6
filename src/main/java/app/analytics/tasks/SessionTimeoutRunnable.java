/*
 * Runnable that writes the given timeout into the dispatcher's sessionTimeout value and then logs
 * it at debug level.
 */
package app.analytics.tasks;

public final class SessionTimeoutRunnable implements Runnable {
   public final AppMeasurementContext owner;
   public final long timeoutMillis;

   public SessionTimeoutRunnable(AppMeasurementContext owner, long timeoutMillis) {
      this.owner = owner;
      this.timeoutMillis = timeoutMillis;
   }

   @Override
   public final void run() {
      this.owner.getDispatcher().sessionTimeout.setValue(this.timeoutMillis);
      this.owner.getLogger().getDebugLogger().log("Session timeout duration set", this.timeoutMillis);
   }
}
