package com.example.chaoyun.module.home.ui;

import static com.example.chaoyun.module.me.AppTestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.example.backend.TestBackend;
import com.example.chaoyun.module.home.vo.CommentsVo;
import com.example.chaoyun.module.me.AppTestUsers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;
import com.example.chaoyun.module.home.vo.NewsConfigVo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.fragmentation.SupportActivity;

/** Jobs of the home tab's news: the news detail with comment, like and favourite; search. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void backend() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
        AppTestUsers.signIn();
    }

    /** A comment typed on the detail is posted and listed; like and favourite are read back on a new visit. */
    @Test
    public void newsDetailCommentLikeAndFavourite() throws Exception {
        DetailsActivity detail = Robolectric.buildActivity(DetailsActivity.class,
                DetailsActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "3")).setup().get();
        idleUntil(() -> detail.newsDetail != null);
        assertEquals("本地服务上线", detail.tvDetailsTitle.getText().toString());

        detail.etInputComments.setText("写得好");
        detail.etInputComments.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> detail.commentsAdapter.getData().size() == 1);
        assertEquals("写得好", ((CommentsVo.DataBean) detail.commentsAdapter.getData().get(0)).content);

        detail.ivGiveLike.performClick();
        idleUntil(() -> detail.ivGiveLike.isSelected());
        detail.ivCollection.performClick();
        idleUntil(() -> detail.ivCollection.isSelected());

        DetailsActivity again = Robolectric.buildActivity(DetailsActivity.class, detail.getIntent()).setup().get();
        idleUntil(() -> again.newsDetail != null);
        assertEquals(1, again.newsDetail.is_agree);
        assertEquals(1, again.newsDetail.is_favorite);
        assertEquals("1", again.tvCommentsNumber.getText().toString());
    }

    /** Search results list the news whose title has the keyword, the keyword highlighted. */
    @Test
    public void searchNewsResultsListMatchingNews() throws Exception {
        SearchNewsResultsActivity results = Robolectric.buildActivity(SearchNewsResultsActivity.class,
                SearchNewsResultsActivity.getIntent(RuntimeEnvironment.getApplication(), "公告")).setup().get();
        idleUntil(() -> firstList(results) != null && firstList(results).getData().size() > 0);
        BaseQuickAdapter<?, ?> list = firstList(results);
        assertEquals(1, list.getData().size());
        assertEquals("平台公告", ((NewsListBean) list.getData().get(0)).title);
    }

    /** The home tab's search: an empty keyword gets the app's message; a keyword lists the matching headlines. */
    @Test
    public void searchFromTheHomeTab() throws Exception {
        WrapperApplication.setConfigs(new Gson().fromJson(AppTestUsers.post("api/v190.common/get_app_configs.html", null)
                .getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class));
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Fragment home = com.example.chaoyun.module.home.HomeFragment.createHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        click(home.getView().findViewById(R.id.iv_search));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        click(search.tvCancel);
        assertEquals(search.getString(R.string.s_enter_search), ShadowToast.getTextOfLatestToast());

        search.etInputSearch.setText("公告");
        click(search.tvCancel);
        idleUntil(() -> firstList(search.headlinesFragment.getChildFragmentManager()) != null
                && firstList(search.headlinesFragment.getChildFragmentManager()).getData().size() > 0);
        BaseQuickAdapter<?, ?> list = firstList(search.headlinesFragment.getChildFragmentManager());
        assertEquals(1, list.getData().size());
        assertEquals("平台公告", ((NewsListBean) list.getData().get(0)).title);
        // The result opens the news item's page.
        list.getOnItemClickListener().onItemClick(list, search.getWindow().getDecorView(), 0);
        com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo page = (com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo)
                shadowOf(search).getNextStartedActivity().getSerializableExtra("webParameterVo");
        assertEquals(com.example.backend.BackendServer.baseUrl() + "news/page.html?news_id=2", page.loadUrl);
    }

    /** The news search screen (nothing in the app opens it): a keyword searched lists the matching news. */
    @Test
    public void searchNewsScreen() throws Exception {
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class,
                SearchNewsActivity.getIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        idleUntil(() -> search.fragments.size() > 0 && search.fragments.get(0).isAdded());
        search.etInputSearch.setText("欢迎");
        search.etInputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> firstList(search.getSupportFragmentManager()).getData().size() > 0);
        assertEquals("欢迎使用", ((NewsListBean) firstList(search.getSupportFragmentManager()).getData().get(0)).title);
    }

    /** The short-video tab's city page: the chosen city's videos; switching the city shows the new city's. */
    @Test
    public void cityPageShowsTheChosenCitysVideos() throws Exception {
        WrapperApplication.setConfigs(new Gson().fromJson(AppTestUsers.post("api/v190.common/get_app_configs.html", null)
                .getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class));
        MMKV kv = WrapperApplication.getDefaultMmkv();
        kv.encode("small_video", "");
        kv.encode("selected_address_name", "北京市");
        kv.encode("selected_address_code", "110100");
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Fragment videos = SmallVideoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        idleUntil(() -> cityPage(videos) != null && cityPage(videos).videoAdapter.getData().size() > 0);
        CityFragment city = cityPage(videos);
        assertEquals(1, city.videoAdapter.getData().size());
        assertEquals("城市的清晨", city.videoAdapter.getData().get(0).description);

        click(city.llSwitchCity);
        org.robolectric.shadows.ShadowActivity.IntentForResult choose = shadowOf(host).getNextStartedActivityForResult();
        SelectedCityActivity cities = Robolectric.buildActivity(SelectedCityActivity.class, choose.intent).setup().get();
        RecyclerView rv = (RecyclerView) cities.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        idleUntil(() -> list.getData().size() > 0);
        EditText input = (EditText) cities.findViewById(R.id.et_input_search);
        input.setText("深圳");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list.getOnItemClickListener().onItemClick(list, rv, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(host).receiveResult(choose.intent, shadowOf(cities).getResultCode(), null);
        idleUntil(() -> city.videoAdapter.getData().size() == 1 && "街角的咖啡馆".equals(city.videoAdapter.getData().get(0).description));
        assertEquals("街角的咖啡馆", city.videoAdapter.getData().get(0).description);
        assertTrue(city.tvThisCity.getText().toString().contains("深圳市"));
    }

    /** Two pictures held on in a news item's web page are each saved by 保存图片; 取消 closes the sheet. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void picturesOfANewsPageAreSaved() throws Exception {
        WrapperApplication.setConfigs(new Gson().fromJson(AppTestUsers.post("api/v190.common/get_app_configs.html", null)
                .getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class));
        StringBuilder images = new StringBuilder();
        for (int size : new int[]{4, 6}) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            images.append(images.length() == 0 ? "\"" : ",\"").append("data:image/png;base64,")
                    .append(android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP)).append('"');
        }
        // A consulting item with two pictures, posted as ReleaseConsultingActivity posts it (pictures as data URIs).
        AppTestUsers.post("api/v181.news/submit_news.html", WrapperApplication.getMemberInfo().user_sign, "title", "两张图片",
                "category_id", "1", "contents", "[{\"content\":\"看图\",\"images\":[" + images + "]}]");
        SearchNewsResultsActivity results = Robolectric.buildActivity(SearchNewsResultsActivity.class,
                SearchNewsResultsActivity.getIntent(RuntimeEnvironment.getApplication(), "两张图片")).setup().get();
        idleUntil(() -> firstList(results) != null && firstList(results).getData().size() > 0);
        BaseQuickAdapter<?, ?> list = firstList(results);
        list.getOnItemClickListener().onItemClick(list, results.getWindow().getDecorView(), 0);
        com.example.chaoyun.module.webview.ui.WebViewActivity web = Robolectric.buildActivity(
                com.example.chaoyun.module.webview.ui.WebViewActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        idleUntil(() -> web.agentWeb != null);
        android.webkit.WebView view = web.agentWeb.getWebCreator().getWebView();
        // The pictures of the page the WebView shows (it loads the news item's page from the stand-in).
        java.util.List<String> pictures = new java.util.ArrayList<>();
        try (java.io.InputStream in = new java.net.URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
            java.util.regex.Matcher img = java.util.regex.Pattern.compile("<img src=\"([^\"]+)\"")
                    .matcher(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            while (img.find()) pictures.add(img.group(1));
        }
        assertEquals(2, pictures.size());
        java.io.File folder = web.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < pictures.size(); i++) {
            holdOnPicture(view, pictures.get(i)).findViewById(R.id.tv_save_img).performClick();
            int want = i + 1;
            idleUntil(() -> savedPictures(folder) == want);
            assertEquals(want, savedPictures(folder));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the next picture, a moment later
        }
        Dialog sheet = holdOnPicture(view, pictures.get(0));
        sheet.findViewById(R.id.tv_cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    /** A finger held on a picture: the WebView's hit test finds the image; storage is granted here, so the sheet opens (havePermission(40)). */
    private static Dialog holdOnPicture(android.webkit.WebView view, String src) {
        shadowOf(view).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.IMAGE_TYPE, src));
        // What the WebView hands back to View for a long press (its own performLongClick goes to the Chromium provider).
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.view.View.class, view, "performLongClickInternal",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(float.class, Float.NaN),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(float.class, Float.NaN));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static int savedPictures(java.io.File folder) {
        String[] names = folder.list();
        return names == null ? 0 : names.length;
    }

    private static CityFragment cityPage(Fragment videos) {
        for (Fragment f : videos.getChildFragmentManager().getFragments()) {
            if (f instanceof CityFragment && ((CityFragment) f).videoAdapter != null) return (CityFragment) f;
        }
        return null;
    }

    /** A tap as the user makes it: Butter Knife's click guard lets one click through per frame. */
    private static void click(android.view.View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static BaseQuickAdapter<?, ?> firstList(SearchNewsResultsActivity activity) {
        return firstList(activity.getSupportFragmentManager());
    }

    private static BaseQuickAdapter<?, ?> firstList(androidx.fragment.app.FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SearchNewsResultsFragment && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.mRecyclerView);
                return (BaseQuickAdapter<?, ?>) rv.getAdapter();
            }
        }
        return null;
    }

    /** A city found by its name and confirmed is stored as the chosen city and in the history. */
    @Test
    public void searchAndChooseACity() throws Exception {
        ActivityController<SelectedCityActivity> controller = Robolectric.buildActivity(SelectedCityActivity.class,
                SelectedCityActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        SelectedCityActivity activity = controller.get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> cities = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        idleUntil(() -> cities.getData().size() > 0);
        EditText search = (EditText) activity.findViewById(R.id.et_input_search);
        search.setText("深圳");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, cities.getData().size());
        cities.getOnItemClickListener().onItemClick(cities, rv, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(20, shadowOf(activity).getResultCode());
        MMKV kv = WrapperApplication.getDefaultMmkv();
        assertEquals("440300", kv.decodeString("selected_address_code"));
        assertTrue(kv.decodeString("history_access_city").contains("深圳市"));
    }

    /**
     * Posting a consulting item: the app's own messages for a missing title and category; a place picked, the post is
     * accepted and listed. Items posted with one and with three pictures list in the news feed with them and open on their content.
     */
    @Test
    public void releaseConsultingItem() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReleaseConsultingActivity activity = openRelease();
        click(activity.findViewById(R.id.tv_release));
        assertEquals(activity.getString(R.string.s_please_enter_title), ShadowToast.getTextOfLatestToast());

        write(activity, "新店开业", "欢迎光临", 1);
        click(activity.findViewById(R.id.tv_release));
        assertEquals(activity.getString(R.string.s_select_category), ShadowToast.getTextOfLatestToast());
        assertEquals("发布成功，已在资讯列表中展示", release(activity).getStringExtra("dataStr"));
        assertEquals("北京市  北京市", ((android.widget.TextView) activity.findViewById(R.id.tv_consulting_add_position)).getText().toString());
        JsonArray found = AppTestUsers.post("api/news/get_nws_search_list.html", null, "keyword", "新店开业")
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, found.size());
        assertEquals("110100", found.get(0).getAsJsonObject().get("city_code").getAsString());
        ReleaseConsultingActivity second = openRelease();
        write(second, "三张图片", "看图", 3);
        release(second);

        WrapperApplication.setConfigs(new Gson().fromJson(AppTestUsers.post("api/v190.common/get_app_configs.html", null)
                .getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class));
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        NewsFragmentV2 feed = NewsFragmentV2.newInstance(0, visible -> { });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        idleUntil(() -> row(feed, "新店开业") != null && pictured(row(feed, "新店开业").findViewById(R.id.iv_news_four)));
        android.view.View one = row(feed, "新店开业");
        assertTrue(one.findViewById(R.id.ll_one_picture).isShown() && pictured(one.findViewById(R.id.iv_news_four)));
        idleUntil(() -> row(feed, "三张图片") != null && pictured(row(feed, "三张图片").findViewById(R.id.iv_news_one))
                && pictured(row(feed, "三张图片").findViewById(R.id.iv_news_two)) && pictured(row(feed, "三张图片").findViewById(R.id.iv_news_three)));
        android.view.View three = row(feed, "三张图片");
        assertFalse(three.findViewById(R.id.ll_one_picture).isShown());
        for (int id : new int[]{R.id.iv_news_one, R.id.iv_news_two, R.id.iv_news_three}) {
            assertTrue(three.findViewById(id).isShown() && pictured(three.findViewById(id)));
        }
        // The row opens the item's page with its content.
        click(three);
        android.content.Intent open = shadowOf(host).getNextStartedActivity();
        com.example.chaoyun.module.webview.ui.WebViewActivity web = Robolectric.buildActivity(
                com.example.chaoyun.module.webview.ui.WebViewActivity.class, open).setup().get();
        idleUntil(() -> web.agentWeb != null);
        try (java.io.InputStream in = new java.net.URL(shadowOf(web.agentWeb.getWebCreator().getWebView()).getLastLoadedUrl()).openStream()) {
            String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(page.contains("<p>看图</p>") && page.split("<img ").length == 4);
        }
    }

    private static ReleaseConsultingActivity openRelease() throws Exception {
        NewsConfigVo config = new Gson().fromJson(AppTestUsers.post("api/v181.news/get_submit_news_config.html", null)
                .getAsJsonObject("data"), NewsConfigVo.class);
        return Robolectric.buildActivity(ReleaseConsultingActivity.class,
                ReleaseConsultingActivity.buildSimpleIntent(RuntimeEnvironment.getApplication(), config)).setup().get();
    }

    /** Title and text typed; that many pictures picked from the gallery the block's add tile opens. */
    private static void write(ReleaseConsultingActivity activity, String title, String text, int pictures) throws Exception {
        ((EditText) activity.findViewById(R.id.et_input_consulting_title)).setText(title);
        RecyclerView blocks = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        blocks.measure(1080, 1920);
        blocks.layout(0, 0, 1080, 1920);
        ((EditText) blocks.getChildAt(0).findViewById(R.id.et_input_con)).setText(text);
        if (pictures == 0) return;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // PictureSelector takes no second open within 800 ms
        blocks.getChildAt(0).findViewById(R.id.iv_add_con_img).performClick();
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            java.io.File file = new java.io.File(activity.getCacheDir(), title + i + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
            media.setRealPath(file.getPath());
            picked.add(media);
        }
        // What the picker hands back to the listener the screen gave it.
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    /** A category and a place picked, 发布 tapped: the success screen's intent. */
    private static android.content.Intent release(ReleaseConsultingActivity activity) throws Exception {
        placeAndCategory(activity);
        click(activity.findViewById(R.id.tv_release));
        return released(activity);
    }

    private static void placeAndCategory(ReleaseConsultingActivity activity) throws Exception {
        click(activity.findViewById(R.id.tv_consulting_classification));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog categories = ShadowDialog.getLatestDialog();
        RecyclerView grid = categories.findViewById(R.id.vp_mRecyclerView_cl);
        BaseQuickAdapter<?, ?> gridAdapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        gridAdapter.getOnItemClickListener().onItemClick(gridAdapter, grid, 1);
        categories.findViewById(R.id.vp_tv_save).performClick();
        click(activity.findViewById(R.id.tv_consulting_add_position));
        idleUntil(() -> cityPicker(activity) != null && cityPicker(activity).provinceCityData != null);
        cityPicker(activity).getDialog().findViewById(R.id.vp_tv_w_determine).performClick();
    }

    /** The success screen's intent, once the post is accepted. */
    private static android.content.Intent released(ReleaseConsultingActivity activity) throws Exception {
        android.content.Intent[] success = new android.content.Intent[1];
        idleUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.intent.hasExtra("dataStr")) success[0] = next.intent;
            return success[0] != null;
        });
        return success[0];
    }

    /** The feed's row of the item of that title, scrolled to, or null. */
    private static android.view.View row(NewsFragmentV2 feed, String title) {
        for (int i = 0; i < feed.newsAdapter.getData().size(); i++) {
            Object item = feed.newsAdapter.getData().get(i).value;
            if (item instanceof NewsListBean && title.equals(((NewsListBean) item).title)) {
                feed.mRecyclerView.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = feed.mRecyclerView.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /** Whether the image view shows a loaded picture. */
    private static boolean pictured(android.view.View view) {
        return ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
    }

    private static com.example.chaoyun.videoplayer.view.WheelViewCityDialog cityPicker(ReleaseConsultingActivity activity) {
        return (com.example.chaoyun.videoplayer.view.WheelViewCityDialog) activity.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity");
    }

    /** Advertiser membership: a plan bought with Alipay creates the order; the payment is not made, so the screen says so and stays. */
    @Test
    public void advertiserMembershipPaymentNotMade() throws Exception {
        AdvertiserMemberActivity activity = Robolectric.buildActivity(AdvertiserMemberActivity.class,
                AdvertiserMemberActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> activity.setMealAdapter.getData().size() > 0 && activity.payTypeAdapter.getData().size() > 0);
        for (int i = 0; i < activity.payTypeAdapter.getData().size(); i++) {
            if ("alipay".equals(activity.payTypeAdapter.getItem(i).pay_type)) {
                activity.payTypeAdapter.getOnItemClickListener().onItemClick(activity.payTypeAdapter, activity.getWindow().getDecorView(), i);
            }
        }
        assertEquals("alipay", activity.payTypeAdapter.getSelectedPayType());
        click(activity.findViewById(R.id.tv_ad_pay));
        idleUntil(() -> activity.getString(R.string.s_pay_for_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.s_pay_for_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Advertiser membership by bank card: the picker lists the user's bound card; picking it asks for the payment password. */
    @Test
    public void advertiserMembershipPicksABankCard() throws Exception {
        com.example.chaoyun.module.me.vo.MemberVo member = AppTestUsers.signIn();
        com.example.chaoyun.module.im.TestUsers.setPayPassword(member, "123456");
        String order = AppTestUsers.post("api/user_bankcard/get_bankcard_sign_sms", member.user_sign, "bank_card_username", "张三",
                "bank_card_no", "6222020200005678", "bank_card_userphone", member.phone, "id_card_no", "110101199001011234")
                .getAsJsonObject("data").get("order_no").getAsString();
        AppTestUsers.post("api/user_bankcard/user_bind_bankcard", member.user_sign, "bank_card_no", "6222020200005678",
                "order_no", order, "verify_code", com.example.backend.BackendServer.store().lastPhoneCode(member.phone));
        AdvertiserMemberActivity activity = Robolectric.buildActivity(AdvertiserMemberActivity.class,
                AdvertiserMemberActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> activity.setMealAdapter.getData().size() > 0 && activity.payTypeAdapter.getData().size() > 0);
        for (int i = 0; i < activity.payTypeAdapter.getData().size(); i++) {
            if ("joinpay".equals(activity.payTypeAdapter.getItem(i).pay_type)) {
                activity.payTypeAdapter.getOnItemClickListener().onItemClick(activity.payTypeAdapter, activity.getWindow().getDecorView(), i);
            }
        }
        click(activity.findViewById(R.id.tv_ad_pay));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_new_card_pay) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView cards = picker.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> cardAdapter = (BaseQuickAdapter<?, ?>) cards.getAdapter();
        assertEquals(1, cardAdapter.getData().size());
        cardAdapter.getOnItemClickListener().onItemClick(cardAdapter, cards, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        android.widget.TextView account = ShadowDialog.getLatestDialog().findViewById(R.id.tv_account);
        assertTrue(account.getText().toString(), account.getText().toString().endsWith("(5678)"));
    }

    /** Advertiser membership lists only the pay types its screen pays with: no 零钱 (smallchange). */
    @Test
    public void advertiserMembershipListsNoSmallChange() throws Exception {
        AdvertiserMemberActivity activity = Robolectric.buildActivity(AdvertiserMemberActivity.class,
                AdvertiserMemberActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> activity.payTypeAdapter.getData().size() > 0);
        for (int i = 0; i < activity.payTypeAdapter.getData().size(); i++) {
            assertFalse("smallchange".equals(activity.payTypeAdapter.getItem(i).pay_type));
        }
    }

    /** Short-video search: a keyword typed and searched lists the matching videos of a category. */
    @Test
    public void searchShortVideos() throws Exception {
        WrapperApplication.getDefaultMmkv().encode("small_video", ""); // no saved channel order: the server's categories
        SearchSmallVideoActivity search = Robolectric.buildActivity(SearchSmallVideoActivity.class,
                SearchSmallVideoActivity.getIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        idleUntil(() -> search.fragments.size() > 0 && search.fragments.get(0).isAdded());
        SearchSmallVideoResultsFragment first = (SearchSmallVideoResultsFragment) search.fragments.get(0);
        search.etInputSearch.setText("清晨");
        search.etInputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> first.adapter.getData().size() > 0);
        assertEquals(1, first.adapter.getData().size());
    }

    /**
     * A consulting item with a 零钱 red envelope of 6 in 3 shares: a wrong payment password is refused with nothing
     * taken; the right one takes 6.00 once, the item is listed and its envelope is kept under its news_id.
     */
    @Test
    public void releaseConsultingItemWithAChangeRedEnvelope() throws Exception {
        com.example.chaoyun.module.me.vo.MemberVo member = WrapperApplication.getMemberInfo();
        com.example.backend.WalletApi.setBalance(member.user_id, "30.00");
        com.example.chaoyun.module.im.TestUsers.setPayPassword(member, "123456");
        ReleaseConsultingActivity activity = openRelease();
        write(activity, "社区书屋招募志愿者", "欢迎报名", 0);
        placeAndCategory(activity);
        click(activity.findViewById(R.id.tv_red_choose_link));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_red_bao).performClick();
        android.content.Intent setUp = shadowOf(activity).getNextStartedActivityForResult().intent;
        SetConsultingRedEnvelopeActivity red = Robolectric.buildActivity(SetConsultingRedEnvelopeActivity.class, setUp).setup().get();
        ((EditText) red.findViewById(R.id.et_input_con_red_amount)).setText("6");
        ((EditText) red.findViewById(R.id.et_input_con_red_number)).setText("3");
        ((EditText) red.findViewById(R.id.et_input_con_time)).setText("8");
        ((EditText) red.findViewById(R.id.et_input_con_red_des)).setText("感谢支持书屋");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        red.findViewById(R.id.tv_input_con_red_baoc).performClick();
        shadowOf(activity).receiveResult(setUp, 2, shadowOf(red).getResultIntent());

        click(activity.findViewById(R.id.tv_release));
        pay(activity, "654321");
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("30.00", balance(member));
        click(activity.findViewById(R.id.tv_release));
        pay(activity, "123456");
        assertEquals("发布成功，已在资讯列表中展示", released(activity).getStringExtra("dataStr"));
        assertEquals("24.00", balance(member));
        JsonArray found = AppTestUsers.post("api/news/get_nws_search_list.html", null, "keyword", "社区书屋招募志愿者")
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, found.size());
        String newsId = found.get(0).getAsJsonObject().get("news_id").getAsString();
        // Its page offers the envelope through the app's bridge, after the 8 s set.
        String page = new String(new java.net.URL(found.get(0).getAsJsonObject().get("detail_url").getAsString()).openStream().readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(page.contains("valrabex_app.test(JSON.stringify({\"event\":\"setNewsAdverHb\",\"value\":{\"news_id\":\""
                + newsId + "\",\"time_len\":8,\"user_id\":\"" + member.user_id + "\"}}))"));
        com.google.gson.JsonObject hb = AppTestUsers.post("api/v180.news/get_adver_redpackage_info.html", member.user_sign,
                "news_id", newsId).getAsJsonObject("data");
        assertEquals("3", hb.get("hb_qty").getAsString());
        assertEquals("感谢支持书屋", hb.get("hb_remark").getAsString());
        assertEquals("open_hb", hb.get("next_page").getAsString());
    }

    /** The password typed into the pay sheet 发布 opened. */
    private static void pay(ReleaseConsultingActivity activity, String pwd) throws Exception {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.etPassword) != null);
        assertEquals("6.0000", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_money)).getText().toString());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etPassword)).setText(pwd);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    private static String balance(com.example.chaoyun.module.me.vo.MemberVo member) throws Exception {
        return AppTestUsers.post("api/user_money/get_user_money_wallet_setting.html", member.user_sign)
                .getAsJsonObject("data").get("balance").getAsString();
    }

    /** The consulting red envelope: no amount is refused; amount, count and duration go back to the posting screen. */
    @Test
    public void setConsultingRedEnvelope() throws Exception {
        SetConsultingRedEnvelopeActivity activity = Robolectric.buildActivity(SetConsultingRedEnvelopeActivity.class,
                SetConsultingRedEnvelopeActivity.createIntent(RuntimeEnvironment.getApplication(),
                        new com.example.chaoyun.module.home.vo.SubmitConsultationVo())).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_input_con_red_baoc).performClick();
        assertEquals(activity.getString(R.string.s_input_red_envelope), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_input_con_red_amount)).setText("1");
        ((EditText) activity.findViewById(R.id.et_input_con_red_number)).setText("2");
        ((EditText) activity.findViewById(R.id.et_input_con_time)).setText("10");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_input_con_red_baoc).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        com.example.chaoyun.module.home.vo.SubmitConsultationVo vo = (com.example.chaoyun.module.home.vo.SubmitConsultationVo)
                shadowOf(activity).getResultIntent().getSerializableExtra("submitConsultationVo");
        assertEquals(2, vo.hb_num);
        assertEquals(1, vo.has_hb);
        assertEquals(10, vo.hb_time_len);
    }

    /** An amount edited from 10 down to 0 is refused, not kept as 10; 0.1 each for 3 envelopes costs 0.30. */
    @Test
    public void setConsultingRedEnvelopeAmountEditedToZeroAndSingleAmountTotal() throws Exception {
        SetConsultingRedEnvelopeActivity activity = Robolectric.buildActivity(SetConsultingRedEnvelopeActivity.class,
                SetConsultingRedEnvelopeActivity.createIntent(RuntimeEnvironment.getApplication(),
                        new com.example.chaoyun.module.home.vo.SubmitConsultationVo())).setup().get();
        EditText amount = activity.findViewById(R.id.et_input_con_red_amount);
        amount.setText("10");
        ((EditText) activity.findViewById(R.id.et_input_con_red_number)).setText("2");
        ((EditText) activity.findViewById(R.id.et_input_con_time)).setText("10");
        amount.getText().delete(0, 1);
        assertEquals("0", amount.getText().toString());
        click(activity.findViewById(R.id.tv_input_con_red_baoc));
        assertEquals(activity.getString(R.string.s_input_red_envelope), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.tv_con_ordinary_hongbao)); // single amount
        amount.setText("0.1");
        ((EditText) activity.findViewById(R.id.et_input_con_red_number)).setText("3");
        assertEquals("0.30", ((android.widget.TextView) activity.findViewById(R.id.tv_pay_con_money)).getText().toString());
    }

    /** A place picked by hand stays after the picture picker returns to the screen, and the item is posted there. */
    @Test
    public void releaseConsultingItemKeepsAHandPickedPlace() throws Exception {
        MMKV kv = WrapperApplication.getDefaultMmkv();
        kv.encode("latitude", 31.23);
        kv.encode("longitude", 121.47);
        kv.encode("positioning_city", "上海市");
        kv.encode("positioning_city_code", "310100");
        kv.encode("positioning_province", "上海市");
        NewsConfigVo config = new Gson().fromJson(AppTestUsers.post("api/v181.news/get_submit_news_config.html", null)
                .getAsJsonObject("data"), NewsConfigVo.class);
        ActivityController<ReleaseConsultingActivity> controller = Robolectric.buildActivity(ReleaseConsultingActivity.class,
                ReleaseConsultingActivity.buildSimpleIntent(RuntimeEnvironment.getApplication(), config)).setup();
        ReleaseConsultingActivity activity = controller.get();
        write(activity, "手选地点", "欢迎光临", 0);
        placeAndCategory(activity);
        String picked = ((android.widget.TextView) activity.findViewById(R.id.tv_consulting_add_position)).getText().toString();
        controller.pause().stop().restart().start().resume(); // back from the picture picker
        assertEquals(picked, ((android.widget.TextView) activity.findViewById(R.id.tv_consulting_add_position)).getText().toString());
        click(activity.findViewById(R.id.tv_release));
        released(activity);
        JsonArray found = AppTestUsers.post("api/news/get_nws_search_list.html", null, "keyword", "手选地点")
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("110100", found.get(0).getAsJsonObject().get("city_code").getAsString());
    }

    /** A title of spaces alone is no title. */
    @Test
    public void releaseConsultingItemRefusesABlankTitle() throws Exception {
        ReleaseConsultingActivity activity = openRelease();
        write(activity, "   ", "欢迎光临", 0);
        click(activity.findViewById(R.id.tv_release));
        assertEquals(activity.getString(R.string.s_please_enter_title), ShadowToast.getTextOfLatestToast());
    }

    /** After the channels are edited, the short-video home stays on the category tab the user was on. */
    @Test
    public void shortVideoHomeKeepsTheChosenTabAfterChannelEdit() throws Exception {
        WrapperApplication.setConfigs(new Gson().fromJson(AppTestUsers.post("api/v190.common/get_app_configs.html", null)
                .getAsJsonObject("data"), com.valrabex.wrapper.vo.ConfigsVo.class));
        WrapperApplication.getDefaultMmkv().encode("small_video", "");
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        SmallVideoFragment videos = (SmallVideoFragment) SmallVideoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        idleUntil(() -> videos.categories != null && videos.pageFragments.size() > 0);
        int tab = -1;
        for (int i = 1; i < videos.categories.size() && tab < 0; i++) {
            if (videos.categories.get(i).category_id > 0) tab = i;
        }
        assertTrue(tab > 0);
        videos.mViewPager.setCurrentItem(tab);
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.common.module.event.model.ChannelReloadEvent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(tab, videos.mViewPager.getCurrentItem());
    }
}
