package com.example.chaoyun.module.me.ui.social;

import static com.example.chaoyun.module.im.TestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.me.ui.wallet.WalletJobsTest;
import com.example.chaoyun.module.me.vo.MemberVo;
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
    public void theFriendsCircleShowsOnlyFriendsPostsAndAPersonsCircleTheirOwn() throws Exception {
        com.tencent.imsdk.v2.IMService.restart();
        MemberVo friend = TestUsers.signIn(TestUsers.register());
        postAndOpenCircle("朋友的动态");
        TestUsers.signIn(TestUsers.register());
        postAndOpenCircle("陌生人的动态");
        MemberVo me = TestUsers.newSignedIn();
        // Stand-in setup: friends in the IM stand-in (the screens for it are tested with IM).
        TestUsers.imLogin(friend);
        TestUsers.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().addFriend(new com.tencent.imsdk.v2.V2TIMFriendAddApplication(me.user_id), cb));
        TestUsers.imLogin(me);
        com.tencent.imsdk.v2.V2TIMFriendApplicationResult asks = TestUsers.await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().getFriendApplicationList(cb));
        TestUsers.<com.tencent.imsdk.v2.V2TIMFriendOperationResult>await(cb -> com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().acceptFriendApplication(asks.getFriendApplicationList().get(0), 1, cb));

        SocialCircleActivity circle = Robolectric.buildActivity(SocialCircleActivity.class,
                SocialCircleActivity.getIntent(RuntimeEnvironment.getApplication(), "朋友圈")).setup().get();
        circle.mViewPager.setCurrentItem(1);
        SocialCircleFragment friends = (SocialCircleFragment) circle.fragments.get(1);
        idleUntil(() -> friends.adapter != null && friends.adapter.getData().size() > 0);
        assertEquals(1, friends.adapter.getData().size());
        assertEquals("朋友的动态", post(friends, 0).detail_text);

        // The friend's own circle, as the friend's profile opens it.
        com.example.chaoyun.module.me.ui.social.ui.PersonalSocialCircleActivity person = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.social.ui.PersonalSocialCircleActivity.class,
                com.example.chaoyun.module.me.ui.social.ui.PersonalSocialCircleActivity.newIntent(RuntimeEnvironment.getApplication(),
                        friend.user_id, "用户" + friend.phone.substring(7), "", 0, "朋友圈")).setup().get();
        SocialCircleFragment theirs = person.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SocialCircleFragment).map(f -> (SocialCircleFragment) f).findFirst().get();
        idleUntil(() -> theirs.adapter != null && theirs.adapter.getData().size() > 0);
        assertEquals(1, theirs.adapter.getData().size());
        assertEquals("朋友的动态", post(theirs, 0).detail_text);
        assertEquals("用户" + friend.phone.substring(7), post(theirs, 0).nick_name);
    }

    @Test
    public void aCommentOnAnothersPostReachesTheirNotices() throws Exception {
        String author = com.example.chaoyun.module.im.TestUsers.register();
        TestUsers.signIn(author);
        postAndOpenCircle("周末去爬山");

        MemberVo commenter = TestUsers.newSignedIn();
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
        // The comment under the post names its writer and the address it was sent from.
        assertEquals("用户" + commenter.phone.substring(7) + "[127.0.0.1]:一起去",
                ((android.widget.TextView) WalletJobsTest.laidOut(list.getActivity(), R.id.tv_com_txt)).getText().toString());

        TestUsers.signIn(author);
        com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeActivity notices = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeActivity.class,
                com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> notices.adapter.getData().size() > 0);
        assertEquals(1, notices.adapter.getData().size());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPostWithPicturesIsUploadedAndReadBack() throws Exception {
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ReleaseSocialCircleActivity release = Robolectric.buildActivity(ReleaseSocialCircleActivity.class,
                ReleaseSocialCircleActivity.createIntent(RuntimeEnvironment.getApplication(), "0", 1, true)).setup().get();
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setRealPath(picture.getAbsolutePath());
        media.setWidth(4);
        media.setHeight(4);
        // What the picture picker hands back.
        release.onMediaSelected(java.util.Collections.singletonList(media));
        release.et_input_sc_xf.setText("带图的动态");
        TestUsers.click(release.findViewById(R.id.tv_get_wechat));
        idleUntil(release::isFinishing);
        SocialCircleFragment list = openCircle();
        int at = find(list, "带图的动态");
        GlobalListVo.ListDTO post = post(list, at);
        assertEquals(1, post.detail_pictures.size());
        assertTrue(post.detail_pictures.get(0), post.detail_pictures.get(0).startsWith("http"));

        // The row as shown: its like button likes it, its picture opens the picture pager.
        TestUsers.click(WalletJobsTest.laidOut(list.getActivity(), R.id.ll_dianzan_number));
        idleUntil(() -> post(list, at).agree_count == 1);
        WalletJobsTest.screenshot(list.getActivity(), "social-circle");
        TestUsers.click(WalletJobsTest.laidOut(list.getActivity(), R.id.iv_sc_one));
        android.app.Dialog pager = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(pager.findViewById(R.id.view_pager) instanceof androidx.viewpager.widget.ViewPager);
    }

    @Test
    public void anOwnPostIsDeletedFromItsMenu() throws Exception {
        SocialCircleFragment list = postAndOpenCircle("要删除的动态");
        int at = find(list, "要删除的动态");
        // A tap on the row's menu button (the list's child-click listener), then on its one item.
        View menu = new View(list.getActivity());
        menu.setId(R.id.iv_menu_pop);
        list.adapter.getOnItemChildClickListener().onItemChildClick(list.adapter, menu, at);
        TestUsers.click(list.morePopup.llMenu);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestUsers.click(confirm.findViewById(R.id.tv_determine));
        idleUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.s_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s_delete_success), ShadowToast.getTextOfLatestToast());
        SocialCircleFragment again = openCircle();
        for (int i = 0; i < again.adapter.getData().size(); i++) {
            if (again.adapter.getItem(i).value instanceof GlobalListVo.ListDTO) {
                assertTrue(!"要删除的动态".equals(post(again, i).detail_text));
            }
        }
    }

    @Test
    public void aPictureIsSavedToTheGalleryFolder() throws Exception {
        // Storage already granted (the manifest declares it, and Robolectric grants what it declares).
        SocialCircleFragment list = postAndOpenCircle("存图");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // A long press in the picture pager asks the list to save the picture.
        list.onInputConfirm("data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestUsers.click(ask.findViewById(R.id.tv_save_img));
        java.io.File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        idleUntil(() -> dir.list() != null && dir.list().length > 0);
        assertTrue(dir.list().length > 0);
    }
    @Test
    public void aLikeNoticeOpensThePostWhereItsAuthorLikesItToo() throws Exception {
        String author = TestUsers.register();
        com.example.chaoyun.module.me.vo.MemberVo writer = TestUsers.signIn(author);
        postAndOpenCircle("看日出");
        TestUsers.newSignedIn();
        SocialCircleFragment list = openCircle();
        int at = find(list, "看日出");
        View like = new View(list.getActivity());
        like.setId(R.id.ll_dianzan_number);
        list.adapter.getOnItemChildClickListener().onItemChildClick(list.adapter, like, at);
        idleUntil(() -> post(list, at).agree_count == 1);

        TestUsers.signIn(author);
        TestUsers.openMainScreen(writer);
        com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeActivity notices = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeActivity.class,
                com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> notices.adapter.getData().size() > 0);
        notices.adapter.getOnItemClickListener().onItemClick(notices.adapter, notices.mRecyclerView, 0);
        com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeDetailsActivity details = Robolectric.buildActivity(
                com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeDetailsActivity.class,
                TestUsers.started(com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeDetailsActivity.class)).setup().get();
        idleUntil(() -> details.circleDetail != null);
        assertEquals("看日出", details.tvScTet.getText().toString());
        TestUsers.click(details.llDianzanNumber);
        idleUntil(() -> details.circleDetail.agree_count == 2);
        assertEquals(2, details.circleDetail.agree_count);
        assertEquals("2", shadowOf(details).getResultIntent().getStringExtra("agree_count"));
    }

    @Test
    public void aVideoPostIsUploadedWithItsSizeAndReadBack() throws Exception {
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        // What the device reads from the picked file.
        String path = clip.getAbsolutePath();
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, 1, android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888));
        ReleaseSocialCircleActivity release = Robolectric.buildActivity(ReleaseSocialCircleActivity.class,
                ReleaseSocialCircleActivity.createIntent(RuntimeEnvironment.getApplication(), "0", 2, true)).setup().get();
        release.et_input_sc_xf.setText("一段视频");
        TestUsers.click(release.findViewById(R.id.tv_get_wechat));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s_select_video), ShadowToast.getTextOfLatestToast());

        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        // What the video picker hands back.
        release.onMediaSelected(java.util.Collections.singletonList(media));
        TestUsers.click(release.findViewById(R.id.tv_get_wechat));
        idleUntil(release::isFinishing);
        SocialCircleFragment list = openCircle();
        GlobalListVo.ListDTO post = post(list, find(list, "一段视频"));
        assertTrue(post.detail_video_url, post.detail_video_url.startsWith("http"));
        // Turned a quarter: stored upright, as 1080 x 1920.
        assertEquals(1080, post.detail_width);
        assertEquals(1920, post.detail_height);
    }

    /** A video that can't be downloaded (no connection): its row stops showing the download and the user is told. */
    @Test
    public void aVideoThatFailsToDownloadStopsLoadingAndSaysSo() throws Exception {
        // Shared storage as a device has it: playback checks all-files access there first.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("external");
        SocialCircleFragment list = postAndOpenCircle("看视频");
        int at = find(list, "看视频");
        post(list, at).detail_video_url = "http://127.0.0.1:1/gone.mp4";
        View video = new View(list.getActivity());
        video.setId(R.id.iv_sc_video);
        list.adapter.getOnItemChildClickListener().onItemChildClick(list.adapter, video, at);
        assertTrue("downloading", post(list, at).isDownload);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.s_current_video);
        idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(post(list, at).isDownload);
    }
}
