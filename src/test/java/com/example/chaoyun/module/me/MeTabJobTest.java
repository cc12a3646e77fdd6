package com.example.chaoyun.module.me;

import static com.example.chaoyun.module.me.AppTestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.ui.CollectActivity;
import com.example.chaoyun.module.me.ui.CollectFragment;
import com.example.chaoyun.module.me.ui.PersonalInformationActivity;
import com.example.chaoyun.module.me.ui.SelectedAreaDialog;
import com.example.chaoyun.module.me.ui.SettingActivity;
import com.example.chaoyun.module.me.vo.MemberVo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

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
        // A chat text kept as the chat keeps it: when it was said, in seconds.
        AppTestUsers.post("api/v180.user_favorite/im_favorite.html", member.user_sign, "type", "3",
                "say_user_id", member.user_id, "say_time", "1797428739", "contents", "明天见");
        for (String picture : new String[]{"uploads/a.jpg", "uploads/b.jpg"}) {
            AppTestUsers.post("api/v180.user_favorite/im_favorite.html", member.user_sign, "type", "1", "url", picture, "cover_image", picture);
        }
        // A chat video kept as the chat keeps it (type 2): listed as a video, with its length.
        AppTestUsers.post("api/v180.user_favorite/im_favorite.html", member.user_sign, "type", "2", "url", "uploads/c.mp4",
                "cover_image", "uploads/c.jpg", "video_time", "7");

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
        com.example.chaoyun.module.me.ui.TextFragment texts = (com.example.chaoyun.module.me.ui.TextFragment) collect.fragments.get(3);
        idleUntil(() -> texts.adapter != null && texts.adapter.getData().size() > 0);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1797428739000L)),
                texts.adapter.getData().get(0).say_time);
        // Pictures kept in one month are listed under that month.
        com.example.chaoyun.module.me.ui.PictureVideoFragment pictures = (com.example.chaoyun.module.me.ui.PictureVideoFragment) collect.fragments.get(2);
        idleUntil(() -> pictures.adapter != null && pictures.adapter.getData().size() > 0);
        assertEquals(1, pictures.adapter.getData().size());
        assertEquals(new java.text.SimpleDateFormat("yyyy年MM月").format(new java.util.Date()), pictures.adapter.getData().get(0).create_date_cn);
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pictures.mRecyclerView.measure(0, 0);
            pictures.mRecyclerView.layout(0, 0, 1080, 1920);
        }
        androidx.recyclerview.widget.RecyclerView grid = pictures.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcl_pv);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        android.view.View video = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(android.view.View.VISIBLE, video.findViewById(R.id.ll_video).getVisibility());
        assertEquals("00:07", ((android.widget.TextView) video.findViewById(R.id.tv_video_time)).getText().toString());

        // The kept news item opens on the web page at its detail address.
        String detail = ((com.example.chaoyun.module.me.vo.FavoriteVo.DataBean) favorites(collect).getItem(0)).detail_url;
        favorites(collect).getOnItemClickListener().onItemClick(favorites(collect), collect.getWindow().getDecorView(), 0);
        com.example.chaoyun.module.webview.ui.WebViewActivity web = Robolectric.buildActivity(
                com.example.chaoyun.module.webview.ui.WebViewActivity.class, shadowOf(collect).getNextStartedActivity()).setup().get();
        idleUntil(() -> web.agentWeb != null);
        assertTrue(detail != null && !detail.isEmpty());
        assertEquals(detail, shadowOf(web.agentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
    }

    private static BaseQuickAdapter<?, ?> favorites(CollectActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectFragment) return ((CollectFragment) f).adapter;
        }
        return null;
    }

    /** The collection's outer-favourite tab lists the pages saved from the web view; a selected one is removed. */
    @Test
    public void outerFavouritesListedAndRemoved() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.post("api/outer_favorite/add_one.html", member.user_sign, "platform_num", "P0002", "title", "优惠活动", "url", "https://shop.example/a");
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class,
                CollectActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), 0)).setup().get();
        com.example.chaoyun.module.me.ui.PromoteFragment outer = (com.example.chaoyun.module.me.ui.PromoteFragment) collect.fragments.get(1);
        collect.mViewPager.setCurrentItem(1);
        idleUntil(() -> outer.promoteAdapter.getData().size() > 0);
        com.example.chaoyun.module.webview.vo.ThirdPartyFavoriteListVo.ListBean group =
                (com.example.chaoyun.module.webview.vo.ThirdPartyFavoriteListVo.ListBean) outer.promoteAdapter.getData().get(0);
        assertEquals("优惠活动", group.linkList.get(0).title);

        group.linkList.get(0).isSelected = true;
        outer.onActivityResult(0, 35, null);
        idleUntil(() -> outer.promoteAdapter.getData().isEmpty());
        assertEquals(0, AppTestUsers.post("api/outer_favorite/get_favorite_list.html", member.user_sign)
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** The me tab's works entry opens the user's own home page, whose article tab lists the news the user posted. */
    @Test
    public void ownHomePageListsPostedNews() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.post("api/v181.news/submit_news.html", member.user_sign, "title", "我的第一篇", "category_id", "1", "contents", "正文");
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        MeFragment me = (MeFragment) MeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        idleUntil(() -> com.example.chaoyun.WrapperApplication.getUserInfo() != null
                && member.user_id.equals(com.example.chaoyun.WrapperApplication.getUserInfo().user_id));
        me.getView().findViewById(R.id.ll_works).performClick();
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) started = shadowOf(host).getNextStartedActivity();
        assertEquals(com.example.chaoyun.module.me.ui.UserHomeActivity.class.getName(), started.getComponent().getClassName());
        com.example.chaoyun.module.me.ui.UserHomeActivity home = Robolectric.buildActivity(com.example.chaoyun.module.me.ui.UserHomeActivity.class, started).setup().get();
        idleUntil(() -> home.meFragment != null && home.meFragment.fragments != null);
        com.example.chaoyun.module.me.ui.MeArticleFragment articles = (com.example.chaoyun.module.me.ui.MeArticleFragment) home.meFragment.fragments.get(1);
        home.meFragment.mViewPager.setCurrentItem(1);
        idleUntil(() -> articles.adapter != null && articles.adapter.getData().size() > 0);
        assertEquals("我的第一篇", articles.adapter.getData().get(0).title);
    }

    /**
     * Own home page's video tabs: works lists the video posted from the release screen, the collection
     * tab the short video collected, the likes tab the short video liked.
     */
    @Test
    public void ownHomePageListsWorksCollectionsAndLikes() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.post("api/o_s_s_config/submit_video.html", member.user_sign, "description", "我的小视频",
                "category_id", "1", "video_name", "https://videos.example/my.mp4");
        AppTestUsers.post("siyu_video/api/index.php?m=video&a=collect", null, "user_id", member.user_id,
                "user_token", member.user_sign, "video_id", "2", "status", "1");
        AppTestUsers.post("siyu_video/api/index.php?m=video&a=like", null, "user_id", member.user_id,
                "user_token", member.user_sign, "video_id", "1", "status", "1");
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        MeFragment me = (MeFragment) MeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        idleUntil(() -> com.example.chaoyun.WrapperApplication.getUserInfo() != null
                && member.user_id.equals(com.example.chaoyun.WrapperApplication.getUserInfo().user_id));
        me.getView().findViewById(R.id.ll_works).performClick();
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) started = shadowOf(host).getNextStartedActivity();
        com.example.chaoyun.module.me.ui.UserHomeActivity home = Robolectric.buildActivity(com.example.chaoyun.module.me.ui.UserHomeActivity.class, started).setup().get();
        idleUntil(() -> home.meFragment != null && home.meFragment.fragments != null);
        com.example.chaoyun.module.me.ui.MeWorksFragment works = (com.example.chaoyun.module.me.ui.MeWorksFragment) home.meFragment.fragments.get(0);
        idleUntil(() -> works.adapter != null && works.adapter.getData().size() > 0);
        assertEquals(1, works.adapter.getData().size());
        com.example.chaoyun.module.me.ui.MeCollectFragment collect = (com.example.chaoyun.module.me.ui.MeCollectFragment) home.meFragment.fragments.get(3);
        home.meFragment.mViewPager.setCurrentItem(3);
        idleUntil(() -> collect.adapter != null && collect.adapter.getData().size() > 0);
        assertEquals(2, collect.adapter.getData().get(0).vid);
        com.example.chaoyun.module.me.ui.MeLikeFragment likes = (com.example.chaoyun.module.me.ui.MeLikeFragment) home.meFragment.fragments.get(4);
        home.meFragment.mViewPager.setCurrentItem(4);
        idleUntil(() -> likes.adapter != null && likes.adapter.getData().size() > 0);
        assertEquals(1, likes.adapter.getData().get(0).vid);
    }

    /** A liked work its maker takes off stays in the liker's 点赞 marked 已下架; its dialog's 删除 takes the like back. */
    @Test
    public void aLikedWorkTakenOffStaysInTheLikersListMarked() throws Exception {
        MemberVo anchor = AppTestUsers.signIn();
        AppTestUsers.post("siyu_video/api/index.php?m=video&a=release_video", null, "user_id", anchor.user_id, "user_token", anchor.user_sign, "video_id", "501");
        String work = com.example.backend.AnchorApi.works().get(com.example.backend.AnchorApi.works().size() - 1).get("video_id").getAsString();
        AppTestUsers.post("operator/work_review", null, "video_id", work, "passed", "1");
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.post("siyu_video/api/index.php?m=video&a=like", null, "user_id", member.user_id,
                "user_token", member.user_sign, "video_id", work, "status", "1");
        AppTestUsers.post("siyu_video/api/index.php?m=anchor&a=video_change", null, "user_id", anchor.user_id, "user_token", anchor.user_sign, "action", "unground", "video_id", work);
        com.example.chaoyun.module.me.ui.UserHomeActivity home = Robolectric.buildActivity(com.example.chaoyun.module.me.ui.UserHomeActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.example.chaoyun.module.me.ui.UserHomeActivity.class).putExtra("userId", member.user_id)).setup().get();
        idleUntil(() -> home.meFragment != null && home.meFragment.fragments != null);
        com.example.chaoyun.module.me.ui.MeLikeFragment likes = (com.example.chaoyun.module.me.ui.MeLikeFragment) home.meFragment.fragments.get(4);
        home.meFragment.mViewPager.setCurrentItem(4);
        idleUntil(() -> likes.adapter != null && likes.adapter.getData().size() > 0);
        assertEquals(work, String.valueOf(likes.adapter.getItem(0).vid));
        assertEquals(android.view.View.VISIBLE, likes.adapter.getViewByPosition(0, R.id.ll_yixiajia).getVisibility());

        likes.adapter.getOnItemClickListener().onItemClick(likes.adapter, likes.mRecyclerView, 0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("视频已下架", ((android.widget.TextView) dialog.findViewById(R.id.tv_prompt_title)).getText().toString());
        assertEquals("该视频已被后台管理员下架", ((android.widget.TextView) dialog.findViewById(R.id.tv_prompt_name)).getText().toString());
        dialog.findViewById(R.id.tv_forget_passwords).performClick();
        idleUntil(() -> likes.adapter.getData().isEmpty());
        assertTrue(likes.adapter.getData().isEmpty());
    }

    /** 编辑 › 删除 of one of two replays on one's home page: the 收藏 tab, reloaded by the delete, lists each collected video once. */
    @Test
    public void deletingAReplayLeavesEachCollectOnce() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        for (int i = 1; i <= 2; i++) {
            AppTestUsers.post("live_cloud/record_report", null, "user_id", member.user_id, "video_url", "uploads/live/" + i + ".mp4");
            AppTestUsers.post("siyu_video/api/index.php?m=video&a=collect", null, "user_id", member.user_id,
                    "user_token", member.user_sign, "video_id", String.valueOf(i), "status", "1");
        }
        com.example.chaoyun.module.me.ui.UserHomeActivity home = Robolectric.buildActivity(com.example.chaoyun.module.me.ui.UserHomeActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.example.chaoyun.module.me.ui.UserHomeActivity.class).putExtra("userId", member.user_id)).setup().get();
        idleUntil(() -> home.meFragment != null && home.meFragment.fragments != null);
        com.example.chaoyun.module.me.ui.MeHomePageFragment page = home.meFragment;
        com.example.chaoyun.module.me.ui.LivePlaybackFragment replays = (com.example.chaoyun.module.me.ui.LivePlaybackFragment) page.fragments.get(2);
        com.example.chaoyun.module.me.ui.MeCollectFragment collect = (com.example.chaoyun.module.me.ui.MeCollectFragment) page.fragments.get(3);
        page.mViewPager.setCurrentItem(2);
        idleUntil(() -> replays.adapter.getData().size() == 2 && collect.adapter.getData().size() == 2);
        java.util.List<?> shown = collect.adapter.getData();
        shadowOf(Looper.getMainLooper()).idle();
        page.tvEditor.performClick();
        replays.adapter.getOnItemClickListener().onItemClick(replays.adapter, page.mViewPager, 0);
        shadowOf(Looper.getMainLooper()).idle();
        page.tvDelete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
        idleUntil(() -> replays.adapter.getData().size() == 1 && collect.adapter.getData() != shown);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replays.adapter.getData().size());
        assertEquals(2, collect.adapter.getData().size());
    }

    /** The me tab, signed in, with the user info and configs loaded from the server. */
    private static MeFragment meTab(SupportActivity host, MemberVo member) throws Exception {
        com.example.chaoyun.WrapperApplication.setConfigs(new com.google.gson.Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class));
        MeFragment me = (MeFragment) MeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        idleUntil(() -> com.example.chaoyun.WrapperApplication.getUserInfo() != null
                && member.user_id.equals(com.example.chaoyun.WrapperApplication.getUserInfo().user_id));
        shadowOf(Looper.getMainLooper()).idle();
        return me;
    }

    /** The region picked on the profile (opened from the me tab) shows there and on the me tab after reopening. */
    @Test
    public void regionPickedOnTheProfile() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        meTab(host, member).getView().findViewById(R.id.ll_personalIn_formation).performClick();
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idleUntil(() -> info.userInfo != null);
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.ll_region).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectedAreaDialog area = (SelectedAreaDialog) info.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity");
        for (int level = 0; level < 2; level++) {
            final int wanted = level;
            idleUntil(() -> area.adapter.getData().size() > 0 && area.adapter.getAreaLevel() == wanted);
            area.adapter.getOnItemClickListener().onItemClick(area.adapter, area.mRecyclerView, 0);
        }
        idleUntil(() -> info.getString(R.string.s_save_success).equals(ShadowToast.getTextOfLatestToast()));

        PersonalInformationActivity again = Robolectric.buildActivity(PersonalInformationActivity.class,
                PersonalInformationActivity.getIntent(host)).setup().get();
        idleUntil(() -> again.userInfo != null);
        assertEquals("北京市 北京市", again.tvRegion.getText().toString());
        MeFragment me = meTab(Robolectric.buildActivity(SupportActivity.class).setup().get(), member);
        idleUntil(() -> "北京市 北京市".equals(me.tvAddress.getText().toString()));
        assertEquals("北京市 北京市", me.tvAddress.getText().toString());
    }

    /** The profile opens where Android 14 wants an export flag on receivers of other apps' broadcasts (the app targets 34). */
    @Test
    public void profileOpensWithReceiverExportFlagsChecked() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        meTab(host, member).getView().findViewById(R.id.ll_personalIn_formation).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class, open).setup().get();
            idleUntil(() -> info.userInfo != null);
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    /** Closing the profile (opened from the me tab) leaves no receiver of WeChat's refresh broadcast behind. */
    @Test
    public void closedProfileLeavesNoReceiver() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        meTab(host, member).getView().findViewById(R.id.ll_personalIn_formation).performClick();
        org.robolectric.android.controller.ActivityController<PersonalInformationActivity> info =
                Robolectric.buildActivity(PersonalInformationActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        idleUntil(() -> info.get().userInfo != null);
        info.pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    /** Clearing the cache from the settings (opened from the me tab), once confirmed, empties the app's cache directory. */
    @Test
    public void clearCacheFromSettings() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        File kept = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "image_cache/1.jpg");
        kept.getParentFile().mkdirs();
        java.nio.file.Files.write(kept.toPath(), new byte[]{1, 2, 3});
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        meTab(host, member).getView().findViewById(R.id.ll_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.ll_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear_information).performClick();
        assertFalse(kept.exists());
        assertFalse(kept.getParentFile().exists());
    }

    /** The avatar, on the profile opened from the me tab: the tap opens the picker; each of two pictures picked in turn is stored and kept by the app. */
    @Test
    public void pickTwoAvatarsInTurn() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        meTab(host, member).getView().findViewById(R.id.ll_personalIn_formation).performClick();
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idleUntil(() -> info.userInfo != null);
        String stored = "";
        for (int i = 1; i <= 2; i++) {
            // PictureSelector takes no second open within 800 ms (a double tap).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            info.findViewById(R.id.ll_head).performClick();
            assertEquals(com.luck.picture.lib.basic.PictureSelectorSupporterActivity.class.getName(),
                    shadowOf(info).getNextStartedActivity().getComponent().getClassName());
            File picture = new File(info.getCacheDir(), "avatar" + i + ".jpg");
            java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
            media.setCompressPath(picture.getPath());
            // What the picker hands back to the listener the profile gave it.
            com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                    .onResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media)));
            final String previous = stored;
            idleUntil(() -> !previous.equals(header(member))
                    && header(member).equals(com.example.chaoyun.WrapperApplication.getMemberInfo().header_image));
            stored = header(member);
            assertTrue(!previous.equals(stored));
            assertEquals(stored, com.example.chaoyun.WrapperApplication.getMemberInfo().header_image);
        }
    }

    private static String header(MemberVo member) {
        try {
            return AppTestUsers.post("api/user/get_user_info.html", member.user_sign).getAsJsonObject("data").get("header_image").getAsString();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
