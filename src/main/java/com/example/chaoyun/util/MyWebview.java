/*
 * A WebView whose touch handler still lets the base class process each event but always reports
 * the event as not consumed.
 */
package com.example.chaoyun.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebview extends WebView {
    public MyWebview(Context context) {
        super(context);
    }

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyWebview(Context context, AttributeSet attrs,
                     int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call still runs here, so the base WebView does its own handling of the event,
        // but its return value is not what this method returns.
        String s = "touchevent" + super.onTouchEvent(event);
        return false;
    }
}
