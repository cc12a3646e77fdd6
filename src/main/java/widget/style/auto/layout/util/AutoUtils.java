package widget.style.auto.layout.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Screen adaptation: sizes are given in design pixels of a 750 x 1334 design and scaled to the
 * screen. Widths, sizes and text scale with the screen width; heights with the screen height.
 * The screens call the same rules under many names; each name below passes to one of them.
 */
public class AutoUtils {

    public static final int DESIGN_WIDTH = 750;
    public static final int DESIGN_HEIGHT = 1334;

    /** Views already scaled, so that a view is scaled once however often it is passed in. */
    private static final Map<View, Boolean> SCALED = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static int screenWidth() {
        DisplayMetrics dm = metrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    private static int screenHeight() {
        DisplayMetrics dm = metrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    // ---- the rules ----

    /** Design pixels along the width to screen pixels. */
    public static int getPercentWidthSize(int val) {
        return (int) ((long) val * screenWidth() / DESIGN_WIDTH);
    }

    /** Design pixels along the height to screen pixels. */
    public static int getPercentHeightSize(int val) {
        return (int) ((long) val * screenHeight() / DESIGN_HEIGHT);
    }

    /** Like getPercentHeightSize, but a positive size never scales down to 0. */
    public static int getPercentHeight1px(int val) {
        int size = getPercentHeightSize(val);
        return val > 0 && size == 0 ? 1 : size;
    }

    /** Screen width over design width. */
    public static float getScale() {
        return screenWidth() / (float) DESIGN_WIDTH;
    }

    public static float scaleSize(float val) {
        return val * getScale();
    }

    /** Scales the view's size, margins, padding and (for a TextView) text size, once. */
    public static void auto(View view) {
        if (view == null || SCALED.put(view, Boolean.TRUE) != null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = getPercentWidthSize(lp.width);
            }
            if (lp.height > 0) {
                lp.height = getPercentHeightSize(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = getPercentWidthSize(mlp.leftMargin);
                mlp.topMargin = getPercentHeightSize(mlp.topMargin);
                mlp.rightMargin = getPercentWidthSize(mlp.rightMargin);
                mlp.bottomMargin = getPercentHeightSize(mlp.bottomMargin);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * getScale());
        }
    }

    // ---- the same rules under the names the callers use ----

    public static int scaleWidth(int val) { return getPercentWidthSize(val); }
    public static int scaleSize(int val) { return getPercentWidthSize(val); }
    public static int getScaledSize(int val) { return getPercentWidthSize(val); }
    public static int getPxWidth(int val) { return getPercentWidthSize(val); }
    public static int scale(int val) { return getPercentWidthSize(val); }
    public static int getWidthSize(int val) { return getPercentWidthSize(val); }
    public static int autoPx(int val) { return getPercentWidthSize(val); }
    public static int scaleDp(int val) { return getPercentWidthSize(val); }
    public static int dpToPx(int val) { return getPercentWidthSize(val); }
    public static int getWidth(int val) { return getPercentWidthSize(val); }
    public static int dp2px(int val) { return getPercentWidthSize(val); }
    public static int scaleW(int val) { return getPercentWidthSize(val); }
    public static int autoDp(int val) { return getPercentWidthSize(val); }
    public static int autoWidth(int val) { return getPercentWidthSize(val); }
    public static int dp(int val) { return getPercentWidthSize(val); }
    public static int toPixelSize(int val) { return getPercentWidthSize(val); }
    public static int toPx(int val) { return getPercentWidthSize(val); }
    public static int toPixels(int val) { return getPercentWidthSize(val); }
    public static int autoPxWidth(int val) { return getPercentWidthSize(val); }
    public static int px(int val) { return getPercentWidthSize(val); }
    public static int getPxSize(int val) { return getPercentWidthSize(val); }
    public static int scaleWidthOffset(int val) { return getPercentWidthSize(val); }

    public static int scaleTextSize(int val) { return getPercentWidthSize(val); }
    public static int getScaledTextSize(int val) { return getPercentWidthSize(val); }
    public static int scaleText(int val) { return getPercentWidthSize(val); }
    public static int toTextPixelSize(int val) { return getPercentWidthSize(val); }
    public static int spToPx(int val) { return getPercentWidthSize(val); }
    public static int getPercentTextSize(int val) { return getPercentWidthSize(val); }
    public static int autoSize(int val) { return getPercentWidthSize(val); }
    public static int autoTextSize(int val) { return getPercentWidthSize(val); }

    public static int scaleHeight(int val) { return getPercentHeightSize(val); }
    public static int getPxHeight(int val) { return getPercentHeightSize(val); }
    public static int getHeight(int val) { return getPercentHeightSize(val); }
    public static int getHeightSize(int val) { return getPercentHeightSize(val); }
    public static int scaleH(int val) { return getPercentHeightSize(val); }
    public static int convertHeight(int val) { return getPercentHeightSize(val); }
    public static int getAutoHeight(int val) { return getPercentHeightSize(val); }
    public static int autoHeight(int val) { return getPercentHeightSize(val); }

    public static float getScaleRatio() { return getScale(); }
    public static float getTextScale() { return getScale(); }
    public static float getFontScale() { return getScale(); }

    public static void apply(View view) { auto(view); }
    public static void autoSize(View view) { auto(view); }
    public static void adapt(View view) { auto(view); }
    public static void adaptView(View view) { auto(view); }
    public static void scaleView(View view) { auto(view); }
    public static void adjustView(View view) { auto(view); }
}
