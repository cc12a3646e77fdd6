/*
 * A text view that reads the same XML attributes as the other base text view and builds its
 * rounded background and text colour the same way, both at construction and through
 * setBackground_color. The constructors fill context and attributeSet before readAttributes runs.
 * readAttributes ends by zeroing cornerRadius, so later recolouring relies on the four per-corner
 * radii. onDraw also creates two paints and two rectangles from strokeWidth and the measured size
 * on each pass, then calls the superclass draw.
 */
package me.winds.widget.autolayout;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import me.winds.widget.R;

public class BaseTextViewV2 extends AppCompatTextView {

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
     * Field initializers run after the superclass constructor and before the constructor body, so
     * this colour is ready when readAttributes uses it.
     */
    public int backgroundColor = Color.parseColor(ThemeColors.getColorPrimary());
    public int backgroundColor2;
    public boolean defaultDraw;
    public Paint strokePaint;
    public Paint fillPaint;
    /**
     * Pixel width used both as the paints' stroke width and as the rectangle inset in onDraw.
     */
    public int strokeWidth=10;
    public int strokeColor=Color.BLUE;
    public int size=20;

    public BaseTextViewV2(Context context) {
        super(context);
        this.context = context;
        this.attributeSet = null;
        readAttributes();
    }

    public BaseTextViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attributeSet = attrs;
        readAttributes();
    }

    public BaseTextViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // The default -1 is opaque white as an ARGB int, so the non-zero check below passes unless
        // the attribute resolves to 0.
        backgroundColor2 = typedArray.getColor(R.styleable.base_view_text_bs_update_background_color2, -1);
        cornerLeftTop = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_left_top, 0);
        cornerRightTop = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_right_top, 0);
        cornerLeftBottom = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_left_bottom, 0);
        cornerRightBottom = typedArray.getDimension(R.styleable.base_view_text_bs_rounded_corners_right_bottom, 0);
        defaultDraw = typedArray.getBoolean(R.styleable.base_view_text_bs_default_draw, true);
        // All reads must happen before recycle releases the array.
        typedArray.recycle();

//背景色
        if (defaultDraw) {
            // If this branch and the font-colour branch both run with a non-zero backgroundColor2,
            // the later setBackground replaces this drawable.
            if (updateBackgroundColor) {
                GradientDrawable drawable = new GradientDrawable();
                if (cornerRadius != 0) {
                    drawable.setCornerRadius(cornerRadius);
                } else {
                    // Eight values, x then y radius per corner, ordered top-left, top-right,
                    // bottom-right, bottom-left.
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

                // The text is given the same theme colour that the background branch uses.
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
        // After construction cornerRadius is 0, so setBackground_color rounds only by the
        // per-corner attributes, which default to 0, giving square corners.
        cornerRadius = 0;
    }

    public int getBackground_color() {
        return backgroundColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
       // New Paint objects are allocated on every draw pass. The stroke paint is fixed red and the
       // fill paint takes strokeColor. With strokeWidth 10, integer division gives 5, so the
       // stroke rectangle is inset 5 px per side and a 10 px stroke centred on its edge stays
       // inside the view. The fill rectangle is inset the full 10 px.
       strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);

        // 计算圆角矩形的边界
        RectF strokeRect = new RectF(strokeWidth / 2, strokeWidth / 2, getMeasuredWidth() - strokeWidth / 2,
                getMeasuredHeight() - strokeWidth / 2);

        // 创建填充颜色的 Paint
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(strokeColor);
        // 计算填充矩形的边界
        RectF fillRect = new RectF(strokeWidth, strokeWidth,
                getMeasuredWidth() - strokeWidth,
                getMeasuredHeight() - strokeWidth);

        super.onDraw(canvas);
    }

    /**
     * Stores the colour for getBackground_color and installs a new drawable, replacing any earlier
     * background.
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
