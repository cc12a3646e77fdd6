/*
 * Holds one executor that is created when the class loads and shared by every caller of
 * getExecutor.
 */
package analytics.conversion;

import java.util.concurrent.ExecutorService;

import app.drawable.support.ExecutorProvider;
import app.threading.pool.NumberedThreadFactory;

public final class ExecutorHolder {
    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /**
     * Threads come from a factory named "GAC_Executor", and the values 2 and 9 are passed to
     * newExecutor unchanged.
     */
    public static final ExecutorService EXECUTOR = ExecutorProvider.getExecutorFactory().newExecutor(
            2,
            new NumberedThreadFactory("GAC_Executor"),
            9
    );
}
