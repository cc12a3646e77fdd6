/*
 * Static UI helpers that get the application context, the main-thread Handler and the main thread
 * id from the ManagerConfig singleton, so that singleton must be set up before any call. They
 * cover resource lookup, layout inflation, running code on the main thread, dp and pixel
 * conversion, showing and hiding the keyboard, and sizing views to the screen width.
 */
package app.cache.download;

import app.valrabex.core.ManagerConfig;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

public class UiUtils {
    public static final int DESIGN_WIDTH = 960;

    public static long getMainThreadId() {
        return ManagerConfig.getInstance().getMainThreadId();
    }

    /**
     * Rounds to the nearest pixel; at density 2.75, 10 dp gives 27.5 + 0.5, which is cast down to
     * 28.
     */
    public static int dp2px(int dp) {
        float desity = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * desity + 0.5f);
    }

    /**
     * The cast is unchecked, so a wrong type fails with ClassCastException where the caller
     * assigns the result.
     */
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * The parent supplies layout params for the new view's root, but attachToRoot is false, so the
     * view is not added to the parent.
     */
    public static View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
    }

    public static Context getContext() {
        return ManagerConfig.getInstance().getApplication();
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static Handler getHandler() {
        return ManagerConfig.getInstance().getMainHandler();
    }

    public static boolean isMainThread() {
        // Compares the calling thread's kernel thread id with the id stored in ManagerConfig, so
        // that id must be recorded from the main thread in the same form.
        return android.os.Process.myTid() == getMainThreadId();
    }

    /**
     * On the main thread the action runs at once, before this method returns; from any other
     * thread it is queued on the main Handler.
     */
    public static void runOnUiThread(Runnable action) {
        if (isMainThread())
            action.run();
        else
            post(action);
    }

    public static boolean post(Runnable action) {
        return getHandler().post(action);
    }

    public static boolean postDelayed(Runnable action, long durationMillis) {
        return getHandler().postDelayed(action, durationMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * With a null root, the layout params declared on the layout's root element are dropped.
     */
    public static View inflate(int layoutRes) {
        return LayoutInflater.from(getContext()).inflate(layoutRes, null);
    }

    public static int px2dp(int px) {
        float desity = getContext().getResources().getDisplayMetrics().density;
        // At density 2.75, 28 px gives 10.18 + 0.5, which is cast down to 10.
        return (int) (px / desity + 0.5f);
    }

    public static int getColor(int color) {
        return getResources().getColor(color);
    }

    public static ColorStateList getColorStateList(int color) {
        return getResources().getColorStateList(color);
    }

    public static int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active, using the window token of
        // the EditText's window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0); //强制隐藏键盘
        }
    }

    public static void setHeightByRatio(float width, float height, View view) {
        // Scales a design size to the screen width while keeping its aspect ratio; for example, a
        // 750 by 300 design on a 1080-pixel-wide screen gives 300 / (750 / 1080) = 432.
        float matchH = height / (width / DeviceInfo.getScreenWidth());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only the existing layout params are changed, so the view must already have them; the new
        // height applies at the next layout pass.
        lp.height = (int) (matchH);
    }

    public static void adjustImageHeight(int resId, ImageView imageView) {
        Drawable d = getDrawable(resId);
        adjustImageHeight(d, imageView);
    }

    /**
     * 设置ImageView的高度
     */
    public static void adjustImageHeight(Drawable d, ImageView imageView) {
        // The image height is divided by the ratio of image width to screen width, so an image
        // drawn at full screen width keeps its aspect ratio.
        float picZoom = d.getIntrinsicWidth() / DeviceInfo.getScreenWidth();
        float measureH = d.getIntrinsicHeight() / picZoom;

        final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = (int) measureH;
    }

    public static void adjustImageHeightFit(Drawable d, ImageView imageView) {
        int zoom = 0  ;
        float picZoom = d.getIntrinsicWidth() / DeviceInfo.getScreenWidth();
        // When the image is wider than the screen, or the view already spans the screen width, the
        // height is worked out the same way as in adjustImageHeight.
        if(picZoom>1){//图片自身超出屏幕  一定要有一边覆盖屏幕
            zoom= d.getIntrinsicHeight();
        }else if(  imageView.getMeasuredWidth() == DeviceInfo.getScreenWidth()){
            zoom= d.getIntrinsicHeight();
        }else {
            // Otherwise the ratio becomes the image's width-to-height ratio and the view's
            // measured width is divided by it; for example, a 400 by 200 image in a view 600 wide
            // gets height 300. The measured width is only known after the view has been measured.
            picZoom = d.getIntrinsicWidth()*1f / d.getIntrinsicHeight();
            zoom = imageView.getMeasuredWidth();
        }
        float measureH = zoom / picZoom;

        final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = (int) measureH;
    }


    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only when the input method is not already active; SHOW_FORCED
        // keeps it open until it is dismissed explicitly.
        if (!imm.isActive()) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }
}
