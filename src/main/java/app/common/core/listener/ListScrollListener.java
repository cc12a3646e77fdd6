package app.common.core.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells its callback whether a news list is at rest: false when the list starts to move, true
 * when it comes to rest again (the home tab hides its floating badge while the list scrolls).
 * Only changes are reported.
 */
public class ListScrollListener extends RecyclerView.OnScrollListener {

    public interface Callback {
        void onListScrolled(boolean atRest);
    }

    private final Callback callback;
    private boolean atRest = true;

    public ListScrollListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        boolean rest = newState == RecyclerView.SCROLL_STATE_IDLE;
        if (rest != atRest) {
            atRest = rest;
            callback.onListScrolled(rest);
        }
    }
}
