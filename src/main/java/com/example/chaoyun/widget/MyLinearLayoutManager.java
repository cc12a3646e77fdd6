/*
 * LinearLayoutManager with a switch for vertical scrolling. While canScroll is false,
 * canScrollVertically returns false; otherwise the base class's answer, which depends on
 * orientation, stands. Horizontal scrolling is not affected.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so a new manager acts like a plain LinearLayoutManager until
     * setCanScroll(false).
     */
    public boolean canScroll = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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
