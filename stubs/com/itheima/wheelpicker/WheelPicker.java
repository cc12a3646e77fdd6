// Stand-in for the itheima WheelPicker (com.itheima.wheelpicker; JitPack, not served here): a wheel
// of text items. The selected item sits in the middle, with its neighbours above and below; a vertical
// drag moves the selection by whole items.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 5;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * Told of the wheel's moves: onWheelSelected when a drag settles on an item, onWheelScrolled with the
     * drag offset in pixels, onWheelScrollStateChanged with the scroll state (SCROLL_STATE_*).
     */
    public interface OnWheelChangeListener {
        void onWheelSelected(int position);

        void onWheelScrolled(int offset);

        void onWheelScrollStateChanged(int state);
    }

    private OnWheelChangeListener onWheelChangeListener;

    private List data = new ArrayList();
    private int selectedPosition;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int startPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List data) {
        this.data = data != null ? data : new ArrayList();
        if (selectedPosition >= this.data.size()) {
            selectedPosition = Math.max(this.data.size() - 1, 0);
        }
        invalidate();
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : paint.getTextSize() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centreY = getHeight() / 2f;
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = selectedPosition + offset;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            float y = centreY + offset * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                startPosition = selectedPosition;
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolled((int) (event.getY() - downY));
                }
                int steps = (int) ((downY - event.getY()) / itemHeight());
                if (steps != 0 && !data.isEmpty()) {
                    setSelectedItemPosition(selectedPosition + steps);
                    downY -= steps * itemHeight();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    if (selectedPosition != startPosition) {
                        onWheelChangeListener.onWheelSelected(selectedPosition);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
