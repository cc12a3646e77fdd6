package ad.express.container;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Zero until the first getDensity call. Below 0.01 counts as unset, so after the first read
     * the value is reused, even if the configuration changes.
     */
    public static float cachedDensity;

    public static float getDensity(Context context) {
        if (cachedDensity < 0.01D) {
            cachedDensity = getDisplayMetrics(context).density;
        }
        return cachedDensity;
    }

    /**
     * Truncates, unlike dpToPx, which rounds. At density 2.75, 10 gives 27 here and 28 in dpToPx.
     * Any exception returns the input unchanged.
     */
    public static int dipToPx(Context context, int px) {
        try {
            float density = ScreenUtils.getDensity(context);
            return (int) ((float) px * density);
        } catch (Exception e) {
            return px;
        }
    }

    /**
     * Adding 0.5 rounds positive results to the nearest integer. Density is read fresh here, not
     * from the cache.
     */
    public static int pxToDip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int pxToDp(Context context, int px) {
        try {
            float density = ScreenUtils.getDensity(context);
            return (int) ((float) px / density);
        } catch (Exception e) {
            return px;
        }
    }

    /**
     * One shared instance is filled in place. Every caller gets the same object, and each call
     * overwrites it.
     */
    public static DisplayMetrics displayMetrics;

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
        }

        try {
            // API 17 and later read the real size, including system decorations. If this throws,
            // the previous or zeroed metrics are returned.
            if (DeviceInfoCache.getInstance(context).getSdkInt() >= 17) {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
            } else {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            }
        } catch (Throwable e) {
            Logger.getInstance().logThrowable(e);
        }

        return displayMetrics;
    }

    /**
     * Always portrait-shaped, with the shorter side as width: 2400x1080 gives a 1080x2400 rect.
     */
    public static Rect getScreenRect(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        Rect rect = null;
        try {
            if (dm.widthPixels > dm.heightPixels) {
                rect = new Rect(0, 0, dm.heightPixels, dm.widthPixels);
            } else {
                rect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
            }
        } catch (Exception e) {
        }
        return rect;
    }

    public static int getScreenWidth(Context context) {
        Rect rect = getScreenRect(context);
        return rect.width();
    }

    public static int getScreenHeight(Context context) {
        Rect rect = getScreenRect(context);
        return rect.height();
    }

    /**
     * Keeps the current orientation, unlike getScreenRect.
     */
    public static Rect getRealScreenRect(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = 0;
        Resources resources = context.getResources();
        // A missing dimen gives id 0, and getDimensionPixelSize then throws.
        resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
