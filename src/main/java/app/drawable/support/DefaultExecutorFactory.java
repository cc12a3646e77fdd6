/*
 * Default ExecutorFactory that builds a fixed pool from the given ThreadFactory.
 */
package app.drawable.support;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class DefaultExecutorFactory implements ExecutorFactory {
  public DefaultExecutorFactory() {}

  @Override @NonNull public ExecutorService newExecutor(
      int type,
      ThreadFactory factory,
      int nThreads) {
    // type and nThreads are not consulted, so the pool size is always 2.
    return Executors.newFixedThreadPool(2, factory);
  }

  public DefaultExecutorFactory(ConstructorMarker marker) {
    this();
  }
}
