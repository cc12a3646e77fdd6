package com.example.chaoyun.module.me;

import static com.example.chaoyun.module.me.AppTestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.ui.CollectActivity;
import com.example.chaoyun.module.me.ui.CollectFragment;
import com.example.chaoyun.module.me.vo.MemberVo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.yokeyword.fragmentation.SupportActivity;

/** The me tab: the signed-in user's header, and its collection entry listing the news the user keeps. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void backend() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
    }

    @Test
    public void meTabShowsTheUserAndOpensTheCollection() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.post("api/news/news_favorite.html", member.user_sign, "news_id", "2");

        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        MeFragment me = (MeFragment) MeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        assertEquals(member.nick_name, me.tvUserName.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        me.getView().findViewById(R.id.ll_collect).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), started.getComponent().getClassName());
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, started).setup().get();
        idleUntil(() -> favorites(collect) != null && favorites(collect).getData().size() > 0);
        assertEquals(1, favorites(collect).getData().size());
    }

    private static BaseQuickAdapter<?, ?> favorites(CollectActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectFragment) return ((CollectFragment) f).adapter;
        }
        return null;
    }
}
