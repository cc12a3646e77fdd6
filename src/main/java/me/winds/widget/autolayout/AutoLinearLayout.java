package me.winds.widget.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** LinearLayout whose children's px sizes in the XML are scaled to the screen (see AutoLayoutSizes). */
public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoLayoutSizes.scale(super.generateLayoutParams(attrs), attrs);
    }

    /** The layout params of a child added from code. */
    public static class LinearLayoutParams extends LinearLayout.LayoutParams {

        public LinearLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
