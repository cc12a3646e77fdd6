package app.cache.download;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Facts about the device and screen.
 */
public class DeviceInfo {

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return UiUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether one of this app's processes is in the foreground. */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.startsWith(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Moves this app's running task to the front; false when it has none. */
    public static boolean bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am == null ? null : am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) return false;
        tasks.get(0).moveToFront();
        return true;
    }

    /** The device's own phone number as the SIM reports it; "" when unknown or not permitted. */
    public static String getPhoneNumber() {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                    UiUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
