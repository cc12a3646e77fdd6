/*
 * A star rating view. It draws starCount empty-star drawables in a row, then paints the rating
 * with rectangles filled by a BitmapShader of the filled star, so each rectangle's width shows
 * that much of a filled star. Touch maps x to a mark, and setStarMark rounds it, either up to
 * whole stars or to one decimal, notifies the listener and redraws. Both the empty and the filled
 * drawable must be supplied or nothing is drawn.
 */
package me.winds.widget.component;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.winds.widget.R;

public class StarBar extends View {
    public int starCount = 5;
    public int starDistance = 0;
    public int starSize;
    public float starMark = 0.0f;
    public boolean integerMark = true;
    public boolean changeable = true;
    public Bitmap starFillBitmap;
    public Drawable emptyStar;
    public Paint fillPaint;
    public OnStarChangeListener starChangeListener;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // The bitmap is starSize square, so starSize must be set before this runs.
        Bitmap bitmap = Bitmap.createBitmap(this.starSize, this.starSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, this.starSize, this.starSize);
        drawable.draw(canvas);

        return bitmap;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Being clickable makes View.onTouchEvent return true, so ACTION_MOVE events keep
        // arriving.
        setClickable(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarBar);
        // Sizes pass through AutoUtils.scaleSize; the size default of 20 is applied before
        // scaling.
        this.starDistance = AutoUtils.scaleSize((int) typedArray.getDimension(R.styleable.StarBar_starDistance, 0));
        this.starSize = AutoUtils.scaleSize((int) typedArray.getDimension(R.styleable.StarBar_starSize, 20));
        this.starCount = typedArray.getInteger(R.styleable.StarBar_starCount, 5);
        this.emptyStar = typedArray.getDrawable(R.styleable.StarBar_starEmpty);
        // Runs after starSize is scaled so that the filled star is rasterised at the final size.
        this.starFillBitmap = drawableToBitmap(typedArray.getDrawable(R.styleable.StarBar_starFill));
        typedArray.recycle();
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        if (this.starFillBitmap != null) {
            // CLAMP with no local matrix places the bitmap at the canvas origin. Each translate
            // below therefore moves the filled star with the rectangle.
            this.fillPaint.setShader(new BitmapShader(this.starFillBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    private int getAutoMeasuredWidth() {
        return getMeasuredWidth();
    }

    public float getStarMark() {
        return this.starMark;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.starFillBitmap != null && this.emptyStar != null) {
            for (int i = 0; i < this.starCount; i++) {
                // Star i starts at x = (distance + size) * i. For size 20 and distance 5, that
                // gives 0, 25 and 50.
                this.emptyStar.setBounds((this.starDistance + this.starSize) * i, 0, ((this.starDistance + this.starSize) * i) + this.starSize, this.starSize);
                this.emptyStar.draw(canvas);
            }

            if (this.starMark > 1.0f) {
                canvas.drawRect(0.0f, 0.0f, (float) this.starSize, (float) this.starSize, this.fillPaint);

                // A whole mark draws the first star plus one translated star per step. For
                // example, 3.0 fills three stars.
                if (this.starMark - ((float) ((int) this.starMark)) == 0.0f) {
                    for (int i2 = 1; ((float) i2) < this.starMark; i2++) {
                        canvas.translate((float) (this.starDistance + this.starSize), 0.0f);
                        canvas.drawRect(0.0f, 0.0f, (float) this.starSize, (float) this.starSize, this.fillPaint);
                    }
                } else {
                    // Fractional mark 2.5: the loop draws one extra full star (1 < 1.5) and stops
                    // at 2. The partial star after it then makes full, full, half.
                    for (int i3 = 1; ((float) i3) < this.starMark - 1.0f; i3++) {
                        canvas.translate((float) (this.starDistance + this.starSize), 0.0f);
                        canvas.drawRect(0.0f, 0.0f, (float) this.starSize, (float) this.starSize, this.fillPaint);
                    }

                    canvas.translate((float) (this.starDistance + this.starSize), 0.0f);
                    // The partial width uses the fraction rounded to a tenth of a star, times
                    // starSize.
                    canvas.drawRect(0.0f, 0.0f, ((float) Math.round((this.starMark - ((float) ((int) this.starMark))) * 10.0f)) * 1.0f / 10.0f * ((float) this.starSize), (float) this.starSize, this.fillPaint);
                }
            } else {
                // Marks up to 1 draw one rectangle from the first star's left edge. For example,
                // 0.5 fills half the first star, and 0 fills nothing.
                canvas.drawRect(0.0f, 0.0f, this.starMark * this.starSize, (float) this.starSize, this.fillPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever the parent allowed. For 5 stars of size 20 with distance 5, the width
        // is 120 and the height is 20.
        setMeasuredDimension((this.starSize * this.starCount) + (this.starDistance * (this.starCount - 1)), this.starSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.changeable) {
            int currentX = (int) event.getX();
            // x is clamped to 0..measured width so that drags beyond either edge give 0 or the
            // full count.
            if (currentX < 0) {
                currentX = 0;
            }

            if (((float) currentX) > ((float) getAutoMeasuredWidth())) {
                currentX = getAutoMeasuredWidth();
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each star owns width / count, gaps included. For width 120 and 5 stars, x 60
                    // gives 2.5, which becomes 3 with integerMark.
                    setStarMark((((float) currentX) * 1.0f) / ((((float) getAutoMeasuredWidth()) * 1.0f) / ((float) this.starCount)));
                    break;
                case MotionEvent.ACTION_MOVE:
                    setStarMark((((float) currentX) * 1.0f) / ((((float) getAutoMeasuredWidth()) * 1.0f) / ((float) this.starCount)));
                    break;
            }

            invalidate();
        }

        // The event is still passed on so the clickable View handles press and click as usual.
        return super.onTouchEvent(event);
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.starChangeListener = listener;
    }

    public void setStarMark(float mark) {
        if (this.integerMark) {
            // Rounds up, so a touch anywhere inside a star selects it. For example, 2.1 becomes 3,
            // and 0 stays 0.
            this.starMark = (float) ((int) Math.ceil(mark));
        } else {
            // Rounds to one decimal. For example, 2.46 becomes 2.5.
            this.starMark = (((float) Math.round(10.0f * mark)) * 1.0f) / 10.0f;
        }

        if (this.starChangeListener != null) {
            // Called on every set, with the rounded mark, even when it is unchanged.
            this.starChangeListener.onStarChange(this.starMark);
        }

        invalidate();
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
