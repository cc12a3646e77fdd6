package widget.core.base.util.display;

import android.content.res.Resources;

/** dp to px with the screen density. */
public class DensityUtil {

    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
