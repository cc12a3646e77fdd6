/*
 * Callback with a single hook that a component runs to refresh.
 */
package app.base.refresh;

public interface OnRefreshListener {
    public void onRefresh();
}
