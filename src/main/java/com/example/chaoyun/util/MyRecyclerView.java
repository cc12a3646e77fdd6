/*
 * A RecyclerView that passes touch downs and ups to the latest HeaderDecorationBase decoration
 * before its normal interception. This lets that decoration claim a tap: addItemDecoration records
 * the decoration, and onInterceptTouchEvent consults it.
 */
package com.example.chaoyun.util;

import app.sticky.header.HeaderDecorationBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    /**
     * Set only by addItemDecoration, and a later such decoration replaces an earlier one. While it
     * is null, every touch goes straight to the default interception.
     */
    public HeaderDecorationBase interceptor;


    @Override
    public void addItemDecoration(ItemDecoration decor) {
        if(decor!=null){
            if(decor instanceof HeaderDecorationBase){
               interceptor= ((HeaderDecorationBase) decor);
            }
        }
        super.addItemDecoration(decor);
    }

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(interceptor!=null){
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:{
                    // A down is only reported to the decoration; whether to intercept is decided
                    // on the up.
                    interceptor.onTouchDown(ev);
                    break;
                }
                case MotionEvent.ACTION_UP:{
                    // When the decoration reports that it handled the up, returning true
                    // intercepts the gesture, so child views do not get the click.
                    if(interceptor.onTouchUp(ev)){
                        return true;
                    }
                    break;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
