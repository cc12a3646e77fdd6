// Stand-in for the Aliyun ID-verification (face) SDK's ID-card frame mask (manual AAR, not
// served): a plain view whose card frame is the middle 80% of its width, at 1.58:1.
package com.dtf.face.ocr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RectMaskView extends View {
    public RectMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRectWidth() {
        return getWidth() * 0.8f;
    }

    public float getRectHeigth() {
        return getRectWidth() / 1.58f;
    }

    public float getRectLeft() {
        return (getWidth() - getRectWidth()) / 2f;
    }

    public float getRectTop() {
        return (getHeight() - getRectHeigth()) / 2f;
    }
}
