package com.example.chaoyun.module.mall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.chaoyun.R;
import com.example.chaoyun.module.mall.ui.MallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mall: its screen opens with its page, and the mall tab shows in a host screen. */
@RunWith(RobolectricTestRunner.class)
public class MallJobTest {

    @Test
    public void mallScreenAndTabOpen() {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        assertNotNull(mall.contentView);
        assertTrue(mall.contentView.isShown());

        MallFragment tab = MallFragment.newInstance();
        mall.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertTrue(tab.statusBarView.isAttachedToWindow());
    }
}
