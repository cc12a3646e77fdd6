/*
 * Stops drag scrolling on a RecyclerView by swallowing each plain ACTION_MOVE event before it
 * reaches the list or its children. Other actions such as down and up still pass through, so taps
 * keep working.
 */
package com.example.chaoyun.videoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 不能滑动的recycleView
 */

public class NoScrollRecycler extends RecyclerView {
    public NoScrollRecycler(Context context) {
        super(context);
    }

    public NoScrollRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super marks the move as handled, so neither the list nor
        // its items ever see drag motion.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
