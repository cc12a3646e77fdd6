package app.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the unread count on the launcher icon: the count goes to the launcher through the common
 * BADGE_COUNT_UPDATE broadcast (launchers that support it draw the number; others ignore it).
 * iconRes, when not 0, is sent as the badge's small icon.
 */
public class BadgeHelper {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBadgeCount(Context context, int count, int iconRes) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        if (component != null) intent.putExtra("badge_count_class_name", component.getClassName());
        if (iconRes != 0) intent.putExtra("badge_icon", iconRes);
        context.sendBroadcast(intent);
    }
}
