/*
 * Integer status codes starting at 1000 for success, failure, timeout and cancellation.
 */
package app.crypto.envelope;

public class ErrorCodes {
    public static final int CODE_OK = 1000;
    public static final int CODE_FAILED = 1001;
    public static final int CODE_TIMEOUT = 1002;
    public static final int CODE_CANCELLED = 1003;
}
