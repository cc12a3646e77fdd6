package app.util;

/**
 * Helpers for Throwable that the instance-id store uses when closing streams after a failure.
 */
public final class Throwables {
    /**
     * Records exception as suppressed by th, so that th stays the one thrown.
     */
    public static void addSuppressed(Throwable th, Throwable exception) {
        th.addSuppressed(exception);
    }
}
