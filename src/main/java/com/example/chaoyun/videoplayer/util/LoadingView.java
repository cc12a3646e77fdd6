/*
 * Draws a horizontal line centred in the view that widens by 10 pixels per frame from
 * startPosition up to the view width, then snaps back, fading as it widens. The constructor reads
 * the default size, the start position and an #RRGGBB colour from XML attributes, then starts a
 * Handler loop that calls invalidate every timePeriod ms. Each onDraw advances the position and
 * builds the colour with a new alpha. onDraw relies on the width, height and stroke width that
 * onSizeChanged stores. Attaching restarts the loop and detaching stops it.
 */
package com.example.chaoyun.videoplayer.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.chaoyun.R;

import java.util.regex.Pattern;

/**
 * 描述   加载动画View
 */
public class LoadingView extends View {

    //用来更新view的handler
    public Handler handler;

    /**
     * Reused for every frame. onDraw resets its colour, and onSizeChanged sets its stroke width.
     */
    public Paint paint;

    /**
     * Last size reported to onSizeChanged. onDraw uses width both as the growth limit and as the
     * alpha scale, and half the height as the line's vertical position.
     */
    public int width;
    public int height;

    //默认的长度
    public int defaultWidth;
    //默认的高度
    public int defaultHeight;

    //起点
    public int startPosition;
    //当前位置
    public int currentPosition;

    /**
     * Always a #RRGGBB string after construction, either the attribute value or the grey default.
     * onDraw drops its leading # and puts a hex alpha in front.
     */
    public String color;

    //  动画更新周期，默认是1ms
    public int timePeriod = 1;

    public LoadingView(Context context) {
        this(context,null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        String color_c = typedArray.getString(R.styleable.LoadingView_color_c);
        // getDimension returns pixels. The fallbacks 600, 5 and 100 apply only when the attribute
        // is absent, and the position fallback seeds both startPosition and currentPosition.
        defaultWidth = (int) typedArray.getDimension(R.styleable.LoadingView_width,600);
        defaultHeight = (int) typedArray.getDimension(R.styleable.LoadingView_height,5);
        startPosition = currentPosition= (int) typedArray.getDimension(R.styleable.LoadingView_start_position,100);
        // With matches() the whole string must be # plus exactly six hex digits, so an #AARRGGBB
        // value or a colour name reaches the throw below.
        Pattern pattern = Pattern.compile("^#[A-Fa-f0-9]{6}");
        if (color_c == null) {
            color = "#808080";
        } else if (pattern.matcher(color_c).matches()) {
            color = color_c;
        } else {
            throw new IllegalArgumentException("wrong color string type!");
        }
        // Every attribute has been read by this point, so the TypedArray can be returned for
        // reuse.
        typedArray.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        // This is a self-rescheduling loop. Each message redraws the view and queues the next one,
        // so redraws run every timePeriod ms from construction until the view is detached.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
                sendEmptyMessageDelayed(1, timePeriod);
            }
        };
        // Queues the first tick at construction. onAttachedToWindow later clears and re-queues it.
        handler.sendEmptyMessageDelayed(1, timePeriod);
    }

    /**
     * Resolves one dimension. AT_MOST caps the default at the parent's limit, EXACTLY takes the
     * parent's size, and UNSPECIFIED or any other mode uses the default. For example, AT_MOST 400
     * with defaultWidth 600 gives 400.
     */
    private int measureSize(int measureSpec,boolean isWidth){
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size;
        switch (specModel){
            case MeasureSpec.AT_MOST:
                if (isWidth) {
                    size = Math.min(defaultWidth,specSize);
                } else {
                    size = Math.min(defaultHeight,specSize);
                }
                break;
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                if (isWidth) {
                    size = defaultWidth;
                } else {
                    size = defaultHeight;
                }
                break;
            default:
                if (isWidth) {
                    size = defaultWidth;
                } else {
                    size = defaultHeight;
                }
                break;
        }
        return  size;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The position grows by 10 per frame until it reaches or passes width, then restarts at
        // startPosition. With width 720 and start 100, frames draw 110, 120 and so on up to 720,
        // then 100.
        if (currentPosition < width) {
            currentPosition += 10;
        } else{
            currentPosition = startPosition;
        }
        // Integer arithmetic makes alpha fall linearly as the line widens. With width 720 and
        // position 360 the result is 255 - 91800/720 = 255 - 127 = 128. The clamps below keep it
        // between 30 and 255, so the line never disappears.
        int alpha = (255 - 255 * currentPosition / width);
        if (alpha > 255) {
            alpha = 255;
        }
        if (alpha < 30) {
            alpha = 30;
        }
        // toHexString would give a single digit below 16, but the floor of 30 keeps it at two
        // digits, so the result is a valid #AARRGGBB string. For example, 128 becomes 80.
        String a = Integer.toHexString(alpha);
        int colorTmp = Color.parseColor("#" + a + color.substring(1, color.length()));
        paint.setColor(colorTmp);
        // The line is currentPosition pixels long, centred horizontally at mid-height.
        canvas.drawLine(width/2-currentPosition/2,height/2,width/2+currentPosition/2,height/2,paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from super.onMeasure is immediately replaced by setMeasuredDimension with the
        // values from measureSize.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec,true),measureSize(heightMeasureSpec,false));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first leaves a single pending tick. Without it, the tick queued by the
        // constructor and this one would run two parallel loops.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, timePeriod);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Messages are dropped before super so that no further redraw is queued for a detached
        // view.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // This throws when the view is laid out narrower than the start position, so start_position
        // must not exceed the view width.
        if (w < startPosition) {
            throw new IllegalArgumentException("the progressWidth must less than mWidth");
        }
        // The stroke width equals the view height, so the drawn line fills the view vertically.
        paint.setStrokeWidth(height);
    }

    /**
     * 设置动画刷新周期。注意不能设置为负值，非正值会被忽略
     * @param time 时间ms
     */
    public void setTimePeriod(int time){
        if (time > 0) {
            this.timePeriod = time;
        }else{
            return;
        }
    }

    /**
     * 获取动画刷新周期。
     * @return 时间ms
     */
    public static int getTimePeriod(LoadingView view){
        // A static accessor that takes the instance. It reads the same field as view.timePeriod.
        return view.timePeriod;
    }
}
