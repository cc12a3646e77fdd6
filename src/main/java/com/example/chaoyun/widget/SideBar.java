/*
 * Draws a vertical index strip and turns touches on it into letter callbacks. The strip holds a
 * "↑" mark, the letters A to Z and "#". dispatchTouchEvent maps each touch's y position to one of
 * the 28 rows that onDraw paints, and reports that entry to the listener given to
 * setOnTouchingLetterChangedListener. A release or cancel reports onTouchUp instead. isTouching is
 * set on down and cleared on up or cancel, and each of those requests a redraw.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SideBar extends View {
    public OnTouchingLetterChangedListener listener;
    /**
     * Index i is both drawn row i and the row chosen by a touch at fraction i/28 of the height, so
     * reordering changes both together.
     */
    public static String[] indexLetters={"↑","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};

    public boolean isTouching;
    public Paint paint = new Paint();

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float y = ev.getY();
        final OnTouchingLetterChangedListener listener = SideBar.this.listener;
        // For example, height 560 and y 100 give (100/560)*28 = 5, which is "E". A y slightly
        // above the top, such as -5, truncates toward zero to row 0. A y at or past the height
        // gives 28 or more and is skipped by the range checks.
        final int cIndex = (int)((y / getHeight()) * indexLetters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                if (cIndex > -1 && cIndex < indexLetters.length) {
                    if (listener != null) {
                        listener.onLetterChanged(indexLetters[cIndex]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (cIndex > -1 && cIndex < indexLetters.length) {
                    if (listener != null) {
                        listener.onLetterChanged(indexLetters[cIndex]);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                if (listener != null) {
                    listener.onTouchUp();
                }
                invalidate();
                break;
        }
        // Returning true without calling super consumes the gesture here, so later moves and the
        // release keep arriving at this method.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // Integer division, e.g. 560/28 = 20; any leftover pixels stay blank below the last row.
        int singleHeight = height / indexLetters.length;
        for(int i = 0;i<indexLetters.length;i++){
            paint.setColor(Color.parseColor("#474747"));
            paint.setAntiAlias(true);
            paint.setTextSize(25);
            
            float xPos = width / 2 - paint.measureText(indexLetters[i]) / 2;
            // The baseline sits at the bottom of row i, e.g. y 20 for row 0 when rows are 20 high.
            float yPos = (float) (singleHeight * i + singleHeight);
            
            canvas.drawText(indexLetters[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
        void onTouchUp();
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

}
