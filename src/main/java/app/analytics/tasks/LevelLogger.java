/*
 * Binds a fixed level and two flags to a RemoteLogger so that callers pass only a message and up
 * to three arguments. Each method forwards level, verbose and sampled and fills the unused
 * argument slots with null.
 */
package app.analytics.tasks;

public final class LevelLogger {
   public final int level;
   public final RemoteLogger logger;
   public final boolean sampled;
   public final boolean verbose;

   public LevelLogger(RemoteLogger logger, int level, boolean verbose, boolean sampled) {
      this.logger = logger;
      this.level = level;
      this.verbose = verbose;
      this.sampled = sampled;
   }

   public final void log(String message, Object arg) {
      // logger.log takes its parameters in this order: level, verbose, sampled, message, then
      // three argument slots.
      this.logger.log(this.level, this.verbose, this.sampled, message, arg, null, null);
   }

   public final void logValue(String message, Object arg1, Object arg2) {
      this.logger.log(this.level, this.verbose, this.sampled, message, arg1, arg2, null);
   }

   public final void logValues(String message, Object arg1, Object arg2, Object arg3) {
      this.logger.log(this.level, this.verbose, this.sampled, message, arg1, arg2, arg3);
   }

   public final void logMessage(String message) {
      this.logger.log(this.level, this.verbose, this.sampled, message, null, null, null);
   }
}
