/*
 * Detects the soft keyboard appearing and disappearing by comparing the window's visible frame
 * with the screen height at every global layout pass. The constructor records the screen height
 * once, sets the window to start with the keyboard hidden and to resize when it opens, and forces
 * portrait. startListening and stopListening add and remove the same listener instance, and
 * keyboardHeight keeps the last measured gap between layout passes.
 */
package app.cache.download;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;

public class SoftKeyboardWatcher {
    public Activity activity;
    public int screenHeight;
    public int keyboardHeight = 0;
    public KeyboardListener listener;

    public SoftKeyboardWatcher(Activity activity) {
        this.activity = activity;
        // Read once, so the measurement assumes the screen height stays the same; the forced
        // portrait orientation helps keep it fixed.
        this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        // 默认隐藏软键盘，键盘弹出时调整布局大小
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置界面显示为竖屏
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public OnGlobalLayoutListener globalLayoutListener = new OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            //获取当前页面窗口的显示范围
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // For example, on a screen 1920 pixels high with the visible frame ending at 1200, the
            // keyboard height is 720.
            int keyboardHeight = screenHeight - rect.bottom;

            // Only a change fires a callback. Growth from 0 to 720 calls onKeyboardShown(720); a
            // later drop to 0 calls onKeyboardHidden with the previous 720, not the new value.
            if (keyboardHeight != SoftKeyboardWatcher.this.keyboardHeight) {
                if (keyboardHeight > SoftKeyboardWatcher.this.keyboardHeight) {
                    if (listener != null)
                        listener.onKeyboardShown(keyboardHeight);
                } else {
                    if (listener != null)
                        listener.onKeyboardHidden(SoftKeyboardWatcher.this.keyboardHeight);
                }
            }
            // Stored whether or not a listener is set, so the next comparison always starts from
            // the latest measurement.
            SoftKeyboardWatcher.this.keyboardHeight = keyboardHeight;
        }
    };

    /**
     * 开始监视软件盘弹出和收起
     */
    public void startListening() {
        ViewTreeObserver vto = activity.findViewById(android.R.id.content).getViewTreeObserver();
        //对视图树进行全局监听
        vto.addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 停止监视软件盘弹出和收起
     */
    public void stopListening() {
        activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 软键盘弹出和收起的监听器
     */
    public interface KeyboardListener {
        /**
         * 键盘弹出时回调
         *
         * @param keyboardHeight 键盘高度
         */
        void onKeyboardShown(int keyboardHeight);

        /**
         * 键盘收起时回调
         *
         * @param keyboardHeight 键盘高度
         */
        void onKeyboardHidden(int keyboardHeight);
    }
}
