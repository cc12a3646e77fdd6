package com.example.chaoyun.module.me.ui.social;

import static com.example.chaoyun.module.im.TestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.me.ui.social.ui.ReleaseSocialCircleActivity;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleActivity;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleFragment;
import com.example.chaoyun.module.me.vo.GlobalListVo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The social circle against the backend stand-in: a text post from the release page (as the main
 * screen opens it), read back in the circle's list, then liked from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialCircleJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        // Before the app starts: it reads its base URLs once.
        TestBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestUsers.newSignedIn();
    }

    private static GlobalListVo.ListDTO post(SocialCircleFragment list, int position) {
        return (GlobalListVo.ListDTO) list.adapter.getItem(position).value;
    }

    @Test
    public void postIsReadBackInTheCircleAndCanBeLiked() throws Exception {
        ReleaseSocialCircleActivity release = Robolectric.buildActivity(ReleaseSocialCircleActivity.class,
                ReleaseSocialCircleActivity.createIntent(RuntimeEnvironment.getApplication(), "0", 1, true)).setup().get();
        TestUsers.click(release.findViewById(R.id.tv_get_wechat));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s_input_c), ShadowToast.getTextOfLatestToast());

        release.et_input_sc_xf.setText("今天天气很好");
        TestUsers.click(release.findViewById(R.id.tv_get_wechat));
        idleUntil(release::isFinishing);
        assertTrue(release.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s_release_success), ShadowToast.getTextOfLatestToast());
        Intent open = TestUsers.started(SocialCircleActivity.class);
        assertEquals(SocialCircleActivity.class.getName(), open.getComponent().getClassName());

        SocialCircleActivity circle = Robolectric.buildActivity(SocialCircleActivity.class, open).setup().get();
        SocialCircleFragment list = (SocialCircleFragment) circle.fragments.get(0);
        idleUntil(() -> list.adapter != null && list.adapter.getData().size() > 0);
        int at = -1;
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            if (list.adapter.getItem(i).value instanceof GlobalListVo.ListDTO
                    && "今天天气很好".equals(post(list, i).detail_text)) at = i;
        }
        assertTrue("the post is in the circle", at >= 0);
        assertEquals(0, post(list, at).agree_count);

        final int position = at;
        // A tap on the row's like button (the list's child-click listener).
        View like = new View(circle);
        like.setId(R.id.ll_dianzan_number);
        list.adapter.getOnItemChildClickListener().onItemChildClick(list.adapter, like, position);
        idleUntil(() -> post(list, position).agree_count == 1);
        assertEquals(1, post(list, position).agree_count);
        assertEquals(1, post(list, position).is_agreed);
    }

    /** Posts text through the release page as the main screen opens it; returns the circle opened after. */
    private static SocialCircleFragment postAndOpenCircle(String text) throws Exception {
        ReleaseSocialCircleActivity release = Robolectric.buildActivity(ReleaseSocialCircleActivity.class,
                ReleaseSocialCircleActivity.createIntent(RuntimeEnvironment.getApplication(), "0", 1, true)).setup().get();
        release.et_input_sc_xf.setText(text);
        TestUsers.click(release.findViewById(R.id.tv_get_wechat));
        idleUntil(release::isFinishing);
        return openCircle();
    }

    private static SocialCircleFragment openCircle() throws Exception {
        SocialCircleActivity circle = Robolectric.buildActivity(SocialCircleActivity.class,
                SocialCircleActivity.getIntent(RuntimeEnvironment.getApplication(), "朋友圈")).setup().get();
        SocialCircleFragment list = (SocialCircleFragment) circle.fragments.get(0);
        idleUntil(() -> list.adapter != null && list.adapter.getData().size() > 0);
        return list;
    }

    private static int find(SocialCircleFragment list, String text) {
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            if (list.adapter.getItem(i).value instanceof GlobalListVo.ListDTO && text.equals(post(list, i).detail_text)) return i;
        }
        throw new AssertionError("no post " + text);
    }

    @Test
    public void aCommentOnAnothersPostReachesTheirNotices() throws Exception {
        String author = com.example.chaoyun.module.im.TestUsers.register();
        TestUsers.signIn(author);
        postAndOpenCircle("周末去爬山");

        TestUsers.newSignedIn();
        SocialCircleFragment list = openCircle();
        int at = find(list, "周末去爬山");
        View comment = new View(list.getActivity());
        comment.setId(R.id.ll_commentsss);
        list.adapter.getOnItemChildClickListener().onItemChildClick(list.adapter, comment, at);
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestUsers.click(input.findViewById(R.id.tv_send_s_s));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        list.commentEditText.setText("一起去");
        TestUsers.click(input.findViewById(R.id.tv_send_s_s));
        idleUntil(() -> "1".equals(post(list, at).reply_count));
        assertEquals("1", post(list, at).reply_count);

        TestUsers.signIn(author);
        com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeActivity notices = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeActivity.class,
                com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> notices.adapter.getData().size() > 0);
        assertEquals(1, notices.adapter.getData().size());
    }
}
