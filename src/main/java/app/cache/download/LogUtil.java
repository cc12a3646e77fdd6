package app.cache.download;

import android.util.Log;

/**
 * App log: on only when enabled through ManagerConfig.configureLogging; errors are always logged.
 */
public class LogUtil {
    public static String tag = "LogUtil";
    public static boolean enabled = false;
    public static boolean writeToFile = false;

    public static void setConfig(String logTag, boolean isGlobalEnable, boolean isWriteToFile) {
        if (logTag != null && !logTag.isEmpty()) tag = logTag;
        enabled = isGlobalEnable;
        writeToFile = isWriteToFile;
    }

    public static void logInfo(String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void printException(Throwable e) {
        logException(e);
    }
}
