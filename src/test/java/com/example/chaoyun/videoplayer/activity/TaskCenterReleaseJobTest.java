package com.example.chaoyun.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.LiveTestUsers;
import com.example.chaoyun.videoplayer.vo.DailyTaskVo;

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
 * The task centre (opened from a video or live room's reward badge) lists the day's open tasks from
 * the backend's reward settings; "post a video" reads the posting switches and opens the release
 * screen, which checks its fields in order before any upload: no video picked is the first refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterReleaseJobTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void signedIn() throws Exception {
        TestBackend.start();
        LiveTestUsers.signIn();
    }

    /** Runs what the screens posted (ButterKnife re-enables its debounced clicks by a post). */
    @After
    public void idleMainLooper() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void postVideoTaskOpensTheReleaseScreenWhichAsksForAVideoFirst() throws Exception {
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class,
                TaskCenterActivity.newIntent(RuntimeEnvironment.getApplication(), TaskCenterActivity.TYPE_VIDEO)).setup().get();
        LiveTestUsers.idleUntil(() -> tasks.dailyTaskAdapter.getData().size() > 0);
        // Seeded reward settings: share, like, post and reply are open; the live tasks are not.
        assertEquals(4, tasks.dailyTaskAdapter.getData().size());
        assertEquals("已连续完成0次", tasks.vpTvTaskReward.getText().toString());
        int post = -1;
        for (int i = 0; i < tasks.dailyTaskAdapter.getData().size(); i++) {
            if (((DailyTaskVo) tasks.dailyTaskAdapter.getItem(i)).type == 2) post = i;
        }
        RecyclerView list = tasks.vpTaskRecyclerview;
        list.measure(4000, 1920);
        list.layout(0, 0, 4000, 1920);
        list.getChildAt(post).findViewById(R.id.vp_tv_tp_complete).performClick();
        LiveTestUsers.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null);
        Intent release = shadowOf(tasks).getNextStartedActivity();
        assertNotNull(release);
        assertEquals(ReleasedVideoActivity.class.getName(), release.getComponent().getClassName());

        ReleasedVideoActivity screen = Robolectric.buildActivity(ReleasedVideoActivity.class, release).setup().get();
        screen.vpEtInputVideoTitle.setText("我的第一条视频");
        screen.findViewById(R.id.tv_release).performClick();
        LiveTestUsers.idleUntil(() -> ShadowToast.showedToast("请选择视频"));
        assertTrue(ShadowToast.showedToast("请选择视频"));
    }
}
