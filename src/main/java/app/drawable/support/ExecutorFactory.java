/*
 * Creates an ExecutorService from a type code, a thread factory and a thread count.
 */
package app.drawable.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
  ExecutorService newExecutor(int type, ThreadFactory factory, int nThreads);
}
