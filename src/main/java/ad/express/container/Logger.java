package ad.express.container;

import android.util.Log;

/** The ad SDK's log, one shared instance; everything goes to android.util.Log under the SDK tag. */
public class Logger {

    private static final String TAG = "AdSdk";
    private static volatile Logger instance;

    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    public void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public void error(String tag, String message) {
        e(tag, message);
    }

    public void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public void logError(Throwable throwable) {
        error(throwable);
    }

    public void logException(Throwable throwable) {
        error(throwable);
    }

    public void logThrowable(Throwable throwable) {
        error(throwable);
    }

    public void logMessage(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
