/*
 * Settles swipe conflicts when a ViewPager sits inside a scrolling parent. On ACTION_DOWN it
 * records raw coordinates and asks the parent not to intercept. On each ACTION_MOVE it compares
 * the total travel since then. It lets the parent intercept a mostly vertical drag when
 * verticalIntercept is true, or a swipe beyond the first or last page when the matching flag is
 * true. Every event still goes through ViewPager's own dispatch.
 */
package me.winds.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 解决ViewPager与Scroll嵌套滑动冲突
 */
public class SolveViewPager extends ViewPager {
    /**
     * 是否需要判断竖直方向上的拦截，默认false
     */
    public boolean verticalIntercept = false;
    /**
     * 是否屏蔽左右滑动，默认true
     */
    public boolean lastPageIntercept = true, firstPageIntercept = true;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the origin for every later move.
     */
    public int downX, downY;

    public SolveViewPager(Context context) {
        super(context);
    }


    public SolveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //请求父容器不要拦截 viewpage防止跟父容器抢窃事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //这些点就是每次移动时候移动到的点
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                // Equal travel counts as vertical. For example, dx 10 and dy 10 take the vertical
                // branch.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    if (moveX > downX) {//右滑
                        if (getCurrentItem() == 0) {
                            getParent().requestDisallowInterceptTouchEvent(!firstPageIntercept);
                        }
                    } else {
                        // A leftward swipe needs an adapter to be set, since its page count is
                        // read here.
                        if (getCurrentItem() == getAdapter().getCount() - 1) {
                            getParent().requestDisallowInterceptTouchEvent(!lastPageIntercept);
                        }
                    }
                } else {//竖直方向
                    getParent().requestDisallowInterceptTouchEvent(!verticalIntercept);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
