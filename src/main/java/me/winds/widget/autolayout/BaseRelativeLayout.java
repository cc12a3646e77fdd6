package me.winds.widget.autolayout;

import widget.style.ThemeColors;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import me.winds.widget.R;

/**
 * Layout with a rounded background in the theme primary colour (bs_update_background_color), with
 * the same base_view_text corner attributes as BaseTextView; setBackground_color recolours it.
 */
public class BaseRelativeLayout extends AutoRelativeLayout {

    public float cornerRadius;
    public float[] cornerRadii;
    public int backgroundColor = Color.parseColor(ThemeColors.getColorPrimary());

    public BaseRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.base_view_text);
        cornerRadius = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners, 0);
        float leftTop = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_left_top, 0);
        float rightTop = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_right_top, 0);
        float leftBottom = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_left_bottom, 0);
        float rightBottom = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_right_bottom, 0);
        cornerRadii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
        boolean updateBackgroundColor = typedArray.getBoolean(R.styleable.base_view_text_bs_update_background_color, false);
        boolean defaultDraw = typedArray.getBoolean(R.styleable.base_view_text_bs_default_draw, true);
        typedArray.recycle();
        if (defaultDraw && updateBackgroundColor) {
            setBackground_color(backgroundColor);
        }
    }

    public void setBackground_color(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        GradientDrawable drawable = new GradientDrawable();
        if (cornerRadius != 0) {
            drawable.setCornerRadius(cornerRadius);
        } else {
            drawable.setCornerRadii(cornerRadii);
        }
        drawable.setColor(backgroundColor);
        setBackground(drawable);
    }
}
