/*
 * Limits refreshes to one per 600 seconds of elapsed realtime. tryRefresh initializes AppConfig,
 * then calls BizLogger.refresh only if none ran yet or 600 seconds have passed, and returns
 * whether it did. Exceptions are logged and give false.
 */
package app.update;

import android.content.Context;
import android.os.SystemClock;

import app.sdk.report.BizLogger;
import belterel.biz.AppConfig;
import app.sdk.support.Logger;

public class CookieRefresher {
    public interface Callback{
        void onResult(String code);
    }

    public static long lastRefreshSeconds = 0;

    public static boolean tryRefresh(Context context){
        try{
            AppConfig.getInstance().init(context);
            long now = SystemClock.elapsedRealtime()/1000;
            if(lastRefreshSeconds != 0 && now - lastRefreshSeconds<600){
                return false;
            }
            // Stored before BizLogger.refresh runs, so a refresh that throws still starts the
            // 600-second wait.
            lastRefreshSeconds = now;
            BizLogger.refresh(context);
            return true;
        }catch(Exception ex){
            Logger.logThrowable(ex);
            return false;
        }
    }

    public static void addListener(Callback callback) {
        Logger.setCallback(callback);
    }
}
