package shared.app.core.view.callback;

/** Told by a list page when its refresh or load has finished, so the host can stop its own refresh. */
public interface RefreshCallback {
    void onComplete();
}
