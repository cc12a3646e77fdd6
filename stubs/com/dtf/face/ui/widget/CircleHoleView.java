// Stand-in for the Aliyun ID-verification (face) SDK's round scan hole (manual AAR, not served):
// a plain view that is filled with the photinus colour around a hole of the given size.
package com.dtf.face.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircleHoleView extends View {
    public int holeWidth;
    public int holeHeight;
    public int color;

    public CircleHoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the view around the hole with the colour. */
    public void setFillColor(int color) {
        this.color = color;
        setBackgroundColor(color);
    }
}
