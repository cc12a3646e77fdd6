/*
 * Thread-local flag whose initial value on each thread is false.
 */
package analytics.conversion;

public final class BooleanThreadLocal extends ThreadLocal {
   @Override
   public final Object initialValue() {
      return false;
   }
}
