/*
 * A text view with a rounded solid background that callers switch between the theme primary colour
 * and an XML-supplied colour by calling setSelecteds.
 */
package me.winds.widget.autolayout;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import me.winds.widget.R;

public class BaseTextViewSelected extends AppCompatTextView {

    public float cornerRadius;
    public int defaultBackgroundColor;

    public BaseTextViewSelected(Context context) {
        super(context);
        init(context, null);
    }

    public BaseTextViewSelected(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseTextViewSelected(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.base_view_text_selected);

        cornerRadius = typedArray.getDimension(R.styleable.base_view_text_selected_bss_rounded_corners, AutoUtils.scaleSize(10));
        // The default -1 is opaque white as an ARGB int.
        defaultBackgroundColor = typedArray.getColor(R.styleable.base_view_text_selected_bs_default_Background_color, -1);
        typedArray.recycle();
        // This sets the inherited View selection state and builds no background, so the view keeps
        // its XML or inherited background until setSelecteds is first called.
        setSelected(false);
    }

    /**
     * Builds a new drawable on every call, using the radius read at construction, which is
     * AutoUtils.scaleSize(10) when the attribute is absent.
     */
    public void setSelecteds(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        if (selected) {
            drawable.setColor(Color.parseColor(ThemeColors.getColorPrimary()));
        } else {
            drawable.setColor(defaultBackgroundColor);
        }
        drawable.setCornerRadius(cornerRadius);
        setBackground(drawable);
    }
}
