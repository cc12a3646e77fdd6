/*
 * Reports soft-keyboard show and hide events with heights, measured by how far the window's
 * visible area stops short of the screen bottom. The constructor records the screen height once
 * and switches the window to resize mode. startListening and stopListening add and remove a single
 * global layout listener on the content view. That listener compares each new height with
 * keyboardHeight and notifies OnKeyboardChangeListener.
 */
package app.util2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 监听软件盘 高度 高度变化
 * in onResume()
 * helper.startListening();
 * in onPause()
 * helper.stopListening();
 *
 * 当弹出键盘后回调 onKeyboardShown()，
 * 当键盘高度变小时回调 onKeyboardHidden()
 */
public class KeyboardHeightHelper {


    //activity实例
    public Activity activity;
    //全屏Window Height, include statusBar and navigationBar
    public int screenHeight;
    /**
     * Last measured keyboard height in pixels; it starts at 0 and changes only when a layout
     * yields a different height.
     */
    public int keyboardHeight = 0;
    //软键盘弹出监听
    public OnKeyboardChangeListener listener;

    public KeyboardHeightHelper(Activity activity) {
        this.activity = activity;
        //全屏Activity height
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        //窗口顶端将被推送到可见区域以提供更多空间
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Portrait is forced, and screenHeight, read once above, is never refreshed afterwards.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //垂直
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 根view的布局发生变化时回调：
     * 用屏幕高度减去当前可见区域底部得到键盘高度，与上次记录的高度比较，
     * 变大时回调 onKeyboardShown()，变小时回调 onKeyboardHidden()
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            //应用程序的非装饰性可见区域(在屏幕左上角)
            Rect rect = new Rect();
            //获取当前界面可视部分
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            //此处就是用来获取键盘高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDiff = screenHeight - rect.bottom;
            // Equal heights fire nothing. With a 2400 screen and a visible bottom of 1500 the
            // height is 900, so onKeyboardShown(900) fires from 0. A later bottom of 2400 gives 0,
            // and onKeyboardHidden(900) receives the previous height.
            if (heightDiff == keyboardHeight) return;
            if (heightDiff > keyboardHeight) {
                if (listener != null) {
                    listener.onKeyboardShown(heightDiff);
                }
            } else {
                if (listener != null) {
                    listener.onKeyboardHidden(keyboardHeight);
                }
            }
            keyboardHeight = heightDiff;
        }
    };

    /**
     * Pair with stopListening, which removes this same listener object from the content view's
     * observer.
     */
    public void startListening() {
        //注册ViewTreeObserver的Listener
        activity.findViewById(android.R.id.content).getViewTreeObserver()
                .addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void stopListening() {
        //移除ViewTreeObserver的Listener
        activity.findViewById(android.R.id.content).getViewTreeObserver()
                .removeOnGlobalLayoutListener(globalLayoutListener);
    }

    public void setListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}
