package com.example.chaoyun;

import static com.example.chaoyun.module.me.AppTestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.backend.OperatorSwitch;
import com.example.backend.TestBackend;
import com.example.chaoyun.module.me.AppTestUsers;
import com.example.chaoyun.module.me.ui.LivePlaybackFragment;
import com.example.chaoyun.module.me.ui.MeHomePageFragment;
import com.example.chaoyun.module.me.ui.MeLikeFragment;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.me.vo.MemberVo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One's own home page: its replay and like tabs page on, and its 编辑 › 删除 after the works source changed. */
@RunWith(RobolectricTestRunner.class)
public class MeAccountJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void backend() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static MeHomePageFragment ownHome(MemberVo member) throws Exception {
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class).putExtra("userId", member.user_id)).setup().get();
        idleUntil(() -> home.meFragment != null && home.meFragment.fragments != null);
        return home.meFragment;
    }

    /** Two replays, a page each (the operator's page size 1): scrolled to its end, the replay tab adds the older one. */
    @Test
    public void replayTabLoadsItsNextPage() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        for (int i = 1; i <= 2; i++) {
            AppTestUsers.post("live_cloud/record_report", null, "user_id", member.user_id, "title", "直播" + i, "video_url", "uploads/live/" + i + ".mp4");
        }
        OperatorSwitch.set("page_size", 1);
        MeHomePageFragment page = ownHome(member);
        LivePlaybackFragment replays = (LivePlaybackFragment) page.fragments.get(2);
        page.mViewPager.setCurrentItem(2);
        idleUntil(() -> replays.adapter != null && replays.adapter.getData().size() == 1 && replays.hasMoreData == 1);
        replays.onLoadMore();
        idleUntil(() -> replays.adapter.getData().size() == 2);
        assertEquals(2, replays.adapter.getData().size());
        assertEquals("直播2", replays.adapter.getItem(0).title);
        assertEquals("直播1", replays.adapter.getItem(1).title);
    }

    /** Two liked videos, a page each: scrolled to its end, the like tab adds the second, not the first again. */
    @Test
    public void likeTabLoadsItsNextPage() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        for (String video : new String[]{"1", "2"}) AppTestUsers.post("siyu_video/api/index.php?m=video&a=like", null,
                "user_id", member.user_id, "user_token", member.user_sign, "video_id", video, "status", "1");
        OperatorSwitch.set("page_size", 1);
        MeHomePageFragment page = ownHome(member);
        MeLikeFragment likes = (MeLikeFragment) page.fragments.get(4);
        page.mViewPager.setCurrentItem(4);
        idleUntil(() -> likes.adapter != null && likes.adapter.getData().size() == 1 && likes.listEncapsulation.has_more_data == 1);
        likes.onLoadMore();
        idleUntil(() -> likes.adapter.getData().size() == 2);
        assertEquals(2, likes.adapter.getData().size());
        assertEquals(1, likes.adapter.getItem(0).vid);
        assertEquals(2, likes.adapter.getItem(1).vid);
    }

    /** The operator turns the works source to social-circle videos while the page is open: 删除 with none selected is refused, not a crash. */
    @Test
    public void deleteOnTheWorksTabAfterTheWorksSourceChanged() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        MeHomePageFragment page = ownHome(member);
        idleUntil(() -> page.videoConfig != null);
        OperatorSwitch.set("im_enhance_config", "zp_source", 1);
        page.onActivityResult(0, 0, null);
        idleUntil(() -> "1".equals(page.userIndex.zp_source));
        assertEquals("1", page.userIndex.zp_source);
        click(page.tvEditor);
        click(page.tvDelete);
        assertEquals(page.getString(R.string.s_deleted_video), ShadowToast.getTextOfLatestToast());
    }
}
