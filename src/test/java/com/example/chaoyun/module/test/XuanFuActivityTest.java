package com.example.chaoyun.module.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.example.chaoyun.R;
import com.example.chaoyun.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The floating-window test screen: its icon shown as a separate window, and the window reset. */
@RunWith(RobolectricTestRunner.class)
public class XuanFuActivityTest {

    @Test
    public void showsFloatingIconAndOpensTestScreen() {
        XuanFuActivity activity = Robolectric.buildActivity(XuanFuActivity.class,
                XuanFuActivity.newIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        assertTrue(activity.extraFlag);

        activity.findViewById(R.id.to_small).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the icon is its own window", activity.container.isAttachedToWindow());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) activity.container.getLayoutParams();
        assertEquals(1000, lp.width);
        assertEquals(800, lp.height);

        activity.findViewById(R.id.to_reset).performClick();
        assertFalse(activity.isMinimized);
        assertEquals(-1, activity.getWindow().getAttributes().width);

        activity.getWindowManager().removeView(activity.container);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.to_tianzhuan).performClick();
        assertEquals(TestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue("shown again 3 s later", activity.container.isAttachedToWindow());
    }

    /** A second shrink tap, then leaving before the jump's delayed show: no crash, and no window left behind. */
    @Test
    public void secondShrinkAndEarlyLeaveLeaveNoWindow() {
        ActivityController<XuanFuActivity> controller = Robolectric.buildActivity(XuanFuActivity.class).setup();
        XuanFuActivity activity = controller.get();
        activity.findViewById(R.id.to_small).performClick();
        activity.findViewById(R.id.to_small).performClick();
        activity.findViewById(R.id.to_tianzhuan).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(activity.container.isAttachedToWindow());
    }
}
