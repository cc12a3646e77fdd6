package app.flexbox.divider;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents each flex line which has calculated layout results.
 */
public class FlexLine {

    /**
     * Bounds start at the extreme values so the first updateBounds call replaces them with that
     * view's edges. Until then left is greater than right.
     */
    public int left = Integer.MAX_VALUE;
    public int top = Integer.MAX_VALUE;
    public int right = Integer.MIN_VALUE;
    public int bottom = Integer.MIN_VALUE;
    public float flexGrow;
    public float flexShrink;
    public int mainSize;
    public int mainStart;
    public int mainEnd;
    public int crossStart;
    public int crossEnd;
    public int firstIndex;
    public int lineIndex;
    public int itemCount;
    public List<Integer> itemIndices = new ArrayList<>();
    public int lastIndex;

    public int getCrossEnd() {

        return crossEnd;
    }

    public int getFirstIndex() {

        return firstIndex;
    }

    public int getMainEnd() {

        return mainEnd;
    }

    public int getMainSize() {

        // The result is read from the mainSize field accumulated during layout.
        return mainSize;
    }

    public float getFlexGrow() {

        return flexGrow;
    }

    public int getCrossStart() {

        return crossStart;
    }

    public float getFlexShrink() {

        return flexShrink;
    }

    /**
     * Update the bounding rectangle (i.e. left, top, right and bottom attributes)
     * with the passed child view.
     *
     * @param view        the view which is used to calculate bounds.
     * @param leftDecorationWidth the total width of the left decoration view (e.g. divider)
     * @param topDecorationHeight the total height of the top decoration view
     * @param rightDecorationWidth the total width of the right decoration view
     * @param bottomDecorationHeight the total height of the bottom decoration view
     */
    public void updateBounds(View view, int leftDecorationWidth, int topDecorationHeight, int rightDecorationWidth, int bottomDecorationHeight) {
        // The layout params must be flex item (margin) params, or the cast throws. Each call only
        // grows the rectangle, with margins and decoration sizes included.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        left = Math.min(left, view.getLeft() - lp.leftMargin - leftDecorationWidth);
        top = Math.min(top, view.getTop() - lp.topMargin - topDecorationHeight);
        right = Math.max(right, view.getRight() + lp.rightMargin + rightDecorationWidth);
        bottom = Math.max(bottom, view.getBottom() + lp.bottomMargin + bottomDecorationHeight);
    }
}
