/*
 * Drives a horizontal RecyclerView as a carousel. attach() installs a scroll listener and a
 * ToggleSnapHelper, then posts a measuring step that sizes items once the view has a width. As
 * scrolling reports dx, the helper keeps its own running offset, works out the selected page from
 * it, tells the page listener and scales the current item and its two neighbours vertically. When
 * scrolling comes to rest at the first or last item's offset, snapping is switched off.
 */
package app.cytetra;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class CarouselHelper {

    public interface OnPageSelectedListener {
        void onPageSelected(int currentPosition);
    }

    public RecyclerView recyclerView;
    public int currentPosition;
    public int itemWidth;

    /**
     * Running sum of every horizontal dx reported by onScrolled since attach; pages and scales are
     * derived from it rather than from the RecyclerView.
     */
    public int scrollOffset;
    /**
     * Pixel width of one page step; zero until the posted runnable in initLayoutMetrics sets it
     * equal to itemWidth.
     */
    public int itemDistance;
    public float minScale = 0.9f;

    public int viewportWidth;

    public int leftPaddingDp = 30;
    public int rightPaddingDp = 30;

    public OnPageSelectedListener pageListener;
    public ToggleSnapHelper snapHelper = new ToggleSnapHelper();
    public Context context;


    /**
     * A page counts as changed once the offset is a full itemDistance or more from the current
     * page's start, and the new page is the integer quotient. Example: itemDistance 300,
     * currentPosition 1 and scrollOffset 600 give |600 - 300| = 300, so currentPosition becomes 2.
     * The listener is called with no null check, so it must be set before scrolling crosses a
     * page.
     */
    private void checkPageChange() {
        if (itemDistance <= 0) {
            return;
        }
        boolean selected = Math.abs(scrollOffset - itemDistance * currentPosition) >= itemDistance;

        if (selected) {
            currentPosition = scrollOffset / itemDistance;
            pageListener.onPageSelected(currentPosition);
        }

    }

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At rest, snapping is off only at offset 0 or at the last item's offset; any
                    // other scroll state turns it back on.
                    snapHelper.snapDisabled = scrollOffset == 0 || scrollOffset == distanceForPosition(
                            recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    snapHelper.snapDisabled = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0) {
                    scrollOffset += dx;
                    checkPageChange();
                    updateItemScales();
                }

            }
        });

        initLayoutMetrics();

        snapHelper.attachToRecyclerView(recyclerView);
    }


    private int distanceForPosition(int position) {
        return itemDistance * position;
    }

    /**
     * Posted so it runs after layout, when getWidth() is nonzero; padding and currentPosition are
     * read when the runnable runs, not when attach() is called. Example: width 1080 px at density
     * 3 with the default 30 + 30 dp removes 120 dp = 360 px, so itemWidth is 720.
     */
    private void initLayoutMetrics() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                viewportWidth = recyclerView.getWidth();
                itemWidth = viewportWidth - ScreenUtil.dip2px(context, (leftPaddingDp + rightPaddingDp) * 2);
                itemDistance = itemWidth;
                recyclerView.smoothScrollToPosition(currentPosition);
                updateItemScales();
            }
        });
    }

    /**
     * scrollPercentage is how far the offset has moved from the current page's start, as a
     * fraction of one page, with a floor of 0.0001. Neighbours grow from minScale toward 1 while
     * the centre shrinks from 1 toward minScale; with minScale 0.9 and a half-page move, all three
     * become 0.95. Views that are not laid out come back null and are skipped.
     */
    private void updateItemScales() {
        float scrollPercentage = (float) Math.max(
                Math.abs(scrollOffset - currentPosition * itemDistance) * 1d / itemDistance, 0.0001);

        View prevView = currentPosition > 0 ? recyclerView.getLayoutManager().findViewByPosition(currentPosition - 1) : null;
        View centerView = recyclerView.getLayoutManager().findViewByPosition(currentPosition);
        View nextView = currentPosition < recyclerView.getAdapter().getItemCount() - 1 ? recyclerView.getLayoutManager()
                .findViewByPosition(currentPosition + 1) : null;

        if (prevView != null) {
            float scaleY = minScale + scrollPercentage * (1 - minScale);
            prevView.setScaleY(scaleY);
        }

        if (centerView != null) {
            float scaleY = 1 + scrollPercentage * (minScale - 1);
            centerView.setScaleY(scaleY);
        }

        if (nextView != null) {
            float scaleY = minScale + scrollPercentage * (1 - minScale);
            nextView.setScaleY(scaleY);
        }
    }

    public void setPageListener(OnPageSelectedListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Only stores the index; the posted measuring step scrolls to it, and checkPageChange measures
     * from it.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition= position;
    }

    public int getCurrentPosition(){
        return currentPosition;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setLeftPaddingDp(int leftPaddingDp) {
        this.leftPaddingDp = leftPaddingDp;
    }

    public void setRightPaddingDp(int rightPaddingDp) {
        this.rightPaddingDp = rightPaddingDp;
    }
}
