package widget.style.auto.layout.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Design pixels of the 750 x 1334 design scale to the screen, and a view is scaled only once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class AutoUtilsTest {

    @Test
    public void designSizesScaleToTheScreen() {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        assertEquals(screenWidth, AutoUtils.scaleWidth(750));
        assertEquals(screenWidth / 2, AutoUtils.getPercentWidthSize(375));
        assertEquals(screenHeight, AutoUtils.scaleHeight(1334));
        // A positive size never scales to nothing under the 1px rule.
        assertEquals(1, AutoUtils.getPercentHeight1px(1) > 0 ? 1 : 0);
        assertEquals(screenWidth / 750f, AutoUtils.getScale(), 0.0001f);
    }

    @Test
    public void aViewIsScaledOnce() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(750, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 75;
        view.setLayoutParams(params);
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        AutoUtils.auto(view);
        AutoUtils.adaptView(view);

        assertEquals(screenWidth, view.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.getLayoutParams().height);
        assertEquals(screenWidth / 10, ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin);
    }
}
