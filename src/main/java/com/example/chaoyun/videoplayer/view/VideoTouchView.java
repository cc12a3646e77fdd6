/*
 * Turns touches into three gestures for an OnTouchSlideListener: horizontal slides reported as
 * incremental offsets, a slide end, and a tap. ACTION_DOWN records the press point and falls
 * through into the move logic. The first horizontal movement past slideThreshold starts a slide,
 * unless vertical movement past it came first, and a slide stops every ancestor from intercepting
 * touches. UP or CANCEL lets ancestors intercept again, reports a slide end or a tap, and resets
 * the per-gesture flags. onTouchEvent returns true for every event.
 */
package com.example.chaoyun.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.chaoyun.R;

/**
 * 描述   视频相应的手势操作View控件
 */
public class VideoTouchView extends FrameLayout {
    /**
     * 事件监听参数
     */
    public float downX;
    /**
     * Raw screen coordinates, so the offsets do not depend on this view's position. downX advances
     * with each reported slide step, while downY stays at the press point.
     */
    public float downY;


    /**
     * 屏幕滑动参数
     */
    public boolean isSliding;
    /**
     * Pixel sizes read from dimension resources in every constructor. Movement past slideThreshold
     * decides between a slide and a vertical move, and movement under clickSlop on both axes
     * counts as a tap.
     */
    public float slideThreshold;
    public float clickSlop;
    /**
     * Once set, it blocks a horizontal slide for the rest of the gesture. It is cleared on UP or
     * CANCEL.
     */
    public boolean isVerticalSlide;

    public VideoTouchView(@NonNull Context context) {
        super(context);
        initThresholds();
    }

    public VideoTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initThresholds();
    }

    public VideoTouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThresholds();
    }

    private void initThresholds() {
        slideThreshold = getResources().getDimension(R.dimen.dp10);
        clickSlop = getResources().getDimension(R.dimen.dp5);
    }

    /**
     * Recurses to the topmost ViewGroup ancestor first, then calls
     * requestDisallowInterceptTouchEvent on each ancestor on the way back down. True disallows
     * interception, despite the parameter name, and false allows it again.
     */
    private void requestParentIntercept(ViewGroup parentView, boolean intercept) {
        ViewParent parent = parentView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            requestParentIntercept(parentGroup, intercept);
            parentGroup.requestDisallowInterceptTouchEvent(intercept);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // 按下后继续按移动处理
            case MotionEvent.ACTION_MOVE:
                // Without a listener, move events change no state and no slide ever starts.
                if (onTouchSlideListener != null) {
                    final float moveX = event.getRawX();
                    final float moveY = event.getRawY();
                    final float offsetX = moveX - downX;
                    final float offsetY = moveY - downY;
                    // During a slide each move reports only the change since the previous move,
                    // because downX is advanced after reporting. For example, from a slide start
                    // at x=100, moves to 130 and then 125 report +30 and then -5.
                    if (isSliding) {
                        onTouchSlideListener.onSlide(offsetX);
                        downX = moveX;
                    } else {
                        //第一次滑动时判定下，水平位移超过阈值且未纵向滑动时开始滑动并禁止父控件拦截
                        if (Math.abs(offsetX) > slideThreshold && !isVerticalSlide) {
                            // Ancestors are blocked only once a slide starts, so until then a
                            // parent can still take the gesture, for example for vertical
                            // scrolling.
                            requestParentIntercept(this, true);
                            isSliding = true;
                            // Resetting downX keeps the threshold distance already travelled out
                            // of the first onSlide offset.
                            downX = moveX;
                        } else {
                            if (Math.abs(offsetY) > slideThreshold) {
                                isVerticalSlide = true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 恢复父控件拦截；未滑动且位移很小时视为点击
                requestParentIntercept(this, false);
                if (isSliding) {
                    if (onTouchSlideListener != null) {
                        onTouchSlideListener.onSlideEnd();
                    }
                } else {
                    // downX is unchanged unless sliding, so the tap test measures from the
                    // original press point on both axes.
                    final float moveX = event.getRawX();
                    final float moveY = event.getRawY();
                    if (Math.abs(moveX - downX) < clickSlop && Math.abs(moveY - downY) < clickSlop) {
                        if (onTouchSlideListener != null) {
                            onTouchSlideListener.onClick();
                        }
                    }
                }
                // Both flags reset on every UP or CANCEL so the next gesture starts undecided.
                isSliding = false;
                isVerticalSlide = false;
                break;
        }
        // Returning true for ACTION_DOWN is what makes the framework deliver the rest of the
        // gesture to this view.
        return true;
    }


    /**
     * 滑动位置监听
     */
    public interface OnTouchSlideListener {
        /**
         * 位移监听
         *
         * @param offsetX 水平位移
         */
        void onSlide(float offsetX);

        /**
         * 滑动结束监听
         */
        void onSlideEnd();

        /**
         * 单击事件
         */
        void onClick();
    }

    /**
     * Null means gestures are consumed but not reported.
     */
    public OnTouchSlideListener onTouchSlideListener;

    /**
     * 设置滑动事件监听
     *
     * @param onTouchSlideListener 滑动监听
     */
    public void setOnTouchSlideListener(OnTouchSlideListener onTouchSlideListener) {
        this.onTouchSlideListener = onTouchSlideListener;
    }

}
