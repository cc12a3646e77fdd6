/*
 * GridLayoutManager whose vertical scrolling can be switched off at run time. canScrollVertically
 * answers true only while canScroll is set and the base grid itself scrolls vertically. Horizontal
 * scrolling is left to the base class.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager {
    /**
     * Starts true, so a new manager scrolls like a plain grid until setCanScroll(false).
     */
    public boolean canScroll = true;
    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Only the flag changes; nothing is laid out or scrolled here.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // 重写此方法，判断是否能够滑动
        return canScroll && super.canScrollVertically();
    }
}
