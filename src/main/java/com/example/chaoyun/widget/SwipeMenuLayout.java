/*
 * A row layout that reveals a menu view by scrolling its content horizontally, from scrollX 0
 * (closed) to the menu's measured width (open). The menu is found in onFinishInflate by the id in
 * the first styleable attribute, and onLayout reads its width into menuWidth. onTouchEvent drags
 * the scroll with the finger and, on release, starts an OverScroller animation toward one end.
 * computeScroll steps that animation and marks state open or closed once an end is reached.
 * SwipeRecycleView reads state and calls closeMenu.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.example.chaoyun.R;

public class SwipeMenuLayout extends LinearLayout {

    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_OPENING = 2;
    public static final int STATE_CLOSING = 3;

    public View menuView;
    public int menuWidth;

    public OverScroller scroller;
    public int touchSlop;
    public int lastX, downX, downY, downRawX;
    public int lastY;
    /**
     * Set to OPENING or CLOSING during a drag, and to OPEN or CLOSED when an end is reached by
     * dragging or in computeScroll.
     */
    public int state = STATE_CLOSED;

    public int menuViewId;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }
    public SwipeMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        touchSlop = conf.getScaledTouchSlop();
        conf.getScaledMaximumFlingVelocity();
        conf.getScaledMinimumFlingVelocity();


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout);
        // first attribute of the styleable: id of the menu view
        menuViewId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }
    public boolean isMenuClosed() {
        return getScrollX() <= 0;
    }
    public boolean isMenuOpened() {
        return getScrollX() >= menuWidth;
    }
    public void closeMenu() {
        // Animates scrollX back to 0 over 300 ms; invalidate leads to computeScroll, which steps
        // the animation.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Keeps requesting frames until the scroller finishes. state changes only when the
            // scroll sits at an end, so a stop in between leaves it as it was.
            postInvalidate();
        }
        if (isMenuOpened()) state = STATE_OPEN;
        else if (isMenuClosed()) state = STATE_CLOSED;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (menuViewId != 0) {
            menuView = findViewById(menuViewId);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // menuView is dereferenced here, so the menu id must match a child or the first layout
        // fails.
        menuWidth = menuView.getMeasuredWidth();
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Width takes the full size of the width spec, and height follows the first child's
        // measured height, so the content child decides the row height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(getChildAt(0).getMeasuredHeight(), heightMeasureSpec));
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastX = (int) event.getX();
                downRawX = (int) event.getRawX();
                String tex = "x=" + this.getScaleX() + "  y=" + this.getScaleY() + "mDownX="+ downX + "mDownY=" + downY   + "event.getRawX()" + event.getRawX();
                // Whether default handling consumes the down decides if the rest of the gesture
                // reaches this method.
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                int totalX = (int) (downX - event.getX());
                int totalY = (int) (downY - event.getY());
                int diffX = (int) (lastX - event.getX());
                // Movement that is mostly vertical, measured from the down point, is left
                // unconsumed so it is not taken as a swipe.
                if (Math.abs(totalY) > Math.abs(totalX)) {
                    return false;
                }
                // diffX is positive when the finger moved left since the last event, which opens
                // the menu. For example, menuWidth 200, scrollX 150 and diffX 80 give 230, so the
                // scroll snaps to 200 and state becomes OPEN.
                if (diffX > 0) {
                    state = STATE_OPENING;
                    if (diffX >= menuWidth || getScrollX() + diffX >= menuWidth) {
                        scrollTo(menuWidth, 0);
                        state = STATE_OPEN;
                        return super.onTouchEvent(event);
                    }
                } else if (diffX < 0) {
                    state= STATE_CLOSING;
                    // For example, scrollX 30 and diffX -50 would give -20, so the scroll snaps to
                    // 0 instead of going negative.
                    if (getScrollX() + diffX <= 0) {
                        scrollTo(0, 0);
                        state = STATE_CLOSED;
                        return super.onTouchEvent(event);
                    }
                }
                scrollBy(diffX, 0);
                lastX = (int) event.getX();
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                String tex01 = "11111x=" + this.getScaleX() + "  y=" + this.getScaleY() + "mDownX="+ downX + "mDownY=" + downY  + "event.getRawX()" + event.getRawX();
                // On release, the menu finishes opening only while opening or open and after more than 50
                // raw pixels of leftward travel since DOWN. Every other case closes it.
                if ((state == STATE_OPENING || state == STATE_OPEN) && (downRawX - event.getRawX()) > 50 ) {
                    // Animates only the remaining distance, e.g. scrollX 120 with menuWidth 200
                    // moves 80 pixels over 1000 ms.
                    scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0, 1000);
                    invalidate();
                }
                else if (state == STATE_CLOSING || state == STATE_OPEN) {
                    closeMenu();
                }else {
                    closeMenu();
                }
                // a tap on a closed item is passed on as a normal touch
                if(Math.abs((int) (downX - event.getX())) < touchSlop && isMenuClosed()) {
                    return super.onTouchEvent(event);
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }
}
