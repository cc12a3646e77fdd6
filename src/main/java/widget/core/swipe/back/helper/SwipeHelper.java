package widget.core.swipe.back.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import me.winds.widget.cluster.swipe.SwipeBackLayout;

/**
 * Sets up the swipe-back layout of one activity: init() makes the window background transparent
 * (so the screen below shows while dragging) and onPostCreate() wraps the content in the layout.
 */
public class SwipeHelper {
    private final Activity activity;
    private SwipeBackLayout swipeLayout;

    public SwipeHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeLayout() {
        return swipeLayout;
    }

    public View findViewById(int id) {
        return swipeLayout == null ? null : swipeLayout.findViewById(id);
    }
}
