/*
 * Draws sticky section headers over a RecyclerView. In onDrawOver, each attached child that passes
 * isHeaderPosition or isHeaderVisible gets a header bottom edge. drawHeader then fills a strip of
 * the configured height above that edge and paints a bitmap of the header view on it. Header views
 * come from the HeaderViewProvider and are measured and laid out off screen; the views and their
 * drawing-cache bitmaps are kept in two caches keyed by header position. refreshHeader and
 * clearCaches drop entries so the next draw rebuilds them, and the Builder configures one
 * decoration before returning it.
 */
package app.sticky.header;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.header.cache.ItemCache;
import app.sticky.header.callback.HeaderUpdateListener;
import app.sticky.header.callback.HeaderViewProvider;
import app.sticky.header.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class StickyHeaderDecoration extends HeaderDecorationBase {
    public HeaderViewProvider headerViewProvider;

    /**
     * Bitmaps stay cached even when setCacheEnabled(false) turns off the view cache.
     */
    public ItemCache<Bitmap> bitmapCache = new ItemCache<>();
    public ItemCache<View> viewCache = new ItemCache<>();

    public Paint paint;

    /**
     * Replaces the cached view for one header. The old view and bitmap entries are dropped, the
     * new view is laid out across the padded width and stored, and invalidate schedules a redraw
     * in which drawHeader builds a fresh bitmap. The int argument goes through getHeaderPosition
     * to give the cache key.
     */
    public void refreshHeader(RecyclerView rv, View header, int parent) {
        header.setDrawingCacheEnabled(false);

        int index = getHeaderPosition(parent);
        bitmapCache.remove(index);
        viewCache.remove(index);

        layoutHeaderView(header, rv.getPaddingLeft(), rv.getWidth()- rv.getPaddingRight());
        viewCache.put(index, header);
        rv.invalidate();
    };

    public void clearCaches() {
        viewCache.clear();
        bitmapCache.clear();
    }

    /**
     * Only the view cache is switched; while it is off, each draw asks the provider for a new view
     * and lays it out, though an already cached bitmap is still reused.
     */
    public void setCacheEnabled(boolean enabled) {
        viewCache.setEnabled(enabled);
    }

    public StickyHeaderDecoration(HeaderViewProvider headerViewProvider) {
        this.headerViewProvider = headerViewProvider;
        // Fills the background strip behind each header in drawHeader; its color comes from
        // setPaintColor.
        paint = new Paint();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int nextPosition;
        final int childCount = parent.getChildCount();
        final int count = state.getItemCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);
            int adapterPos = parent.getChildAdapterPosition(child);

            int headerIndex = getHeaderIndex(adapterPos);
            // Children that pass neither isHeaderPosition nor isHeaderVisible are handed to
            // drawNormalHeader and get no sticky header here.
            if (!isHeaderPosition(headerIndex) && !isHeaderVisible(headerIndex, layoutPos)) {
                drawNormalHeader(c, parent, child,  headerIndex, left, right);
                continue;
            }

            int bottom = child.getBottom();
            int top = child.getTop();

            int boundryTop = parent.getPaddingTop();
            // This local shadows the field and holds the header's bottom edge: the configured
            // height, or more when the child top plus the top padding exceeds it. Example: height
            // 100, child top -20 and padding 0 give 100.
            int headerHeight = Math.max(this.headerHeight, top + boundryTop);
            nextPosition = adapterPos + 1;

            // When another item follows and shouldPushHeader agrees, the bottom is capped at the
            // child's bottom so the header slides up with it; a child bottom of 60 makes the
            // header span -40 to 60.
            if (nextPosition < count) {
                if(shouldPushHeader(parent, headerIndex)){
                    if(bottom < headerHeight)
                        headerHeight = bottom;
                }
            }

            drawHeader(c, headerIndex, left, right, headerHeight);
        }
    }

    public static Paint getPaint(StickyHeaderDecoration decor) {
        return decor.paint;
    }

    /**
     * Here headerHeight is the header's bottom edge, and the header occupies the configured height
     * above it. The background strip is drawn even when no view can be obtained, and in that case
     * nothing else is drawn.
     */
    private void drawHeader(Canvas c, int headerIndex, int left, int right, int headerHeight) {
        int header = headerHeight - this.headerHeight;
        c.drawRect(left, header, right, headerHeight, paint);

        int position = getHeaderPosition(headerIndex);

        Bitmap bitmap;
        View headerView;

        if(viewCache.get(position) == null){
            headerView = getHeaderView(position);
            if(headerView == null)
                return;

            layoutHeaderView(headerView, left, right);
            viewCache.put(position, headerView);
        } else {
            headerView = viewCache.get(position);
        }

        if(bitmapCache.get(position) != null){
            bitmap = bitmapCache.get(position);
        } else {
            // Copies the view's drawing cache, which layoutHeaderView enabled; the copy is kept
            // until refreshHeader, clearCaches or the cache's size limit removes it.
            bitmap = Bitmap.createBitmap(headerView.getDrawingCache());
            bitmapCache.put(position, bitmap);
        }

        c.drawBitmap(bitmap, left, headerHeight - this.headerHeight, null);

        // Child bounds are recorded only when a listener is set.
        if(headerUpdateListener != null)
            cacheChildBounds(headerView, left, headerHeight, headerIndex);
    }

    private View getHeaderView(int position) {
        if (headerViewProvider != null){
            return headerViewProvider.getHeaderView(position);
        }

        return null;
    }

    /**
     * Builds a HeaderInfo for the drawn header. Each descendant with an id, as found by ViewUtils,
     * has its own edges offset by the header's left edge and top (bottom edge minus configured
     * height). The list is stored in infoCache under the header index, together with the bottom
     * edge and the header's id.
     */
    private void cacheChildBounds(final View headerView, int left, int headerHeight/*headerBottom*/,int headerIndex) {

        //get list of child for which bounds need to be monitored
        //from headerview
        int top = headerHeight - this.headerHeight;
        List<HeaderInfo.ChildBounds> childBoundList = new ArrayList<>();
        List<View> childViews = ViewUtils.collectIdentifiedViews(headerView);
        for(View view:childViews) {
            int viewTop = top + view.getTop();
            int viewBottom = top + view.getBottom();

            int viewLeft = left + view.getLeft();
            int viewRight = left + view.getRight();

            HeaderInfo.ChildBounds bounds = new HeaderInfo.ChildBounds(view.getId()
                    , viewLeft, viewRight, viewTop, viewBottom);
            childBoundList.add(bounds);
        }

        HeaderInfo headerInfo = new HeaderInfo(headerHeight, childBoundList);
        headerInfo.headerId = headerView.getId();
        infoCache.put(headerIndex, headerInfo);
    }

    /**
     * The view is measured exactly at width right - left and the configured height. It is laid out above
     * y = 0 and is never drawn in place; only its drawing cache is used.
     */
    private void layoutHeaderView(View headerView, int left, int right) {
        // Needed because drawHeader reads getDrawingCache from this view to build its bitmap.
        headerView.setDrawingCacheEnabled(true);

        headerView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        right,
                        this.headerHeight));

        headerView.measure(
                View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(this.headerHeight, View.MeasureSpec.EXACTLY));

        headerView.layout(left, -this.headerHeight, right, 0);
    }

    @Override
    public String getHeaderText(int position) {
        if (headerViewProvider != null){
            return headerViewProvider.getHeaderText(position);
        }

        return null;
    }

    public static class Builder {
        /**
         * This is the one decoration the builder configures; build returns this same instance each
         * time, and later setter calls still change it.
         */
        public StickyHeaderDecoration decor;

        public Builder(HeaderViewProvider provider) {
            decor = new StickyHeaderDecoration(provider);
        }

        public static Builder create(HeaderViewProvider headerViewProvider) {
            Builder builder = new Builder(headerViewProvider);

            return builder;
        }

        public StickyHeaderDecoration build() {
            return decor;
        }

        public Builder attachToRecyclerView(RecyclerView recyclerView, GridLayoutManager layoutManager) {
            decor.attachToRecyclerView(recyclerView, layoutManager);

            return this;
        }

        public Builder setCacheEnabled(boolean enabled) {
            decor.setCacheEnabled(enabled);

            return this;
        }

        public Builder setStartPosition(int startPosition) {
            // Negative start positions are ignored and the previous value is kept.
            if(startPosition >= 0)
                decor.startPosition = startPosition;

            return this;
        }

        public Builder setOffset(int offset) {
            this.decor.offset = offset;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.decor.backgroundColor = backgroundColor;
            // Sets the inherited backgroundPaint color as well as storing the value.
            this.decor.backgroundPaint.setColor(backgroundColor);
            return this;
        }

        public Builder setPaintColor(@ColorInt int paintColor) {
            this.decor.paintColor = paintColor;
            // Colors the strip that drawHeader fills behind each header.
            getPaint(decor).setColor(this.decor.paintColor);
            return this;
        }

        public Builder setHeaderHeight(int headerHeight) {
            // Only views laid out after this call use the new height; views already in the view
            // cache keep their old size until refreshHeader or clearCaches.
            this.decor.headerHeight = headerHeight;
            return this;
        }

        public Builder setHeaderUpdateListener(HeaderUpdateListener headerUpdateListener){
            decor.setHeaderUpdateListener(headerUpdateListener);
            return this;
        }
    }
}
