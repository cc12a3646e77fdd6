package com.example.chaoyun.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.backend.TestBackend;
import com.example.backend.VideoApi;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.live.LiveTestUsers;
import com.example.chaoyun.module.me.vo.MemberVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The video feed (VideoDetailsActivityV3, as the task centre's video tasks open it through
 * AppBridge.openVideoDetails): the short-video service's user comes first, then its feed (on a
 * pull to refresh; the first open loads it only through the storage-permission path); liking
 * the shown video is stored by the service and counted on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsJobTest {

    private MemberVo member;

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void signedIn() throws Exception {
        TestBackend.start();
        member = LiveTestUsers.signIn();
    }

    /** Runs what the screens posted (ButterKnife re-enables its debounced clicks by a post). */
    @After
    public void idleMainLooper() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void feedShowsTheFirstVideoAndALikeIsStored() throws Exception {
        VideoDetailsActivityV3 screen = Robolectric.buildActivity(VideoDetailsActivityV3.class,
                VideoDetailsActivityV3.newIntent(RuntimeEnvironment.getApplication(), "", "", 6)).setup().get();
        Fragment feed = screen.getSupportFragmentManager().findFragmentById(R.id.rl_video_activity);
        RecyclerView videos = feed.getView().findViewById(R.id.rv_video_detail_frag);
        LiveTestUsers.idleUntil(() -> WrapperApplication.getSyUserInfo() != null && member.user_id.equals(WrapperApplication.getSyUserInfo().user_id));
        assertEquals(member.user_id, WrapperApplication.getSyUserInfo().user_id);
        // The feed's list comes with a pull to refresh once the service's user is known.
        ((NestedRefreshLayout.OnRefreshListener) feed).onRefresh();
        LiveTestUsers.idleUntil(() -> videos.getAdapter() != null && videos.getChildCount() > 0);
        assertEquals(2, videos.getAdapter().getItemCount());
        View first = videos.getChildAt(0);
        TextView likes = first.findViewById(R.id.vp_tv_give_like);
        assertEquals("12", likes.getText().toString());

        first.findViewById(R.id.vp_ll_give_like).performClick();
        LiveTestUsers.idleUntil(() -> ShadowToast.showedToast("点赞成功"));
        assertTrue(ShadowToast.showedToast("点赞成功"));
        assertTrue(VideoApi.likes(member.user_id, "1"));
        assertTrue(first.findViewById(R.id.vp_iv_give_like).isSelected());
    }
}
