package com.example.chaoyun.module.me.ui;

import static com.example.chaoyun.module.me.AppTestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.backend.AnchorApi;
import com.example.backend.BackendServer;
import com.example.backend.MeApi;
import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.AppTestUsers;
import com.example.chaoyun.module.me.adapter.MeSocialCircleVideoAdapter;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the me tab: registration, nickname, feedback, shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void backend() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
    }

    /** A tap as the user makes it: Butter Knife's click guard lets one click through per frame. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Registration with the phone code: a one-class password is refused by the screen; then the account logs in. */
    @Test
    public void registerWithPhoneCode() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                RegisterActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        click(activity.findViewById(R.id.tv_save));
        assertEquals(activity.getString(R.string.s_please_enter), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_input_phone, "13600001234");
        click(activity.findViewById(R.id.tv_get_code));
        idleUntil(() -> BackendServer.store().lastPhoneCode("13600001234") != null);
        type(activity, R.id.et_input_code, BackendServer.store().lastPhoneCode("13600001234"));
        type(activity, R.id.et_input_pwd, "abcdef");
        type(activity, R.id.et_reenter_password, "abcdef");
        click(activity.findViewById(R.id.tv_save));
        assertEquals(activity.getString(R.string.s_c_pwd), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_input_pwd, "abc123");
        type(activity, R.id.et_reenter_password, "abc123");
        click(activity.findViewById(R.id.tv_save));
        assertEquals(activity.getString(R.string.s_please_agreement), ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.ll_agreement));
        click(activity.findViewById(R.id.tv_save));
        idleUntil(activity::isFinishing);
        assertEquals(16, shadowOf(activity).getResultCode());
        assertEquals("abc123", shadowOf(activity).getResultIntent().getStringExtra("pwd"));
        JsonObject login = AppTestUsers.post("api/user/login.html", null, "phone", "13600001234", "pwd", "abc123");
        assertEquals(0, login.get("errcode").getAsInt());
    }

    /** An empty nickname is refused on the screen; a new one is saved on the server and in the app. */
    @Test
    public void editNickname() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        EditorNicknameActivity activity = Robolectric.buildActivity(EditorNicknameActivity.class,
                EditorNicknameActivity.getIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        type(activity, R.id.et_input_nickname, "");
        click(activity.findViewById(R.id.tv_save));
        assertEquals(activity.getString(R.string.s_please_enter_nickname), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_input_nickname, "小云");
        click(activity.findViewById(R.id.tv_save));
        idleUntil(activity::isFinishing);
        assertEquals("小云", WrapperApplication.getMemberInfo().nick_name);
        JsonObject info = AppTestUsers.post("api/user/get_user_info.html", member.user_sign);
        assertEquals("小云", info.getAsJsonObject("data").get("nick_name").getAsString());
    }

    /** Feedback: empty content shows the app's message; typed content reaches the server. */
    @Test
    public void submitFeedback() throws Exception {
        AppTestUsers.signIn();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                FeedBackActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        click(activity.findViewById(R.id.tv_feed_commit));
        assertEquals(activity.getString(R.string.s_please_feedback), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_input_feed_back, "希望增加夜间模式");
        click(activity.findViewById(R.id.tv_feed_commit));
        idleUntil(activity::isFinishing);
        assertEquals("希望增加夜间模式", MeApi.records("feedback").get(0).get("content").getAsString());
    }

    /** A new shipping address entered on its screen (area from the area picker) is listed on return. */
    @Test
    public void addShippingAddress() throws Exception {
        AppTestUsers.signIn();
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class,
                ShippingAddressActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> list.country != null);
        click(list.findViewById(R.id.ll_new_address));
        Intent started = shadowOf(list).getNextStartedActivity();
        AddEditorAddressActivity add = Robolectric.buildActivity(AddEditorAddressActivity.class, started).setup().get();
        type(add, R.id.et_input_consignee, "张三");
        type(add, R.id.et_consignee_phone, "13800000000");
        type(add, R.id.et_street, "人民路1号");
        click(add.findViewById(R.id.tv_save));
        assertEquals(add.getString(R.string.s_select_area), ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.tv_select_area));
        shadowOf(Looper.getMainLooper()).idle();
        SelectedAreaDialog area = (SelectedAreaDialog) add.getSupportFragmentManager().findFragmentByTag("AddEditorAddressActivity");
        // Province, city, district, street: one pick a level, each list loaded from the server.
        for (int level = 0; level < 4 && area.isAdded(); level++) {
            final int wanted = level;
            idleUntil(() -> !area.isAdded() || (area.adapter.getData().size() > 0 && area.adapter.getAreaLevel() == wanted));
            if (!area.isAdded()) break;
            BaseQuickAdapter<?, ?> a = area.adapter;
            a.getOnItemClickListener().onItemClick(a, area.mRecyclerView, 0);
        }
        idleUntil(() -> !area.isAdded());
        click(add.findViewById(R.id.tv_save));
        idleUntil(add::isFinishing);
        assertEquals(ShadowToast.getTextOfLatestToast() + " area=" + ((android.widget.TextView) add.findViewById(R.id.tv_select_area)).getText(), 1, shadowOf(add).getResultCode());

        list.onActivityResult(1, 1, null);
        BaseQuickAdapter<?, ?> addresses = list.adapter;
        idleUntil(() -> addresses.getData().size() == 1);
        assertEquals(1, addresses.getData().size());
        JsonArray stored = AppTestUsers.post("api/user/get_address_list.html", WrapperApplication.getMemberInfo().user_sign)
                .getAsJsonArray("data");
        assertEquals("人民路1号", stored.get(0).getAsJsonObject().get("address").getAsString());
        assertTrue(stored.get(0).getAsJsonObject().get("province").getAsString().length() > 0);
    }

    /** Cancelling the account: no code, then a wrong code are refused; the right code signs the account out. */
    @Test
    public void cancelAccountWithPhoneCode() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        keepUserInfo(member);
        CancellationAccountActivity activity = Robolectric.buildActivity(CancellationAccountActivity.class,
                CancellationAccountActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        click(activity.findViewById(R.id.tv_zhuxiao));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm_code).performClick();
        assertEquals(activity.getString(R.string.s_please_enter_verification_code), ShadowToast.getTextOfLatestToast());

        String phone = WrapperApplication.getUserInfo().phone;
        String registerCode = BackendServer.store().lastPhoneCode(phone);
        dialog.findViewById(R.id.vp_tv_send_code).performClick();
        idleUntil(() -> !registerCode.equals(BackendServer.store().lastPhoneCode(phone)));
        String code = BackendServer.store().lastPhoneCode(phone);
        ((EditText) dialog.findViewById(R.id.et_input_yzm)).setText("000000".equals(code) ? "111111" : "000000");
        dialog.findViewById(R.id.tv_confirm_code).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_input_yzm)).setText(code);
        dialog.findViewById(R.id.tv_confirm_code).performClick();
        idleUntil(activity::isFinishing);
        assertEquals(35, shadowOf(activity).getResultCode());
        assertEquals(401, AppTestUsers.post("api/user/get_user_info.html", member.user_sign).get("errcode").getAsInt());
    }

    /** Real-name check: a short ID number is refused on the screen; a valid one gets a certify id and opens the face scan. */
    @Test
    public void realNameReachesTheFaceScan() throws Exception {
        AppTestUsers.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        RealInputDataActivity activity = Robolectric.buildActivity(RealInputDataActivity.class,
                RealInputDataActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        type(activity, R.id.et_input_id_name, "张三");
        type(activity, R.id.et_input_id_no, "1101051949");
        click(activity.findViewById(R.id.tv_real_next_step));
        assertEquals(activity.getString(R.string.s_card_number_lens), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_input_id_no, "11010519491231002x");
        click(activity.findViewById(R.id.tv_real_next_step));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(com.dtf.face.ui.PelsafenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A complaint about a platform: a category picked, an empty description refused, then the complaint reaches the server. */
    @Test
    public void complainAboutAPlatform() throws Exception {
        AppTestUsers.signIn();
        com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo platform = new com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo();
        platform.id = "P0002";
        platform.platform_num = "P0002";
        platform.title = "云购商城";
        ComplaintsActivity categories = Robolectric.buildActivity(ComplaintsActivity.class,
                ComplaintsActivity.newIntent(RuntimeEnvironment.getApplication(), platform, ComplaintsActivity.TYPE_PLATFORM_NUM)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) categories.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        ComplaintsSubmitActivity submit = Robolectric.buildActivity(ComplaintsSubmitActivity.class,
                shadowOf(categories).getNextStartedActivity()).setup().get();
        click(submit.findViewById(R.id.tv_submit));
        assertEquals(submit.getString(R.string.s_description), ShadowToast.getTextOfLatestToast());
        type(submit, R.id.et_input_complaints, "售卖假货");
        click(submit.findViewById(R.id.tv_submit));
        idleUntil(submit::isFinishing);
        JsonObject complaint = MeApi.records("complaint").get(0);
        assertEquals("售卖假货", complaint.get("content").getAsString());
        assertEquals("P0002", complaint.get("platform_num").getAsString());
        assertEquals("1", complaint.get("category").getAsString());
    }

    /** A forgotten password is reset with the phone code: mismatched passwords are refused; the new one logs in, the old one no longer. */
    @Test
    public void resetForgottenPassword() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        String phone = member.phone;
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class,
                ForgetPasswordActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        type(activity, R.id.et_input_phone, phone);
        String registerCode = BackendServer.store().lastPhoneCode(phone);
        click(activity.findViewById(R.id.tv_get_code));
        idleUntil(() -> !registerCode.equals(BackendServer.store().lastPhoneCode(phone)));
        type(activity, R.id.et_input_code, BackendServer.store().lastPhoneCode(phone));
        type(activity, R.id.et_input_pwd, "newpass99");
        type(activity, R.id.et_reenter_password, "newpass98");
        click(activity.findViewById(R.id.tv_save));
        assertEquals(activity.getString(R.string.s_i_pwd), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_reenter_password, "newpass99");
        click(activity.findViewById(R.id.tv_save));
        idleUntil(activity::isFinishing);
        assertEquals(0, AppTestUsers.post("api/user/login.html", null, "phone", phone, "pwd", "newpass99").get("errcode").getAsInt());
        assertEquals(1, AppTestUsers.post("api/user/login.html", null, "phone", phone, "pwd", "secret12").get("errcode").getAsInt());
    }

    /** The user info, as the me tab keeps it from the server (the settings screens read it). */
    private static void keepUserInfo(MemberVo member) throws Exception {
        WrapperApplication.setUserInfo(new com.google.gson.Gson().fromJson(AppTestUsers.post("api/user/get_user_info.html",
                member.user_sign).getAsJsonObject("data"), com.valrabex.wrapper.vo.UserInfoVo.class));
    }

    /** Signing out from the settings, after confirming: the app no longer holds the member. */
    @Test
    public void signOutFromSettings() throws Exception {
        keepUserInfo(AppTestUsers.signIn());
        WrapperApplication.setConfigs(new com.google.gson.Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        click(activity.findViewById(R.id.tv_log_out));
        assertTrue(WrapperApplication.hasMemberInfo());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(false, WrapperApplication.hasMemberInfo());
    }

    /** Anchor centre: another anchor's home shows the anchor and its works; the own home lists the videos the user likes. */
    @Test
    public void anchorHomeShowsWorksAndLikes() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.signInShortVideo(member);
        AnchorHomeActivity other = Robolectric.buildActivity(AnchorHomeActivity.class,
                AnchorHomeActivity.getIntent(RuntimeEnvironment.getApplication(), "900001")).setup().get();
        idleUntil(() -> other.worksFragment != null && other.worksFragment.adapter.getData().size() > 0);
        assertEquals("旅行者", other.tvAnchorNameC.getText().toString());
        assertEquals("12", other.tvWonPraiseAnchor.getText().toString());
        assertEquals(1, other.worksFragment.adapter.getData().size());

        AppTestUsers.post("siyu_video/api/index.php?m=video&a=like", null, "user_id", member.user_id,
                "user_token", member.user_sign, "video_id", "2", "status", "1");
        AnchorHomeActivity own = Robolectric.buildActivity(AnchorHomeActivity.class,
                AnchorHomeActivity.getMeIntent(RuntimeEnvironment.getApplication(), member.user_id, true)).setup().get();
        idleUntil(() -> own.likeFragment != null && own.likeFragment.adapter.getData().size() > 0);
        assertEquals(member.nick_name, own.tvAnchorNameC.getText().toString());
        assertEquals(1, own.likeFragment.adapter.getData().size());
    }

    /** Personal information edits: a too-short app number is refused; the app number and signature are saved; a language is kept. */
    @Test
    public void editAppNumberSignatureAndLanguage() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        EditorAppNoActivity appNo = Robolectric.buildActivity(EditorAppNoActivity.class,
                EditorAppNoActivity.getIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        type(appNo, R.id.et_input_app_no, "abc");
        click(appNo.findViewById(R.id.tv_save));
        assertEquals(appNo.getString(R.string.s_app_no_length), ShadowToast.getTextOfLatestToast());
        type(appNo, R.id.et_input_app_no, "cloud2026");
        click(appNo.findViewById(R.id.tv_save));
        idleUntil(appNo::isFinishing);
        assertEquals("cloud2026", WrapperApplication.getMemberInfo().app_number);

        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class,
                SignatureActivity.getIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        type(signature, R.id.et_input_signature, "天天向上");
        click(signature.findViewById(R.id.tv_save));
        idleUntil(signature::isFinishing);
        JsonObject info = AppTestUsers.post("api/user/get_user_info.html", member.user_sign).getAsJsonObject("data");
        assertEquals("cloud2026", info.get("app_number").getAsString());
        assertEquals("天天向上", info.get("autograph").getAsString());

        SelectedLanguageActivity language = Robolectric.buildActivity(SelectedLanguageActivity.class,
                SelectedLanguageActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        language.adapter.getOnItemClickListener().onItemClick(language.adapter, language.mRecyclerView, 1);
        assertEquals(1, WrapperApplication.getDefaultMmkv().decodeInt(SelectedLanguageActivity.SELECTED_POSITION_KEY, 0));
        assertEquals(com.example.chaoyun.MainActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        app.cache.download.CommonUtils.setLanguage(language, SelectedLanguageActivity.LANG_ZH_CN);
        WrapperApplication.getDefaultMmkv().encode(SelectedLanguageActivity.SELECTED_POSITION_KEY, 0);
    }

    /** Binding a mobile: an empty phone is refused; the area-code list comes from the server. */
    @Test
    public void bindingMobileAreaCodes() throws Exception {
        AppTestUsers.signIn();
        BindingMobileActivity activity = Robolectric.buildActivity(BindingMobileActivity.class,
                BindingMobileActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        click(activity.findViewById(R.id.tv_save));
        assertEquals(activity.getString(R.string.s_enter_phone), ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.ll_area_code));
        idleUntil(() -> activity.phoneCodeList.size() > 0);
        assertTrue(activity.phoneCodeList.size() > 0);
    }

    /** The user's QR card shows the user read from the server. */
    @Test
    public void qrCardShowsTheUser() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        QrMeActivity activity = Robolectric.buildActivity(QrMeActivity.class,
                QrMeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> member.nick_name.equals(activity.etInputMgcName.getText().toString()));
        assertEquals(member.nick_name, activity.etInputMgcName.getText().toString());
    }

    /** Fans and follows: a user the signed-in user follows is listed on the follow page. */
    @Test
    public void fansAndFollows() throws Exception {
        MemberVo followed = AppTestUsers.signIn();
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.post("api/user/attention_user.html", member.user_sign, "f_user_id", followed.user_id);
        com.example.chaoyun.module.me.vo.UserIndexVo me = new com.example.chaoyun.module.me.vo.UserIndexVo();
        me.user_id = member.user_id;
        FansFocusOnActivity activity = Robolectric.buildActivity(FansFocusOnActivity.class,
                FansFocusOnActivity.newIntent(RuntimeEnvironment.getApplication(), 0, me)).setup().get();
        com.example.chaoyun.module.me.ui.wallet.FansFocusFragment follows =
                (com.example.chaoyun.module.me.ui.wallet.FansFocusFragment) activity.fragments.get(0);
        idleUntil(() -> follows.adapter.getData().size() > 0);
        assertEquals(1, follows.adapter.getData().size());
    }

    /** Promotion links: the saved outer pages are listed, and a search keeps the matching one. */
    @Test
    public void promotionLinksSearched() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.post("api/outer_favorite/add_one.html", member.user_sign, "platform_num", "P0002", "title", "优惠活动", "url", "https://shop.example/a");
        AppTestUsers.post("api/outer_favorite/add_one.html", member.user_sign, "platform_num", "P0003", "title", "新书推荐", "url", "https://books.example/b");
        PromotionConnectionActivity activity = Robolectric.buildActivity(PromotionConnectionActivity.class,
                PromotionConnectionActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        PromotionConnectionFragment links = (PromotionConnectionFragment) activity.fragments.get(0);
        idleUntil(() -> links.adapter.getData().size() == 2);
        assertEquals(2, links.adapter.getData().size());
        activity.etInputSearchGroupChat.setText("新书");
        activity.etInputSearchGroupChat.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> links.adapter.getData().size() == 1);
        assertEquals(1, links.adapter.getData().size());
    }

    /** Another user's home page: the user and its fans count from the server; following from there is stored. */
    @Test
    public void othersHomePageFollows() throws Exception {
        MemberVo other = AppTestUsers.signIn();
        MemberVo member = AppTestUsers.signIn();
        android.content.Context app = RuntimeEnvironment.getApplication();
        UserHomeActivity.start(app, other.user_id);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, started).setup().get();
        idleUntil(() -> home.othersFragment != null && home.othersFragment.tvUserName != null
                && other.nick_name.equals(home.othersFragment.tvUserName.getText().toString()));
        assertEquals("0", home.othersFragment.tvFans.getText().toString());
        click(home.othersFragment.getView().findViewById(R.id.basell_focus_on));
        idleUntil(() -> home.othersFragment.userIndexVo.is_attention == 1);
        JsonObject index = AppTestUsers.post("api/v198.user/get_user_index_info.html", member.user_sign, "index_user_id", other.user_id);
        assertEquals("1", index.getAsJsonObject("data").get("fans_count").getAsString());
    }

    /** 获赞 on a user's home page: the likes other users gave the user's own articles. */
    @Test
    public void othersHomePageShowsLikesOfTheUsersArticles() throws Exception {
        MemberVo author = AppTestUsers.signIn();
        AppTestUsers.post("api/v181.news/submit_news.html", author.user_sign, "title", "我的第一篇", "category_id", "1", "contents", "正文");
        String newsId = AppTestUsers.post("api/v180.user/get_user_news_list.html", author.user_sign).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("news_id").getAsString();
        AppTestUsers.post("api/news/news_agree.html", AppTestUsers.signIn().user_sign, "news_id", newsId);
        AppTestUsers.post("api/news/news_agree.html", AppTestUsers.signIn().user_sign, "news_id", newsId);
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class).putExtra("userId", author.user_id)).setup().get();
        idleUntil(() -> home.othersFragment != null && home.othersFragment.tvWonPraise != null && home.othersFragment.tvWonPraise.length() > 0);
        assertEquals("2", home.othersFragment.tvWonPraise.getText().toString());
    }

    /** A live playback the live cloud reports over HTTP is listed on the user's home page with its length and cover, and plays on its screen, with the anchor's name. */
    @Test
    public void playLivePlaybackFromUserHome() throws Exception {
        MemberVo anchor = AppTestUsers.signIn();
        String lvid = AppTestUsers.post("live_cloud/record_report", null, "user_id", anchor.user_id, "title", "周末直播",
                "video_url", "uploads/live/1.mp4", "user_count", "25", "duration", "1", "cover_img", "uploads/live/1.jpg").getAsJsonObject("data").get("lvid").getAsString();
        AppTestUsers.signIn();
        OthersHomePageFragment home = othersHome(anchor);
        LivePlaybackFragment playbacks = null;
        for (Object f : home.fragments) if (f instanceof LivePlaybackFragment) playbacks = (LivePlaybackFragment) f;
        final LivePlaybackFragment list = playbacks;
        home.mViewPager.setCurrentItem(home.fragments.indexOf(list));
        idleUntil(() -> list.adapter != null && list.adapter.getData().size() > 0);
        assertEquals("00:00:01", list.adapter.getData().get(0).video_duration);
        assertEquals("uploads/live/1.jpg", list.adapter.getData().get(0).cover_img);
        list.adapter.getOnItemClickListener().onItemClick(list.adapter, list.mRecyclerView, 0);
        Intent play = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(lvid, play.getStringExtra("lvid"));
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        idleUntil(() -> anchor.nick_name.equals(activity.tv_live_name.getText().toString()));
        assertEquals(anchor.nick_name, activity.tv_live_name.getText().toString());
    }

    /** Real-name check, second form (nothing in the app opens RealActivityV2: opened directly): its entry opens the form, which reaches the face scan. */
    @Test
    public void realNameV2ReachesTheFaceScan() throws Exception {
        AppTestUsers.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        RealActivityV2 entry = Robolectric.buildActivity(RealActivityV2.class,
                RealActivityV2.createIntent(RuntimeEnvironment.getApplication(), 2, 0)).setup().get();
        click(entry.tvStartPay);
        RealInputDataActivityV2 activity = Robolectric.buildActivity(RealInputDataActivityV2.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        type(activity, R.id.et_input_id_name, "");
        click(activity.findViewById(R.id.tv_real_next_step));
        assertEquals(activity.getString(R.string.s_your_real_name), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_input_id_name, "张三");
        type(activity, R.id.et_input_id_no, "11010519491231002x");
        click(activity.findViewById(R.id.tv_real_next_step));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(com.dtf.face.ui.PelsafenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Once the face check is reported, the real-name entry (as the live dialog opens it) sends the user to the verified identity. */
    @Test
    public void verifiedIdentityShown() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        String certify = AppTestUsers.post("api/v196.user_auth/get_ocr_token.html", member.user_sign,
                "idcard_name", "李四", "idcard_no", "11010519491231002X").getAsJsonObject("data").get("token").getAsString();
        AppTestUsers.post("api/v196.user_auth/update_auth_result.html", member.user_sign, "certify_id", certify);
        RealActivity entry = Robolectric.buildActivity(RealActivity.class,
                RealActivity.createIntentForStatus(RuntimeEnvironment.getApplication(), 0)).setup().get();
        idleUntil(entry::isFinishing);
        RealShowDataActivity activity = Robolectric.buildActivity(RealShowDataActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        idleUntil(() -> "李四".equals(activity.tvRealName.getText().toString()));
        assertEquals("11010519491231002X", activity.tvRealCarId.getText().toString());
    }

    /** The data the server answers the member at this path. */
    private static JsonObject read(String path, MemberVo member) {
        try {
            return AppTestUsers.post(path, member.user_sign).getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Message notices: the switches come from the server; turning system messages off is stored there. */
    @Test
    public void messageNoticeSwitches() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> activity.systemMessageOpen);
        click(activity.alSystemMessage);
        idleUntil(() -> read("api/common/get_notice_config.html", member).get("open_system_msg").getAsInt() == 0);
        assertEquals(1, AppTestUsers.post("api/common/get_notice_config.html", member.user_sign)
                .getAsJsonObject("data").get("open_platform_image_msg").getAsInt());
    }

    /** Privacy settings, opened from the settings: invisible mode turned on is stored on the server. */
    @Test
    public void privacyModeFromSettings() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        keepUserInfo(member);
        WrapperApplication.setConfigs(new com.google.gson.Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        com.example.chaoyun.module.im.TestUsers.imLogin(member);
        click(settings.findViewById(R.id.ll_privacy_settings));
        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        click(privacy.cl_privacy_mode);
        idleUntil(() -> read("api/user/get_user_info.html", member).has("yinshen"));
        assertEquals(1, AppTestUsers.post("api/user/get_user_info.html", member.user_sign).getAsJsonObject("data").get("yinshen").getAsInt());
    }

    /** The collection's search, opened from the collection: an empty search is refused; a keyword lists the matching kept news; 置顶 lists the older one first. */
    @Test
    public void searchTheCollection() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.post("api/news/news_favorite.html", member.user_sign, "news_id", "1");
        AppTestUsers.post("api/news/news_favorite.html", member.user_sign, "news_id", "2");
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class,
                CollectActivity.newIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        click(collect.findViewById(R.id.iv_title_right));
        SearchCollectionActivity search = Robolectric.buildActivity(SearchCollectionActivity.class,
                shadowOf(collect).getNextStartedActivity()).setup().get();
        search.etInputSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.s_enter_search), ShadowToast.getTextOfLatestToast());
        search.etInputSearch.setText("公告");
        search.etInputSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> search.collectFragment != null && search.collectFragment.adapter != null
                && search.collectFragment.adapter.getData().size() > 0);
        assertEquals(1, search.collectFragment.adapter.getData().size());
        CollectFragment news = (CollectFragment) collect.fragments.get(0);
        idleUntil(() -> news.adapter.getData().size() == 2);
        click(collect.findViewById(R.id.tv_title_right));
        news.adapter.getOnItemClickListener().onItemClick(news.adapter, news.mRecyclerView, 1);
        click(collect.findViewById(R.id.ll_zhiding));
        idleUntil(() -> "1".equals(news.adapter.getData().get(0).news_id));
        assertEquals(collect.getString(R.string.s_top_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, news.adapter.getData().get(0).is_top);
    }

    /** The personal QR card for receiving (opened as the wallet opens it) shows the user read from the server. */
    @Test
    public void personalQrCollectionCard() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        keepUserInfo(member);
        QrCollectionActivity activity = Robolectric.buildActivity(QrCollectionActivity.class,
                QrCollectionActivity.getIntent(RuntimeEnvironment.getApplication(), QrCollectionActivity.TYPE_PERSONAL)).setup().get();
        idleUntil(() -> member.nick_name.equals(activity.etInputMgcName.getText().toString()));
        assertEquals(member.nick_name, activity.etInputMgcName.getText().toString());
    }

    /**
     * Binding a mobile to a WeChat account (second step; the WeChat sign-in stand-in signs no one in,
     * so nothing reaches it: opened directly): an empty code is refused; the bound phone then holds the account.
     */
    @Test
    public void bindMobileToWeChatAccount() throws Exception {
        com.example.chaoyun.module.me.vo.WxUserInfoVo wx = new com.example.chaoyun.module.me.vo.WxUserInfoVo();
        wx.unionid = "wx-union-1";
        wx.nickname = "微信用户";
        wx.headimgurl = "";
        BindingMobileSecondActivity activity = Robolectric.buildActivity(BindingMobileSecondActivity.class,
                BindingMobileSecondActivity.newIntent(RuntimeEnvironment.getApplication(), wx)).setup().get();
        idleUntil(() -> activity.configs != null);
        type(activity, R.id.et_input_phone, "13600005555");
        click(activity.findViewById(R.id.tv_save));
        assertEquals(activity.getString(R.string.s_please) + activity.getString(R.string.s_enter_code), ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.tv_get_code));
        idleUntil(() -> BackendServer.store().lastPhoneCode("13600005555") != null);
        type(activity, R.id.et_input_code, BackendServer.store().lastPhoneCode("13600005555"));
        click(activity.findViewById(R.id.tv_save));
        idleUntil(activity::isFinishing);
        assertEquals(1, shadowOf(activity).getResultCode());
        // The account now exists under that phone (it has no password: WeChat signs it in).
        assertEquals("密码错误", AppTestUsers.post("api/user/login.html", null, "phone", "13600005555", "pwd", "x").get("message").getAsString());
    }

    /** The function introduction (nothing in the app opens it now: the about page opens the web version; opened directly) lists the items, and an item opens its update content. */
    @Test
    public void functionIntroductionOpensUpdateContent() throws Exception {
        FunctionIntroducedActivity activity = Robolectric.buildActivity(FunctionIntroducedActivity.class,
                FunctionIntroducedActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(activity.adapter.getData().size() > 0);
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, activity.mRecyclerView, 0);
        UpdateContentActivity content = Robolectric.buildActivity(UpdateContentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(content.adapter.getData().size() > 0);
    }

    /** The real-name result screens (nothing in the app opens them: opened directly): a failed check says so; the face-scan screen has its title. */
    @Test
    public void realNameResultScreens() throws Exception {
        RealStatusActivity failed = Robolectric.buildActivity(RealStatusActivity.class,
                RealStatusActivity.newIntent(RuntimeEnvironment.getApplication(), RealStatusActivity.TYPE_FAILED)).setup().get();
        assertEquals(failed.getString(R.string.s_authentication_failed), failed.tvRealStatusName.getText().toString());
        click(failed.findViewById(R.id.tv_save));
        assertTrue(failed.isFinishing());
        assertTrue(Robolectric.buildActivity(RealFaceScanActivity.class,
                RealFaceScanActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get().getWindow() != null);
    }

    /** One's own home page (我的作品), once its tabs show what the user posted. */
    private static MeHomePageFragment ownHome(MemberVo member) throws Exception {
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class).putExtra("userId", member.user_id)).setup().get();
        idleUntil(() -> home.meFragment != null && home.meFragment.fragments != null);
        return home.meFragment;
    }

    /** Another user's home page, as the signed-in user sees it, once its tabs are made. */
    private static OthersHomePageFragment othersHome(MemberVo member) throws Exception {
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class).putExtra("userId", member.user_id)).setup().get();
        idleUntil(() -> home.othersFragment != null && home.othersFragment.fragments != null);
        return home.othersFragment;
    }

    /** 编辑 › 删除 on a tab of one's home page with two rows: refused with none selected; with the first selected and confirmed, it goes. */
    private static void deleteFirstRow(MeHomePageFragment page, int tab, BaseQuickAdapter<?, ?> rows, int refusal) throws Exception {
        page.mViewPager.setCurrentItem(tab);
        idleUntil(() -> rows.getData().size() == 2);
        click(page.tvEditor);
        click(page.tvDelete);
        assertEquals(page.getString(refusal), ShadowToast.getTextOfLatestToast());
        rows.getOnItemClickListener().onItemClick(rows, page.mViewPager, 0);
        click(page.tvDelete);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine));
        idleUntil(() -> rows.getData().size() == 1);
        assertEquals(1, rows.getData().size());
    }

    /** Deleting one of two works, articles, replays, collects and likes from one's home page: the other stays, on the page, its counts and the feed. */
    @Test
    public void deleteOneOfEachFromTheHomePage() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        for (int i = 1; i <= 2; i++) {
            AppTestUsers.post("api/o_s_s_config/submit_video.html", member.user_sign, "description", "作品" + i, "category_id", "1", "video_name", "https://videos.example/" + i + ".mp4");
            AppTestUsers.post("api/v181.news/submit_news.html", member.user_sign, "title", "文章" + i, "category_id", "1", "contents", "正文");
            AppTestUsers.post("live_cloud/record_report", null, "user_id", member.user_id, "video_url", "uploads/live/" + i + ".mp4");
            for (String job : new String[]{"collect", "like"}) AppTestUsers.post("siyu_video/api/index.php?m=video&a=" + job, null,
                    "user_id", member.user_id, "user_token", member.user_sign, "video_id", String.valueOf(i), "status", "1");
        }
        MeHomePageFragment page = ownHome(member);
        deleteFirstRow(page, 0, ((MeWorksFragment) page.fragments.get(0)).adapter, R.string.s_deleted_video);
        deleteFirstRow(page, 1, ((MeArticleFragment) page.fragments.get(1)).adapter, R.string.s_deleted_article);
        deleteFirstRow(page, 2, ((LivePlaybackFragment) page.fragments.get(2)).adapter, R.string.s_deleted_live_hf);
        deleteFirstRow(page, 3, ((MeCollectFragment) page.fragments.get(3)).adapter, R.string.s_deleted_collect_works);
        deleteFirstRow(page, 4, ((MeLikeFragment) page.fragments.get(4)).adapter, R.string.s_deleted_favorite_works);
        JsonObject index = AppTestUsers.post("api/v198.user/get_user_index_info.html", member.user_sign).getAsJsonObject("data");
        for (String count : new String[]{"video_count", "news_count", "live_video_count", "cllect_video_count", "like_count"}) {
            assertEquals(count, "1", index.get(count).getAsString());
        }
        JsonArray feed = AppTestUsers.post("api/video/get_recommend_video_list.html", member.user_sign, "limit", "50").getAsJsonObject("data").getAsJsonArray("list");
        assertTrue(feed.toString().contains("作品1") && !feed.toString().contains("作品2"));
    }

    /** An article row of one's home page reads its status and opens its page. */
    @Test
    public void articleRowOpensItsPage() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.post("api/v181.news/submit_news.html", member.user_sign, "title", "我的文章", "category_id", "1", "contents", "正文");
        WrapperApplication.setConfigs(new com.google.gson.Gson().fromJson(
                AppTestUsers.post("api/v190.common/get_app_configs.html", null).getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class));
        MeArticleFragment articles = (MeArticleFragment) ownHome(member).fragments.get(1);
        idleUntil(() -> articles.adapter.getData().size() == 1);
        android.widget.TextView status = (android.widget.TextView) articles.adapter.getViewByPosition(0, R.id.tv_art_status);
        assertEquals(articles.getString(R.string.s_s_shelves), status.getText().toString());
        articles.adapter.getOnItemClickListener().onItemClick(articles.adapter, articles.mRecyclerView, 0);
        Intent web = shadowOf(articles.getActivity()).getNextStartedActivityForResult().intent;
        com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo opened = (com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo) web.getSerializableExtra("webParameterVo");
        assertEquals(articles.adapter.getItem(0).detail_url, opened.loadUrl);
    }

    /**
     * 我的 › 作品 lists one's works taken off, refused, in review and on the shelf with their statuses; the refused one
     * reads its reason and 重新提交 puts it back in review, the one taken off reads that it was taken off and 删除 removes it; another user sees only the one on the shelf.
     */
    @Test
    public void reviewedWorksOnTheHomePage() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        String taken = null;
        for (String passed : new String[]{"1", null, "0", "1"}) {
            AppTestUsers.post("siyu_video/api/index.php?m=video&a=release_video", null, "user_id", member.user_id, "user_token", member.user_sign, "video_id", "501");
            taken = AnchorApi.works().get(AnchorApi.works().size() - 1).get("video_id").getAsString();
            if (passed != null) AppTestUsers.post("operator/work_review", null, "video_id", taken, "passed", passed, "reason", "画面模糊");
        }
        AppTestUsers.post("siyu_video/api/index.php?m=anchor&a=video_change", null, "user_id", member.user_id, "user_token", member.user_sign, "action", "unground", "video_id", taken);
        MeWorksFragment works = (MeWorksFragment) ownHome(member).fragments.get(0);
        idleUntil(() -> works.adapter.getData().size() == 4);
        StringBuilder statuses = new StringBuilder();
        for (com.example.chaoyun.module.me.vo.VideoListVo.ListBean row : works.adapter.getData()) statuses.append(row.icon_status).append(',');
        assertEquals("yixiajia,audit_reject,waiting_audit,,", statuses.toString());
        assertTrue(works.adapter.getItem(3).cover_image.startsWith("http"));

        works.adapter.getOnItemClickListener().onItemClick(works.adapter, works.mRecyclerView, 1);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("画面模糊", ((android.widget.TextView) dialog.findViewById(R.id.tv_prompt_name)).getText().toString());
        click(dialog.findViewById(R.id.tv_determine));
        idleUntil(() -> "waiting_audit".equals(works.adapter.getItem(1).icon_status));
        assertEquals("0", AnchorApi.works().get(2).get("status").getAsString());
        works.adapter.getOnItemClickListener().onItemClick(works.adapter, works.mRecyclerView, 0);
        android.app.Dialog takenOff = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("视频已下架", ((android.widget.TextView) takenOff.findViewById(R.id.tv_prompt_title)).getText().toString());
        assertEquals("该视频已被后台管理员下架", ((android.widget.TextView) takenOff.findViewById(R.id.tv_prompt_name)).getText().toString());
        click(takenOff.findViewById(R.id.tv_forget_passwords));
        idleUntil(() -> works.adapter.getData().size() == 3);
        assertEquals(3, AnchorApi.works().size());

        AppTestUsers.signIn();
        UserWorksFragment shelf = (UserWorksFragment) othersHome(member).fragments.get(0);
        idleUntil(() -> shelf.adapter != null && shelf.adapter.getData().size() > 0);
        assertEquals(1, shelf.adapter.getData().size());
        assertEquals("", shelf.adapter.getItem(0).icon_status);
    }

    /** A collected work its maker takes off stays in the collector's 收藏 marked 已下架; a tap reads that it was taken off and 删除 removes it. */
    @Test
    public void aCollectedWorkTakenOffStaysInTheCollectorsListMarked() throws Exception {
        MemberVo anchor = AppTestUsers.signIn();
        AppTestUsers.post("siyu_video/api/index.php?m=video&a=release_video", null, "user_id", anchor.user_id, "user_token", anchor.user_sign, "video_id", "501");
        String work = AnchorApi.works().get(AnchorApi.works().size() - 1).get("video_id").getAsString();
        AppTestUsers.post("operator/work_review", null, "video_id", work, "passed", "1");
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.signInShortVideo(member);
        AppTestUsers.post("siyu_video/api/index.php?m=video&a=collect", null,
                "user_id", member.user_id, "user_token", member.user_sign, "video_id", work, "status", "1");
        AppTestUsers.post("siyu_video/api/index.php?m=anchor&a=video_change", null, "user_id", anchor.user_id, "user_token", anchor.user_sign, "action", "unground", "video_id", work);
        MeHomePageFragment page = ownHome(member);
        page.mViewPager.setCurrentItem(3);
        MeCollectFragment collects = (MeCollectFragment) page.fragments.get(3);
        idleUntil(() -> collects.adapter.getData().size() == 1);
        assertEquals(android.view.View.VISIBLE, collects.adapter.getViewByPosition(0, R.id.ll_yixiajia).getVisibility());

        collects.adapter.getOnItemClickListener().onItemClick(collects.adapter, collects.mRecyclerView, 0);
        android.app.Dialog takenOff = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("视频已下架", ((android.widget.TextView) takenOff.findViewById(R.id.tv_prompt_title)).getText().toString());
        assertEquals("该视频已被后台管理员下架", ((android.widget.TextView) takenOff.findViewById(R.id.tv_prompt_name)).getText().toString());
        click(takenOff.findViewById(R.id.tv_forget_passwords));
        idleUntil(() -> collects.adapter.getData().isEmpty());
        assertTrue(collects.adapter.getData().isEmpty());
    }

    /** With the operator's zp_source 1 the works tab lists (with covers) and counts the user's social-circle videos; one deleted, another user's page lists the other. */
    @Test
    public void socialCircleVideosAsWorks() throws Exception {
        com.example.backend.OperatorSwitch.set("im_enhance_config", "zp_source", 1);
        MemberVo member = AppTestUsers.signIn();
        for (int i = 0; i < 2; i++) {
            okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("type", "2")
                    .addFormDataPart("video_file", "v.mp4", okhttp3.RequestBody.create(okhttp3.MediaType.parse("video/mp4"), new byte[]{1})).build();
            new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(BackendServer.baseUrl() + "api/social_circle/post_social_circle.html")
                    .header("usersign", member.user_sign).post(body).build()).execute().close();
        }
        MeHomePageFragment page = ownHome(member);
        assertEquals(String.format(page.getString(R.string.s_works_s), 2), page.titles[0]);
        MeSocialCircleVideoAdapter rows = ((MeSocialCircleVideoFragment) page.fragments.get(0)).adapter;
        deleteFirstRow(page, 0, rows, R.string.s_deleted_video);
        assertTrue(rows.getItem(0).detail_video_image.startsWith("http"));
        idleUntil(() -> String.format(page.getString(R.string.s_works_s), 1).equals(page.titles[0]));
        assertEquals(String.format(page.getString(R.string.s_works_s), 1), page.titles[0]);
        AppTestUsers.signIn();
        OtherSocialCircleVideoFragment videos = (OtherSocialCircleVideoFragment) othersHome(member).fragments.get(0);
        idleUntil(() -> videos.videoAdapter != null && videos.videoAdapter.getData().size() > 0);
        assertEquals(1, videos.videoAdapter.getData().size());
    }

    /** The tapped tab's list is the one shown on a user page: on one's own, 收藏 the one collected and 喜欢 the two liked; on a creator's, 橱窗 the showcase. */
    @Test
    public void userPageTabsShowTheirOwnList() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.signInShortVideo(member);
        for (String video : new String[]{"1", "2"}) AppTestUsers.post("siyu_video/api/index.php?m=video&a=like", null,
                "user_id", member.user_id, "user_token", member.user_sign, "video_id", video, "status", "1");
        AppTestUsers.post("siyu_video/api/index.php?m=video&a=collect", null,
                "user_id", member.user_id, "user_token", member.user_sign, "video_id", "1", "status", "1");
        AnchorHomeActivity own = Robolectric.buildActivity(AnchorHomeActivity.class,
                AnchorHomeActivity.getMeIntent(RuntimeEnvironment.getApplication(), member.user_id, true)).setup().get();
        idleUntil(() -> own.likeFragment != null && own.likeFragment.adapter != null);
        android.view.ViewGroup shown = (android.view.ViewGroup) own.findViewById(R.id.ll_ac_fragment);
        click(own.findViewById(R.id.tv_ta_cc));
        idleUntil(() -> own.collectFragment.adapter != null && own.collectFragment.adapter.getData().size() == 1);
        assertTrue(shown.getChildCount() == 1 && shown.getChildAt(0) == own.collectFragment.getView());
        click(own.findViewById(R.id.tv_ta_zp));
        idleUntil(() -> own.likeFragment.adapter != null && own.likeFragment.adapter.getData().size() == 2);
        assertTrue(shown.getChildCount() == 1 && shown.getChildAt(0) == own.likeFragment.getView());

        AnchorHomeActivity creator = Robolectric.buildActivity(AnchorHomeActivity.class,
                AnchorHomeActivity.getIntent(RuntimeEnvironment.getApplication(), AppTestUsers.signIn().user_id)).setup().get();
        idleUntil(() -> creator.worksFragment != null);
        click(creator.findViewById(R.id.tv_ta_cc));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup creatorShown = (android.view.ViewGroup) creator.findViewById(R.id.ll_ac_fragment);
        assertTrue(creatorShown.getChildCount() == 1 && creatorShown.getChildAt(0) == creator.showcaseFragment.getView());
    }
}
