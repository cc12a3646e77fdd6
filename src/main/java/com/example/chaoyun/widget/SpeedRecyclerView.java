/*
 * Caps fling speed in a RecyclerView: each fling is handed to the normal RecyclerView fling with
 * both axes clamped to at most 8000 pixels per second in either direction.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedRecyclerView extends RecyclerView {
    public static final int maxFlingVelocity = 8000;
    public static final float flingDamping = 0.5f;

    public SpeedRecyclerView(Context context) {
        super(context);
    }
    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampFlingVelocity(velocityX), clampFlingVelocity(velocityY));
    }
    /**
     * Keeps the sign, e.g. 12000 becomes 8000 and -12000 becomes -8000, while 3000 and 0 pass
     * unchanged.
     */
    private int clampFlingVelocity(int velocity) {
        if (velocity > 0) {
            return Math.min(velocity, maxFlingVelocity);
        } else {
            return Math.max(velocity, -maxFlingVelocity);
        }
    }
}
