/*
 * Holds a process-wide ExecutorFactory that starts as DefaultExecutorFactory. Because the field is
 * volatile, a replacement assigned on one thread is seen by others.
 */
package app.drawable.support;

public final class ExecutorProvider {
  public static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory(null);
  public static volatile ExecutorFactory factory = ExecutorProvider.DEFAULT_FACTORY;

  public static ExecutorFactory getExecutorFactory() {
    return factory;
  }
}
