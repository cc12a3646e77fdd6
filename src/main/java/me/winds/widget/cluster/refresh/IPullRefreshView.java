/*
 * Declares the callbacks a refresh header such as DeafultRefreshView implements, plus a State enum
 * naming drag phases.
 */
package me.winds.widget.cluster.refresh;

public interface IPullRefreshView {
    void onPull();

    void onWaitRefresh();

    void onRefreshing();

    void onRefreshComplete();

    void onMoveRefresh();

    void onMove(float fraction, float offset);

    public enum State {
        GONE, MOVE_PULL, MOVE_WAIT_REFRESH, MOVE_REFRESH, MOVE_SRPINGBACK
    }
}
