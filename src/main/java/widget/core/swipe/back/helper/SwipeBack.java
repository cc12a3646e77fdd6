package widget.core.swipe.back.helper;

import me.winds.widget.cluster.swipe.SwipeBackLayout;

/**
 * A screen that can be closed by dragging it from the left edge.
 */
public interface SwipeBack {

    void setSwipeEnabled(boolean enable);

    SwipeBackLayout getSwipeBackLayout();

    void swipeBackFinish();
}
