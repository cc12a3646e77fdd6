package gesture;

import android.view.MotionEvent;

/**
 * 滑动告知
 */
public interface FlingListener {

    /**
     * 开始触发滑动。
     *
     * @param e1         第一个触摸事件。
     * @param e2         这个离开移动的触摸事件。
     * @param velocityX  x轴方向上的速度（像素/秒）。
     * @param velocityY  y轴方向上的速度（像素/秒）。
     * @return true 是否被处理。
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
