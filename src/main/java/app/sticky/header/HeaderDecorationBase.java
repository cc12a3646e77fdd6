package app.sticky.header;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.header.callback.HeaderTextProvider;
import app.sticky.header.callback.HeaderUpdateListener;

/**
 * Base of the section-header decorations. Items are grouped by their header text
 * (getHeaderText(position), positions counted from startPosition); the first item of each group
 * gets room for a header of headerHeight above it, the header of the top group stays pinned, and
 * the next group's header pushes it up. Items before startPosition have no header.
 * <p>
 * A header index is the adapter position of an item; getHeaderPosition turns it into the data
 * position passed to the providers. Taps on a drawn header are reported to the
 * HeaderUpdateListener (with MyRecyclerView passing the touches on). A press over no child (a header
 * drawn in the first item's offset) never brings its UP to MyRecyclerView; the RecyclerView passes
 * that UP to its item touch listeners, which the decoration joins.
 */
public abstract class HeaderDecorationBase extends RecyclerView.ItemDecoration implements HeaderTextProvider, RecyclerView.OnItemTouchListener {

    public int headerHeight = 120;
    public int startPosition = 0;
    /** Gap drawn in backgroundColor above items that start no group (0: none). */
    public int offset = 0;
    public int backgroundColor = 0xFFF5F5F5;
    public Paint backgroundPaint = new Paint();
    public int paintColor = 0xFFFFFFFF;
    public HeaderUpdateListener headerUpdateListener;
    /** Bounds of the headers drawn last, by header index. */
    public SparseArray<HeaderInfo> infoCache = new SparseArray<>();
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public float touchDownX;
    public float touchDownY;
    public long touchDownTime;

    public HeaderDecorationBase() {
        backgroundPaint.setColor(backgroundColor);
    }

    public void setHeaderUpdateListener(HeaderUpdateListener headerUpdateListener) {
        this.headerUpdateListener = headerUpdateListener;
    }

    /** Adds the decoration to recyclerView; a group's header then spans the whole grid row. */
    public void attachToRecyclerView(RecyclerView recyclerView, GridLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.gridLayoutManager = layoutManager;
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
    }

    public int getHeaderIndex(int adapterPosition) {
        return adapterPosition;
    }

    /** The data position (for the providers) of a header index. */
    public int getHeaderPosition(int headerIndex) {
        return headerIndex - startPosition;
    }

    /** Whether the item at headerIndex starts a group (its header text differs from the item before). */
    public boolean isHeaderPosition(int headerIndex) {
        int position = getHeaderPosition(headerIndex);
        if (position < 0) return false;
        String text = getHeaderText(position);
        if (text == null) return false;
        if (position == 0) return true;
        return !text.equals(getHeaderText(position - 1));
    }

    /** The top child's group header is always shown (pinned). */
    public boolean isHeaderVisible(int headerIndex, int layoutPosition) {
        return layoutPosition == 0 && getHeaderPosition(headerIndex) >= 0 && getHeaderText(getHeaderPosition(headerIndex)) != null;
    }

    /** Whether the next item starts a new group, so the pinned header is pushed up by it. */
    public boolean shouldPushHeader(RecyclerView parent, int headerIndex) {
        return isHeaderPosition(headerIndex + 1);
    }

    /** Items that start no group: the gap above them, in the background colour. */
    public void drawNormalHeader(Canvas c, RecyclerView parent, View child, int headerIndex, int left, int right) {
        if (offset > 0 && getHeaderPosition(headerIndex) > 0) {
            c.drawRect(left, child.getTop() - offset, right, child.getTop(), backgroundPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (recyclerView != parent) {
            recyclerView = parent;
            parent.addOnItemTouchListener(this);
        }
        int adapterPos = parent.getChildAdapterPosition(view);
        if (adapterPos == RecyclerView.NO_POSITION) return;
        int headerIndex = getHeaderIndex(adapterPos);
        if (isHeaderPosition(headerIndex)) {
            outRect.top = headerHeight;
        } else if (offset > 0 && getHeaderPosition(headerIndex) > 0) {
            outRect.top = offset;
        }
    }

    public void onTouchDown(MotionEvent ev) {
        touchDownX = ev.getX();
        touchDownY = ev.getY();
        touchDownTime = ev.getDownTime();
    }

    /**
     * Takes the UP of a press whose DOWN MyRecyclerView passed to onTouchDown (so no decoration it has
     * since replaced answers), unless it ends a drag of the list.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return e.getAction() == MotionEvent.ACTION_UP && e.getDownTime() == touchDownTime
                && rv.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING && onTouchUp(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** True when the tap ended on a drawn header; the listener hears its position and the child tapped. */
    public boolean onTouchUp(MotionEvent ev) {
        if (headerUpdateListener == null) return false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        for (int i = 0; i < infoCache.size(); i++) {
            HeaderInfo info = infoCache.valueAt(i);
            if (y < info.headerBottom - headerHeight || y >= info.headerBottom) continue;
            if (Math.abs(touchDownY - ev.getY()) > headerHeight) return false;
            int childId = info.headerId;
            if (info.childBounds != null) {
                for (HeaderInfo.ChildBounds bounds : info.childBounds) {
                    if (bounds.contains(x, y)) {
                        childId = bounds.id;
                        break;
                    }
                }
            }
            headerUpdateListener.onHeaderUpdated(getHeaderPosition(infoCache.keyAt(i)), childId);
            return true;
        }
        return false;
    }
}
