/*
 * A RecyclerView whose rows may be SwipeMenuLayouts, with one row kept as openedMenu at
 * openedPosition. On a touch down, onInterceptTouchEvent checks whether a different item is
 * touched while the kept menu is not closed. If so, it closes that menu and takes the gesture;
 * otherwise it keeps the touched row. Horizontal swipes past the touch slop, and gestures made
 * while the kept menu is not closed, are left to the row. onTouchEvent refuses a new gesture while
 * the menu is not closed, and closes a fully open menu when the list is moved or released.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeRecycleView extends RecyclerView {
    public SwipeMenuLayout openedMenu;
    public int openedPosition;
    public int touchSlop;


    public int downX, startX;
    public int downY , startY;


    public SwipeRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public SwipeRecycleView(Context context) {
        this(context, null);
    }
    public SwipeRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    {
        // Instance initializer runs right after the RecyclerView super constructor under any
        // constructor, so touchSlop is set however the view is created.
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int act = ev.getAction();

        // Called on each event so RecyclerView's own gesture tracking sees it, even when the value
        // returned is overridden below.
        boolean type = super.onInterceptTouchEvent(ev);
        switch (act){
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                View view = findChildViewUnder(downX, downY);
                if(view == null) {
                    return false;
                }
                int curPos = getChildAdapterPosition(view);
                // touching another item while a menu is open closes that menu
                if(curPos != openedPosition  && openedMenu != null && openedMenu.state != SwipeMenuLayout.STATE_CLOSED) {
                    if(openedMenu.isMenuOpened()) {
                        openedMenu.closeMenu();
                    }
                    // Intercepting keeps the touched item from receiving this gesture.
                    return true;
                }else {
                    ViewHolder holder = findViewHolderForAdapterPosition(curPos);
                    if(holder != null) {
                        View  curView = holder.itemView;
                        if(curView != null && curView instanceof SwipeMenuLayout) {
                            openedMenu = (SwipeMenuLayout) curView;
                            openedPosition = curPos;
                        }
                    }
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int dX = (int) (startX - ev.getX());
                int dY = (int) (startY - ev.getY());
                // For example, touchSlop 16 with dX 30 and dY 10 counts as a horizontal swipe, so
                // the row receives it.
                if (Math.abs(dX) > touchSlop && Math.abs(dX) > Math.abs(dY)) {
                    return false;
                }
                if (openedMenu != null  && openedMenu.state != SwipeMenuLayout.STATE_CLOSED) {
                    return false;
                }
                break;
        }
        return type;
    }
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (openedMenu != null && !openedMenu.isMenuClosed()) {
                    // Refusing the down while a menu is not closed keeps the list from scrolling
                    // during this gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (openedMenu != null && openedMenu.isMenuOpened()) {
                    openedMenu.closeMenu();
                    return super.onTouchEvent(e);
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
