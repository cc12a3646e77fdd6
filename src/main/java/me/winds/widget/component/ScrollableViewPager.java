/*
 * A ViewPager whose swiping can be switched off. While scrollEnabled is false (the default), both
 * touch hooks return false, so swipes are neither intercepted nor handled, but setCurrentItem
 * still changes pages from code. Both constructors pass the view to AutoUtils.autoSize.
 */
package me.winds.widget.component;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Viewpager定义是否可以滑动：
 * 关键点为传递的参数，设置可否滑动
 */

public class ScrollableViewPager extends ViewPager {
    public boolean scrollEnabled = false;

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoUtils.autoSize(this);
    }

    public ScrollableViewPager(Context context) {
        super(context);
        AutoUtils.autoSize(this);
    }

    public ViewPager setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
        // Returns this, so the result can be chained.
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets the children receive every event. Returning false from
        // onTouchEvent leaves the gesture unconsumed, so it goes back to the parent.
        if (!scrollEnabled) return false;
        else return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) return false;
        else return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * 切换页面时不显示动画
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Only this two-argument form lets a caller request a smooth scroll.
        super.setCurrentItem(item, smoothScroll);
    }
}
