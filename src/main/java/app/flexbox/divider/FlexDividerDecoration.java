/*
 * Adds divider gaps and draws divider strips between items that a FlexboxLayoutManager lays out in
 * a RecyclerView. getItemOffsets first reserves a main-axis gap before each item that does not
 * start a flex line. It then reserves a cross-axis gap for each item outside the first line.
 * onDraw paints the horizontal strips, then the vertical ones, beside each attached child. Both
 * paths share the divider drawable, sized by its intrinsic width and height, and the orientation
 * bitmask, where bit 1 enables horizontal dividers and bit 2 vertical ones. The layout manager
 * must be a FlexboxLayoutManager, or the casts throw.
 */
package app.flexbox.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class FlexDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * The drawable found at index 0 of this attribute set becomes the divider in the constructor,
     * and it is null when the theme defines none.
     */
    public static final int[] DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * Its intrinsic width sizes vertical gaps and strips, and its intrinsic height sizes
     * horizontal ones; setDrawable rejects null.
     */
    public Drawable divider;
    public static final int HORIZONTAL_DIVIDER_FLAG = 1;
    public static final int VERTICAL_DIVIDER_FLAG = 1 << 1;
    /**
     * Compared with the layout manager's flex direction, not used as a flag: a direction equal to
     * it puts horizontal gaps and strips below items instead of above. Its value 3 also has both
     * divider bits set, so ORing it into the orientation turns both on.
     */
    public static final int COLUMN_REVERSE = 0x3;
    /**
     * Bitmask read by hasHorizontalDivider and hasVerticalDivider; bits other than 1 and 2 are
     * ignored.
     */
    public int orientation;

    public FlexDividerDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = a.getDrawable(0);
        // The drawable has already been read out, so the TypedArray can be recycled here.
        a.recycle();
        /**
         * 默认先水平再垂直
         */
        setOrientation(HORIZONTAL_DIVIDER_FLAG | VERTICAL_DIVIDER_FLAG | COLUMN_REVERSE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first item gets no gap, and outRect is left as RecyclerView passed it.
        if (position == 0) {
            return;
        }
        // With both divider bits cleared, every other item gets zero insets on all four sides.
        if (!hasHorizontalDivider() && !hasVerticalDivider()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        FlexboxLayoutManager flexboxLayoutManager =
                (FlexboxLayoutManager) parent.getLayoutManager();
        List<FlexLine> flexLines = flexboxLayoutManager.getFlexLines();
        // Main-axis offsets are set first and cross-axis ones second; they touch opposite pairs of
        // sides (left/right versus top/bottom), so neither call overwrites the other.
        setItemOffsets(outRect, position, flexboxLayoutManager, flexLines, flexboxLayoutManager.getFlexDirection());
        setLineOffsets(outRect, position, flexboxLayoutManager, flexLines);
    }

    /**
     * Reserves the main-axis gap between an item and the previous item in its line; an item that
     * starts a line gets none, so no line begins with a gap.
     */
    private void setItemOffsets(Rect outRect, int position,
                                FlexboxLayoutManager flexboxLayoutManager,
                                List<FlexLine> flexLines,
                                int flexDirection) {
        if (isFirstInFlexLine(position, flexLines, flexboxLayoutManager)) {
            return;
        }

        // In a row layout the gap is beside the item and sized by the divider's intrinsic width;
        // in a column layout it is above or below and sized by its intrinsic height.
        if (flexboxLayoutManager.isMainAxisDirectionHorizontal()) {
            // the direction of flex container is horizontal
            if (hasVerticalDivider()) {
                // The gap goes on the right when isLayoutRtl is true and on the left otherwise. The
                // opposite side is zeroed.
                if (isLayoutRtl(flexboxLayoutManager)) {
                    outRect.right = divider.getIntrinsicWidth();
                    outRect.left = 0;
                } else {
                    outRect.left = divider.getIntrinsicWidth();
                    outRect.right = 0;
                }
            } else {
                outRect.left = 0;
                outRect.right = 0;
            }
        } else {
            // the direction of flex container is vertical
            if (hasHorizontalDivider()) {
                // When the direction equals COLUMN_REVERSE the gap goes below each item; any other
                // column direction puts it above.
                if (flexDirection == COLUMN_REVERSE) {
                    outRect.bottom = divider.getIntrinsicHeight();
                    outRect.top = 0;
                } else {
                    outRect.top = divider.getIntrinsicHeight();
                    outRect.bottom = 0;
                }
            } else {
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    private void setLineOffsets(Rect outRect, int position,
                                FlexboxLayoutManager flexboxLayoutManager,
                                List<FlexLine> flexLines) {
        if (flexLines.size() == 0) {
            return;
        }
        // Holds the line index, not a place within the line: lines covering 0-3 and 4-6 give 1 for
        // position 5.
        int positionInFlexLine = getPositionToFlexLineIndex(flexboxLayoutManager, position);
        if (positionInFlexLine == 0) {
            // the view is in the first flex line.
            return;
        }
        // Rows stack vertically, so the line gap goes on top and is sized by the divider's height;
        // columns sit side by side, so the gap goes left or right by the same isLayoutRtl test
        // used for item gaps.
        if (flexboxLayoutManager.isMainAxisDirectionHorizontal()) {
            if (hasHorizontalDivider()) {
                outRect.top = divider.getIntrinsicHeight();
                outRect.bottom = 0;
            } else {
                outRect.top = 0;
                outRect.bottom = 0;
            }
        } else {
            // Without the vertical bit, left and right keep whatever they held before, rather than
            // being zeroed.
            if (hasVerticalDivider()) {
                if (isLayoutRtl(flexboxLayoutManager)) {
                    outRect.right = divider.getIntrinsicWidth();
                    outRect.left = 0;
                } else {
                    outRect.left = divider.getIntrinsicWidth();
                    outRect.right = 0;
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal strips are drawn before vertical ones, so where they overlap the vertical
        // strip ends up on top.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * Draws a strip of the divider's intrinsic height outside the top or bottom margin of every
     * attached child.
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        if (!hasHorizontalDivider()) {
            return;
        }
        FlexboxLayoutManager flexboxLayoutManager =
                (FlexboxLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        // These are the parent's left and right edges widened by its padding; they clamp strips
        // that are stretched sideways.
        final int parentLeft = parent.getLeft() - parent.getPaddingLeft();
        final int parentRight = parent.getRight() + parent.getPaddingRight();
        int flexDirection = flexboxLayoutManager.getFlexDirection();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            ViewGroup.MarginLayoutParams layoutParams =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            int left, right, top, bottom;
            // With COLUMN_REVERSE the strip starts at the bottom margin edge; otherwise it ends at
            // the top margin edge. Example: child top 200, top margin 8 and divider height 2 give
            // a strip from 190 to 192.
            if (flexDirection == COLUMN_REVERSE) {
                top = view.getBottom() + layoutParams.bottomMargin;
                bottom = top + divider.getIntrinsicHeight();
            } else {
                bottom = view.getTop() - layoutParams.topMargin;
                top = bottom - divider.getIntrinsicHeight();
            }

            // In a row the strip is widened by the divider's width on the side of the vertical
            // gap, but never past the clamped parent edge. Example: left 100, left margin 8, width
            // 4 and parentLeft 0 give left = max(88, 0) = 88.
            if (flexboxLayoutManager.isMainAxisDirectionHorizontal()) {
                if (isLayoutRtl(flexboxLayoutManager)) {
                    right = Math.min(view.getRight() + layoutParams.rightMargin +
                                    divider.getIntrinsicWidth(),
                            parentRight);
                    left = view.getLeft() - layoutParams.leftMargin;
                } else {
                    left = Math.max(view.getLeft() - layoutParams.leftMargin -
                                    divider.getIntrinsicWidth(),
                            parentLeft);
                    right = view.getRight() + layoutParams.rightMargin;
                }
            } else {
                // In a column the strip spans just the child and its side margins.
                left = view.getLeft() - layoutParams.leftMargin;
                right = view.getRight() + layoutParams.rightMargin;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * Mirrors drawHorizontalDividers: it draws a strip of the divider's intrinsic width outside
     * each attached child's side margin.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        if (!hasVerticalDivider()) {
            return;
        }
        FlexboxLayoutManager flexboxLayoutManager =
                (FlexboxLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        final int parentTop = parent.getTop() - parent.getPaddingTop();
        final int parentBottom = parent.getBottom() + parent.getPaddingBottom();
        int flexDirection = flexboxLayoutManager.getFlexDirection();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            ViewGroup.MarginLayoutParams layoutParams =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            int left, right, top, bottom;
            // The placement follows the same isLayoutRtl test as the offsets: after the right margin, or
            // before the left margin.
            if (isLayoutRtl(flexboxLayoutManager)) {
                left = view.getRight() + layoutParams.rightMargin;
                right = left + divider.getIntrinsicWidth();
            } else {
                right = view.getLeft() - layoutParams.leftMargin;
                left = right - divider.getIntrinsicWidth();
            }
            // In a row the strip spans the child's height plus its vertical margins. In a column
            // it is extended by the divider's height, below for COLUMN_REVERSE and above
            // otherwise, and clamped to the padding-widened parent edges.
            if (flexboxLayoutManager.isMainAxisDirectionHorizontal()) {
                top = view.getTop() - layoutParams.topMargin;
                bottom = view.getBottom() + layoutParams.bottomMargin;
            } else {
                if (flexDirection == COLUMN_REVERSE) {
                    bottom = Math.min(view.getBottom() + layoutParams.bottomMargin +
                                    divider.getIntrinsicHeight(),
                            parentBottom);
                    top = view.getTop() - layoutParams.topMargin;
                } else {
                    top = Math.max(view.getTop() - layoutParams.topMargin -
                                    divider.getIntrinsicHeight(),
                            parentTop);
                    bottom = view.getBottom() + layoutParams.bottomMargin;
                }
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 判断该view是否为每一行的第一个
     */
    private boolean isFirstInFlexLine(int position, List<FlexLine> flexLines,
                                      FlexboxLayoutManager flexboxLayoutManager) {
        // It first looks up the line already computed for this position, and the result is true
        // when that line starts exactly here.
        int positionInFlexLine = getPositionToFlexLineIndex(flexboxLayoutManager, position);
        if (positionInFlexLine != -1 && positionInFlexLine < flexboxLayoutManager.getFlexLinesInternal().size()) {
            FlexLine flexLine = flexboxLayoutManager.getFlexLinesInternal().get(positionInFlexLine);
            if (flexLine.getFirstIndex() == position) {
                return true;
            }
        }

        if (position == 0) {
            // The first view is the first item of the first line
            return true;
        }
        // With no lines yet, any position other than 0 counts as not first.
        if (flexLines.size() == 0) {
            return false;
        }
        // A position just past the last item of the last line counts as starting a new line. For
        // example, a last line with first index 5 and 3 items ends at 7, so position 8 is first (7
        // == 8 - 1) and 9 is not.
        FlexLine flexLine = flexLines.get(flexLines.size() - 1);
        return flexLine.getFirstIndex() + flexLine.getItemCount() - 1 == position - 1;
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    /**
     * Stores the bitmask as given without checking it; offsets and drawing read it on their next
     * pass.
     */
    public void setOrientation(int orientation) {

        this.orientation = orientation;
    }

    private boolean hasHorizontalDivider() {
        // Tests bit 1, so orientations such as 1, 3 or 5 enable horizontal dividers.
        return (orientation & HORIZONTAL_DIVIDER_FLAG) > 0;
    }


    private boolean hasVerticalDivider() {
        // Tests bit 2, so orientations such as 2, 3 or 6 enable vertical dividers.
        return (orientation & VERTICAL_DIVIDER_FLAG) > 0;
    }

    /**
     * FlexboxLayoutManager keeps isLayoutRtl package-private: the same rule, from its public state.
     */
    private static boolean isLayoutRtl(FlexboxLayoutManager manager) {
        boolean rtl = manager.getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL;
        int flexDirection = manager.getFlexDirection();
        // Example: ROW_REVERSE with a left-to-right layout direction gives true, so gaps and
        // strips go on the item's right.
        if (flexDirection == FlexDirection.ROW_REVERSE) {
            return !rtl;
        }
        // Both column directions keep the layout direction unless the wrap is WRAP_REVERSE, which
        // inverts it; any other direction falls through to the plain layout direction.
        if (flexDirection == FlexDirection.COLUMN || flexDirection == FlexDirection.COLUMN_REVERSE) {
            return manager.getFlexWrap() == FlexWrap.WRAP_REVERSE ? !rtl : rtl;
        }
        return rtl;
    }

    /**
     * FlexboxLayoutManager keeps getPositionToFlexLineIndex package-private: the index of the line
     * that holds the position, -1 when no line holds it yet.
     */
    private static int getPositionToFlexLineIndex(FlexboxLayoutManager manager, int position) {
        // Scans the lines in order, and each line covers the half-open range from its first index
        // to first index plus item count. Lines of 3 and 4 items starting at 0 and 3 map position
        // 3 to 1.
        List<FlexLine> lines = manager.getFlexLinesInternal();
        for (int i = 0; i < lines.size(); i++) {
            FlexLine line = lines.get(i);
            if (position >= line.getFirstIndex() && position < line.getFirstIndex() + line.getItemCount()) {
                return i;
            }
        }
        return -1;
    }
}
