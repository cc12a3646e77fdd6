package app.sdk.report;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's business statistics: each record is "category|name|value" for one call's info
 * object. Records are written to the log and kept in memory until refresh hands them off
 * (nothing is sent anywhere from here).
 */
public class BizLogger {

    private static final String TAG = "BizLogger";
    private static final int MAX_RECORDS = 200;
    private static final List<String> RECORDS = new ArrayList<>();

    private static void record(String category, String name, String value) {
        String line = category + "|" + name + "|" + (value == null ? "" : value);
        Log.d(TAG, line);
        synchronized (RECORDS) {
            if (RECORDS.size() >= MAX_RECORDS) {
                RECORDS.remove(0);
            }
            RECORDS.add(line);
        }
    }

    public static void logEvent(Object info, String category, String name) {
        record(category, name, null);
    }

    public static void logEvent(Object info, String category, String name, String value) {
        record(category, name, value);
    }

    public static void logValue(Object info, String category, String name, String value) {
        record(category, name, value);
    }

    public static void logTag(Object info, String category, String name) {
        record(category, name, null);
    }

    public static void logError(Object info, String category, String name, String value) {
        record(category, name, value);
    }

    public static void logException(Object info, String category, String name, Throwable throwable) {
        record(category, name, Log.getStackTraceString(throwable));
    }

    public static void logFailure(Object info, String category, String name, Throwable throwable, String value) {
        record(category, name, value + "|" + Log.getStackTraceString(throwable));
    }

    /** Records which package and token a call was made for. */
    public static void logBind(Context context, Object info, String packageName, String token) {
        record("biz", "bind", packageName + "|" + token);
    }

    /** Takes the records gathered so far; the list starts empty again. */
    public static List<String> refresh(Context context) {
        synchronized (RECORDS) {
            List<String> taken = new ArrayList<>(RECORDS);
            RECORDS.clear();
            return taken;
        }
    }
}
