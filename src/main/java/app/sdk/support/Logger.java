/*
 * Routes every log level and throwable through one print method that timestamps the text and hands
 * it to a registered CookieRefresher.Callback; until setCallback installs one, output is
 * discarded. Tags and messages are first wrapped as "[tag][message]", and throwables are rendered
 * as full stack traces.
 */
package app.sdk.support;

import app.update.CookieRefresher;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    public static final String TAG = "alipaysdk";
    public static CookieRefresher.Callback callback = null;

    public static void info(String tag, String log) {
        print(formatMessage(tag, log));
    }

    /**
     * A null tag or log becomes empty, so formatMessage("pay", null) gives "[pay][]".
     */
    public static String formatMessage(String tag, String log) {
        if (tag == null) {
            tag = "";
        }
        if (log == null) {
            log = "";
        }
        return String.format("[%s][%s]", tag, log);
    }

    public static void setCallback(CookieRefresher.Callback callback2) {
        callback = callback2;
    }

    public static void print(String log) {
        try {
            // Reads the field once so the null check and the call use the same callback even if
            // setCallback runs meanwhile; the time uses a 12-hour clock with milliseconds, and
            // anything the callback throws is swallowed.
            CookieRefresher.Callback current = callback;
            if (current != null) {
                current.onResult(String.format("[AlipaySDK] %s %s",
                        new SimpleDateFormat("hh:mm:ss.SSS", Locale.getDefault()).format(new Date()),
                        log));
            }
        } catch (Throwable ignored) {
        }
    }

    public static void logWithThrowable(String tag, String log, Throwable throwable) {
        print(formatMessage(tag, log) + " " + stackTraceOf(throwable));
    }

    public static String stackTraceOf(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        return writer.toString();
    }

    public static void logThrowable(Throwable throwable) {
        // Null throwables are ignored, and any failure while printing is swallowed.
        if (throwable == null) {
            return;
        }
        try {
            print(stackTraceOf(throwable));
        } catch (Throwable ignored) {
        }
    }

    public static void warn(String tag, String log) {
        print(formatMessage(tag, log));
    }

    public static void debug(String tag, String log) {
        print(formatMessage(tag, log));
    }

    public static void error(String tag, String log) {
        print(formatMessage(tag, log));
    }

}
