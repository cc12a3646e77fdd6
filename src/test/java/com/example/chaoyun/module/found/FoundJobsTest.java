package com.example.chaoyun.module.found;

import static com.example.chaoyun.module.webview.WebTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.found.ui.FocusFragment;
import com.example.chaoyun.module.found.ui.FoundActivity;
import com.example.chaoyun.module.found.ui.NearClassificationFragment;
import com.example.chaoyun.module.found.ui.NearFragment;
import com.example.chaoyun.module.found.ui.NearFragmentV2;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.valrabex.wrapper.vo.ConfigsVo;
import me.yokeyword.fragmentation.SupportActivity;
import com.example.chaoyun.module.found.ui.RecommendedFragment;
import com.example.chaoyun.module.found.ui.SearchRecommendedActivity;
import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.webview.WebTestSupport;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The found screens against the backend stand-in: the recommended list (FoundActivity, as the me
 * page opens it) and a CPS platform opened from it with the user's token, and the platform search.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** A child view of a list item, as laid out on a 1080x1920 screen. */
    private static View itemChild(RecyclerView list, int position, int id) {
        return itemView(list, position).findViewById(id);
    }

    private static View itemView(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The found tab as the main screen makes it, with the configs the start stores (nearby tab as given). */
    private static FoundFragmentV2 openFoundTab(int nearby, int categories) throws Exception {
        ConfigsVo configs = new Gson().fromJson(WebTestSupport.post("api/v190.common/get_app_configs.html", null).get("data"), ConfigsVo.class);
        configs.platform_nearby_status = nearby;
        configs.show_platform_cate = categories;
        WrapperApplication.setConfigs(configs);
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        FoundFragmentV2 found = FoundFragmentV2.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
        idleUntil(() -> found.fragments.size() > 0);
        return found;
    }

    /** A location fix as the location listeners cache it. */
    private static void locatedAt(double latitude, double longitude, String city, String cityCode) {
        // The app's store, and MMKV's default store of this test's app, which LocationCache reads.
        for (MMKV kv : new MMKV[] {WrapperApplication.getDefaultMmkv(), MMKV.defaultMMKV()}) {
            kv.encode("latitude", latitude);
            kv.encode("longitude", longitude);
            kv.encode("positioning_city", city);
            kv.encode("positioning_city_code", cityCode);
        }
    }

    /** The page that a tap on a CPS platform opened: the web view, with the member's token on its address. */
    private static WebParameterVo cpsPageOpenedFrom(android.app.Activity activity) throws Exception {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        WebParameterVo page = (WebParameterVo) open.getSerializableExtra("webParameterVo");
        assertTrue(page.loadUrl, page.loadUrl.matches("https://mall\\.example\\.com/index\\.html\\?token=[0-9a-f]{32}"));
        return page;
    }

    /** Swipes page by page, as a person does, to the nearby page. */
    private static void swipeToNearby(FoundFragmentV2 found) {
        found.mViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        found.mViewPager.setCurrentItem(2);
    }

    /** From the main screen: the found tab opens, as the configs count the platforms, and draws them. */
    @Test
    public void foundTabFromTheMainScreenListsPlatforms() throws Exception {
        // An IM friend follows 云购商城: its row counts one friend.
        MemberVo friend = WebTestSupport.signIn();
        WebTestSupport.post("api/message/like_platform.html", friend.user_sign, "platform_num", "P0002");
        TestUsers.imLogin(friend);
        MemberVo member = WebTestSupport.signIn();
        TestUsers.<V2TIMFriendOperationResult>await(cb -> V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(member.user_id), cb));
        TestUsers.imLogin(member);
        V2TIMFriendApplicationResult inbox = TestUsers.await(cb -> V2TIMManager.getFriendshipManager().getFriendApplicationList(cb));
        TestUsers.<V2TIMFriendOperationResult>await(cb -> V2TIMManager.getFriendshipManager().acceptFriendApplication(inbox.getFriendApplicationList().get(0), 1, cb));
        WrapperApplication.setConfigs(new Gson().fromJson(WebTestSupport.post("api/v190.common/get_app_configs.html", null).get("data"), ConfigsVo.class));
        com.example.chaoyun.MainActivity main = Robolectric.buildActivity(com.example.chaoyun.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.mTabBar.getTab(2).performClick();
        assertEquals(2, main.mViewPager.getCurrentItem());
        FoundFragmentV2 found = (FoundFragmentV2) main.fragments.get(2);
        idleUntil(() -> found.fragments.size() > 0 && ((RecommendedFragment) found.fragments.get(0)).mRecyclerView != null
                && ((RecommendedFragment) found.fragments.get(0)).mRecyclerView.getChildCount() > 0);
        RecommendedFragment recommended = (RecommendedFragment) found.fragments.get(0);
        assertEquals(3, recommended.recommendedAdapter.getData().size());
        assertTrue("the list draws its rows", recommended.mRecyclerView.getChildCount() > 0);
        assertEquals("1", recommended.recommendedAdapter.getItem(1).like_the_platform_friends);
    }

    @Test
    public void foundTabListsFollowedPlatformsAndRefusesOneNotJoined() throws Exception {
        MemberVo member = WebTestSupport.signIn();
        WebTestSupport.post("api/message/like_platform.html", member.user_sign, "platform_num", "P0003");
        FoundFragmentV2 found = openFoundTab(0, 0);
        assertEquals(2, found.tabTitles.length);
        found.mViewPager.setCurrentItem(1);
        FocusFragment focus = (FocusFragment) found.fragments.get(1);
        idleUntil(() -> focus.adapter != null && focus.adapter.getData().size() > 0);
        assertEquals(1, focus.adapter.getData().size());
        assertEquals("城南书店", focus.adapter.getItem(0).platform_name);

        itemView(focus.mRecyclerView, 0).performClick();
        idleUntil(() -> "未加入平台，请先授权".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未加入平台，请先授权", ShadowToast.getTextOfLatestToast());
    }

    /** Followed platforms a page at a time (the operator's page size 1): scrolled to its end, the list adds the next one. */
    @Test
    public void followedPlatformsLoadTheirNextPage() throws Exception {
        MemberVo member = WebTestSupport.signIn();
        WebTestSupport.post("api/message/like_platform.html", member.user_sign, "platform_num", "P0001");
        WebTestSupport.post("api/message/like_platform.html", member.user_sign, "platform_num", "P0002");
        com.example.backend.OperatorSwitch.set("page_size", 1);
        try {
            FoundFragmentV2 found = openFoundTab(0, 0);
            found.mViewPager.setCurrentItem(1);
            FocusFragment focus = (FocusFragment) found.fragments.get(1);
            idleUntil(() -> focus.adapter != null && focus.adapter.getData().size() > 0);
            focus.onLoadMore();
            idleUntil(() -> focus.adapter.getData().size() > 1);
            assertEquals("P0001", focus.adapter.getItem(0).platform_num);
            assertEquals("P0002", focus.adapter.getItem(1).platform_num);
        } finally {
            TestBackend.start();
        }
    }

    /** The nearby page shown for a category tab (tid "0": all). */
    private static NearFragmentV2 nearbyPage(NearClassificationFragment near, String tid) {
        for (androidx.fragment.app.Fragment f : near.getChildFragmentManager().getFragments()) {
            if (f instanceof NearFragmentV2 && tid.equals(((NearFragmentV2) f).platformCate.tid)) return (NearFragmentV2) f;
        }
        return null;
    }

    private static int listed(NearFragmentV2 page) {
        return page == null || page.nearAdapter == null ? 0 : page.nearAdapter.getData().size();
    }

    @Test
    public void nearbyTabsListPlatformsNearTheUserByCategory() throws Exception {
        WebTestSupport.signIn();
        locatedAt(39.9087, 116.3975, "北京市", "110000");
        FoundFragmentV2 found = openFoundTab(1, 1);
        swipeToNearby(found);
        NearClassificationFragment near = (NearClassificationFragment) found.fragments.get(2);
        idleUntil(() -> listed(nearbyPage(near, "0")) > 0);
        // 全部, the city, then the operator's categories.
        assertEquals(4, near.platformCates.size());
        assertEquals("北京市", near.platformCates.get(1).type_name);
        NearFragmentV2 all = nearbyPage(near, "0");
        assertEquals(2, all.nearAdapter.getData().size());
        assertEquals("P0001", all.nearAdapter.getItem(0).platform_num);

        near.mViewPager.setCurrentItem(2);
        idleUntil(() -> listed(nearbyPage(near, "2")) > 0);
        NearFragmentV2 shopping = nearbyPage(near, "2");
        assertEquals(1, shopping.nearAdapter.getData().size());
        assertEquals("P0002", shopping.nearAdapter.getItem(0).platform_num);
    }

    @Test
    public void nearbyTabWithoutCategoriesListsPlatformsNearTheUser() throws Exception {
        WebTestSupport.signIn();
        locatedAt(31.2304, 121.4737, "上海市", "310000");
        FoundFragmentV2 found = openFoundTab(1, 0);
        swipeToNearby(found);
        NearFragment near = (NearFragment) found.fragments.get(2);
        idleUntil(() -> near.nearAdapter != null && near.nearAdapter.getData().size() > 0);
        assertEquals(1, near.nearAdapter.getData().size());
        assertEquals("城南书店", near.nearAdapter.getItem(0).platform_name);
    }

    /** A member taps a nearby CPS platform: its page opens with the member's token. */
    @Test
    public void nearbyCpsPlatformOpensWithTokenForAMember() throws Exception {
        WebTestSupport.signIn();
        locatedAt(39.9087, 116.3975, "北京市", "110000");
        FoundFragmentV2 found = openFoundTab(1, 0);
        swipeToNearby(found);
        NearFragment near = (NearFragment) found.fragments.get(2);
        idleUntil(() -> near.nearAdapter != null && near.nearAdapter.getData().size() > 1);
        assertEquals("P0002", near.nearAdapter.getItem(1).platform_num);

        itemView(near.mRecyclerView, 1).performClick();
        cpsPageOpenedFrom(found.getActivity());
    }

    /** The same from a nearby category tab. */
    @Test
    public void nearbyCategoryCpsPlatformOpensWithTokenForAMember() throws Exception {
        WebTestSupport.signIn();
        locatedAt(39.9087, 116.3975, "北京市", "110000");
        FoundFragmentV2 found = openFoundTab(1, 1);
        swipeToNearby(found);
        NearClassificationFragment near = (NearClassificationFragment) found.fragments.get(2);
        near.mViewPager.setCurrentItem(2);
        idleUntil(() -> listed(nearbyPage(near, "2")) > 0);
        NearFragmentV2 shopping = nearbyPage(near, "2");

        itemView(shopping.mRecyclerView, 0).performClick();
        cpsPageOpenedFrom(found.getActivity());
    }

    @Test
    public void recommendedListOpensCpsPlatformWithToken() throws Exception {
        MemberVo member = WebTestSupport.signIn();
        WebTestSupport.post("api/message/like_platform.html", member.user_sign, "platform_num", "P0002");
        FoundActivity activity = Robolectric.buildActivity(FoundActivity.class, FoundActivity.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        FoundFragment found = (FoundFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rl_found);
        idleUntil(() -> found.fragments.size() > 0 && ((RecommendedFragment) found.fragments.get(0)).recommendedAdapter != null
                && ((RecommendedFragment) found.fragments.get(0)).recommendedAdapter.getData().size() > 0);
        RecommendedFragment recommended = (RecommendedFragment) found.fragments.get(0);
        assertEquals(3, recommended.recommendedAdapter.getData().size());
        assertEquals("云购商城", recommended.recommendedAdapter.getItem(1).platform_name);

        itemChild(recommended.mRecyclerView, 1, R.id.ll_recommended).performClick();
        assertEquals("P0002", cpsPageOpenedFrom(activity).platform_num);

        // The followed platform's details, opened from its row, read 已关注, and a tap unfollows it.
        itemChild(recommended.mRecyclerView, 1, R.id.ll_recommended_company).performClick();
        PlatformDetailsActivity details = Robolectric.buildActivity(PlatformDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, details.tvFocused.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        details.tvFocused.performClick();
        idleUntil(() -> details.platformBaseVo.is_like == 0);
        assertEquals(0, WebTestSupport.post("api/message/get_like_platform_list.html", member.user_sign).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void searchFindsPlatformsAndEmptyKeywordIsRefused() throws Exception {
        SearchRecommendedActivity search = Robolectric.buildActivity(SearchRecommendedActivity.class).setup().get();
        search.etInputSearch.setText("");
        search.etInputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.s_ples_search_platform_nos), ShadowToast.getTextOfLatestToast());

        search.etInputSearch.setText("书店");
        search.etInputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> search.nearAdapter.getData().size() > 0);
        assertEquals(1, search.nearAdapter.getData().size());
        assertEquals("P0003", search.nearAdapter.getItem(0).platform_num);
    }

    @Test
    public void searchRowOfAFollowedPlatformReadsFollowed() throws Exception {
        MemberVo member = WebTestSupport.signIn();
        WebTestSupport.post("api/message/like_platform.html", member.user_sign, "platform_num", "P0003");
        SearchRecommendedActivity search = Robolectric.buildActivity(SearchRecommendedActivity.class).setup().get();
        search.etInputSearch.setText("书店");
        search.etInputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> search.nearAdapter.getData().size() > 0);
        assertEquals(View.VISIBLE, itemChild(search.mRecyclerView, 0, R.id.tv_is_sc).getVisibility());
    }
}
