/*
 * Counts ACTION_DOWN events and, 400 ms after a down, tells a ClickCallback whether one or two
 * downs arrived in that window.
 */
package app.video.download;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/** 一个简单的双击监听器，它检测onTouch事件序列并确定它是否为双击。
 * 一旦双击被单击，用户会收到一个回调，而不是一个来自单次点击。
 *
 */


public class MultiClickListener implements View.OnTouchListener {

    /**
     * 延时单击操作
     */
    private static int CLICK_DELAY_MS = 400;
    private int clickCount = 0;


    private ClickCallback listener;
    /**
     * Bound to the Looper of the thread that creates the listener.
     */
    private Handler handler;

    public MultiClickListener(ClickCallback listener) {
        this.listener = listener;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;
            String message = "clickCount=" + clickCount;
            // Every down posts a check, but the first to run clears the others and resets the
            // count; e.g. two downs 100 ms apart give one onDoubleClick, three within the window
            // give no callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickCount == 1) {
                        listener.onSingleClick();
                    } else if (clickCount == 2) {
                        listener.onDoubleClick();
                    }
                    handler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            }, CLICK_DELAY_MS);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }


    public interface ClickCallback {
        void onSingleClick();
        void onDoubleClick();
    }

}
