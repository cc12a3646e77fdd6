/*
 * Handles uncaught thread exceptions by logging the thread's name and the throwable at SEVERE
 * level through java.util.logging.
 */
package ad.express.container;

public class CrashLogger implements java.lang.Thread.UncaughtExceptionHandler {
    public final NamedThreadFactory owner;

    public CrashLogger(NamedThreadFactory noopRunnable) {
        this.owner = noopRunnable;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The throwable is passed separately from the message, so the logger records its stack
        // trace.
        String message = "线程名字=" + thread.getName() + "线程crash信息";
        java.util.logging.Logger.getLogger(CrashLogger.class.getName()).log(java.util.logging.Level.SEVERE, message, throwable);
    }
}
