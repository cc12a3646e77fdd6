package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.tencent.qcloud.tim.uikit.TUIKit;

/** Screen sizes and dp conversion. */
public class ScreenUtil {

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getPxByDp(float dp) {
        return dip2px(TUIKit.getAppContext(), dp);
    }

    /**
     * The size that fits width x height inside maxWidth x maxHeight, keeping the aspect ratio:
     * {width, height}.
     */
    public static int[] scaledSize(int maxWidth, int maxHeight, int width, int height) {
        if (width <= 0 || height <= 0) {
            return new int[]{maxWidth, maxHeight};
        }
        float ratio = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return new int[]{(int) (width * ratio), (int) (height * ratio)};
    }
}
