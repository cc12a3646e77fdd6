/*
 * A TextView that always reports itself as focused, so TextView behaviour that depends on focus,
 * such as marquee scrolling, runs even when the view does not hold input focus.
 */
package com.tencent.qcloud.tim.uikit.component.video.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// 自定义实现继承TextView
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context) {
        super(context);
    }

    /**
     * Returning true without asking the superclass makes the view look focused at all times,
     * whatever the real focus state is.
     */
    @Override
    public boolean isFocused() {
        return true;
    }    
}
