package app.statusbar.immersion;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SystemUiHelperTest {

    @Test
    public void theLegacyNormalModeKeepsContentBelowTheStatusBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SystemUiHelper.setLegacyStatusBarMode(activity, false, false);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
