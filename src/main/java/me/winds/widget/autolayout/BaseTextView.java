/*
 * A text view whose rounded background and text colour are set from XML attributes at
 * construction, and again whenever setBackground_color is called. Each constructor stores the
 * context and attribute set in fields before readAttributes uses them, so that order matters.
 * Backgrounds are GradientDrawables with one uniform radius when cornerRadius is non-zero and with
 * four per-corner radii otherwise. Because readAttributes zeroes cornerRadius at its end, later
 * recolouring uses the per-corner values.
 */
package me.winds.widget.autolayout;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import me.winds.widget.R;

public class BaseTextView extends AppCompatTextView {

    public float cornerRadius;
    public AttributeSet attributeSet;
    public Context context;
    public float cornerLeftTop;
    public float cornerRightTop;
    public float cornerLeftBottom;
    public float cornerRightBottom;
    public float[] cornerRadii;
    public boolean updateFontColor;
    public boolean updateBackgroundColor;
    public Paint paint = new Paint();
    /**
     * Field initializers run after the superclass constructor returns and before the constructor
     * body, so this theme colour is already set when readAttributes reads it.
     */
    public int backgroundColor = Color.parseColor(ThemeColors.getColorPrimary());
    public int backgroundColor2;
    public boolean defaultDraw;

    public BaseTextView(Context context) {
        super(context);
        this.context = context;
        // With no XML attributes, each value in readAttributes comes from the theme or from the
        // default passed to its getter.
        this.attributeSet = null;
        readAttributes();
    }

    public BaseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attributeSet = attrs;
        readAttributes();
    }

    public BaseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attributeSet = attrs;
        readAttributes();
    }

    private void readAttributes() {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.base_view_text);

        cornerRadius = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners, AutoUtils.scaleSize(10));
        updateFontColor = typedArray.getBoolean(R.styleable.base_view_text_bs_update_font_color, false);
        updateBackgroundColor = typedArray.getBoolean(R.styleable.base_view_text_bs_update_background_color, false);
        // The default -1 is opaque white as an ARGB int, so the later check against 0 skips the
        // second background only when the attribute resolves to fully transparent black.
        backgroundColor2 = typedArray.getColor(R.styleable.base_view_text_bs_update_background_color2, -1);
        cornerLeftTop = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_left_top, 0);
        cornerRightTop = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_right_top, 0);
        cornerLeftBottom = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_left_bottom, 0);
        cornerRightBottom = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_right_bottom, 0);
        defaultDraw = typedArray.getBoolean(R.styleable.base_view_text_bs_default_draw, true);
        // Every read must come before recycle, because the array may be reused once it is
        // released.
        typedArray.recycle();

//背景色
        if (defaultDraw) {


            // When both flags are set and backgroundColor2 is non-zero, the background built here
            // is replaced by the one set in the font-colour branch below.
            if (updateBackgroundColor) {
                GradientDrawable drawable = new GradientDrawable();
                if (cornerRadius != 0) {
                    drawable.setCornerRadius(cornerRadius);
                } else {
                    // Eight values, an x and a y radius per corner, in the order top-left,
                    // top-right, bottom-right, bottom-left. For example, a left-top of 8 with the
                    // rest 0 rounds only the top-left corner.
                    cornerRadii = new float[]{
                            cornerLeftTop, cornerLeftTop,//左上
                            cornerRightTop, cornerRightTop,//右上
                            cornerRightBottom, cornerRightBottom,//右下
                            cornerLeftBottom, cornerLeftBottom//左下

                    };
                    drawable.setCornerRadii(cornerRadii);
                }

                drawable.setColor(backgroundColor);
                setBackground(drawable);
            }


            if (updateFontColor) {

                // The text takes the theme primary colour, the same value the background branch
                // above paints with.
                setTextColor(backgroundColor);
                if (backgroundColor2 != 0) {
                    GradientDrawable drawable = new GradientDrawable();
                    if (cornerRadius != 0) {
                        drawable.setCornerRadius(cornerRadius);
                    } else {
                        cornerRadii = new float[]{
                                cornerLeftTop, cornerLeftTop,//左上
                                cornerRightTop, cornerRightTop,//右上
                                cornerRightBottom, cornerRightBottom,//右下
                                cornerLeftBottom, cornerLeftBottom//左下

                        };
                        drawable.setCornerRadii(cornerRadii);
                    }

                    drawable.setColor(backgroundColor2);
                    setBackground(drawable);
                }

            }

        }
        // From here on cornerRadius is 0, so setBackground_color takes the per-corner path. A view
        // built with the default uniform radius and no corner attributes gets square corners when
        // recoloured, unless a caller sets cornerRadius again.
        cornerRadius = 0;
    }

    public int getBackground_color() {
        return backgroundColor;
    }

    /**
     * Stores the colour so getBackground_color returns it, and builds a fresh drawable on each
     * call, replacing any background set during construction.
     */
    public void setBackground_color(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        GradientDrawable drawable = new GradientDrawable();
        if (cornerRadius != 0) {
            drawable.setCornerRadius(cornerRadius);
        } else {
            cornerRadii = new float[]{
                    cornerLeftTop, cornerLeftTop,//左上
                    cornerRightTop, cornerRightTop,//右上
                    cornerRightBottom, cornerRightBottom,//右下
                    cornerLeftBottom, cornerLeftBottom//左下

            };
            drawable.setCornerRadii(cornerRadii);
        }
        drawable.setColor(backgroundColor);
        setBackground(drawable);
    }
}
