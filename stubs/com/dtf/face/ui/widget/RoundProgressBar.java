// Stand-in for the Aliyun ID-verification (face) SDK's round progress ring (manual AAR, not
// served): a plain view keeping max, progress and colour.
package com.dtf.face.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {
    public int max = 100;
    public int progress;
    public int gradientColor;
    public boolean animating;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops the progress animation. */
    public void stopAnimation() {
        animating = false;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setGradientColor(int color) {
        this.gradientColor = color;
        invalidate();
    }
}
