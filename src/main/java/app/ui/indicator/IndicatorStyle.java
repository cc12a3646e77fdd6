/*
 * Mutable holder of indicator sizes, colours, count, position and items whose fields are public,
 * with four getters returning height, offset, count and width unchanged.
 */
package app.ui.indicator;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class IndicatorStyle {
    public static final int NO_STATE = 0;
    public static final int INVALID_INDEX = -1;
    public int width;
    public int height;
    public int gap;
    public int radius;
    @ColorInt
    public int color;
    @ColorInt
    public int[] colors = null;
    public int offset = NO_STATE;
    public int count = NO_STATE;
    public int position;
    public boolean animated;
    /**
     * The reference is final, so callers change the list's contents rather than replacing it.
     */
    public final List<IndicatorItem> items = new ArrayList<>();

    /**
     * Starts at INVALID_INDEX, -1, until assigned.
     */
    public int lastIndex = INVALID_INDEX;
    public IndicatorItem callback;

    public int getHeight() {
        return height;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    public int getWidth() {
        return width;
    }
}
