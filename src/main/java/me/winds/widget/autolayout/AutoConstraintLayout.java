package me.winds.widget.autolayout;

import widget.style.ThemeColors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout whose children's px sizes are scaled (see AutoLayoutSizes). Used as the track of
 * the app's on/off switches: setOpen paints it in the theme colour when on and grey when off.
 */
public class AutoConstraintLayout extends ConstraintLayout {

    private static final int CLOSED_COLOR = Color.parseColor("#DDDDDD");

    public AutoConstraintLayout(Context context) {
        super(context);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoLayoutSizes.scale(super.generateLayoutParams(attrs), attrs);
    }

    public void setOpen(boolean open) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(999);
        drawable.setColor(open ? Color.parseColor(ThemeColors.getColorPrimary()) : CLOSED_COLOR);
        setBackground(drawable);
    }
}
