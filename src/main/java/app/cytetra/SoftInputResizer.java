/*
 * Resizes an activity's content view to the visible window area whenever that area changes, for
 * example when the soft keyboard appears. attach() builds an instance that is kept alive by its
 * global-layout listener. Each layout pass calls adjustLayout, which compares the visible bottom
 * with the last one seen; on a change it sets the content view's height and requests a layout.
 */
package app.cytetra;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputResizer {
    public View contentView;
    public int lastVisibleBottom;
    public FrameLayout.LayoutParams contentParams;


    public static void attach(Activity activity) {
        new SoftInputResizer(activity);
    }

    public SoftInputResizer(Activity activity) {
        FrameLayout layout = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = layout.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleGlobalLayout(SoftInputResizer.this);
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void handleGlobalLayout(SoftInputResizer resizer) {
        resizer.adjustLayout();
    }

    private int getVisibleBottom(){
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    private void adjustLayout() {
        int currentVisibleBottom = getVisibleBottom();

        // lastVisibleBottom starts at 0, so the first layout pass always applies a height.
        // Example: root 2000 px with visible bottom 1200 gives keyboard 800, which is over 500, so
        // the height becomes 2000 - 800 = 1200; with visible bottom 1900 the else branch sets
        // 1900.
        if (currentVisibleBottom != lastVisibleBottom) {
            int screenHeight = contentView.getRootView().getHeight();
            int keyboard = screenHeight - currentVisibleBottom;

            if (keyboard > screenHeight / 4) {

                contentParams.height = screenHeight - keyboard;

            } else {

                contentParams.height = getVisibleBottom();

            }

            contentView.requestLayout();

            lastVisibleBottom = currentVisibleBottom;

        }

    }

}
