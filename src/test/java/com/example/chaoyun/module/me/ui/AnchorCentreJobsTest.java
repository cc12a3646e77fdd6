package com.example.chaoyun.module.me.ui;

import static com.example.chaoyun.module.me.AppTestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.video.details.adapter.VideoDetailsAdapter2;

import com.example.backend.AnchorApi;
import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.home.SearchSYVideoActivity;
import com.example.chaoyun.module.me.AppTestUsers;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.me.vo.WorksVideoVo;
import com.example.chaoyun.videoplayer.activity.BecomingAnchorActivity;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV3;
import com.example.chaoyun.videoplayer.vo.AnchorInfoVo;
import com.example.chaoyun.videoplayer.vo.SyVideoVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The anchor centre of the short-video service: becoming an anchor, fans and follows, collection, works, tasks, orders and bills. */
@RunWith(RobolectricTestRunner.class)
public class AnchorCentreJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void backend() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
    }

    /** A short video page left open would lay out in the next test's start, before that test's app is made. */
    @After
    public void closeScreens() {
        AppTestUsers.closeScreens();
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the member in to the app and to the short-video service. */
    private static MemberVo use(MemberVo member) throws Exception {
        WrapperApplication.setMemberInfo(member);
        AppTestUsers.signInShortVideo(member);
        return member;
    }

    private static MemberVo anchor() throws Exception {
        return use(AppTestUsers.signIn());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(started.getComponent().getClassName()), started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The anchor centre, opened as becoming an anchor opens it. */
    private static AnchorContentActivity centre(MemberVo member) throws InterruptedException {
        AnchorInfoVo info = new AnchorInfoVo();
        info.user_id = member.user_id;
        AnchorContentActivity centre = Robolectric.buildActivity(AnchorContentActivity.class,
                AnchorContentActivity.createIntent(RuntimeEnvironment.getApplication(), info)).setup().get();
        idleUntil(() -> member.nick_name.equals(centre.tvAnchorNameC.getText().toString()));
        return centre;
    }

    /** Lets the screens' last answers arrive before the test ends (not into the next test's screens). */
    @org.junit.After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View row(RecyclerView list, int position) {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position, int viewId) {
        click(row(list, position).findViewById(viewId));
    }

    /** The operator's review over HTTP of the newest released work: passed "1" on the shelf, "0" rejected. */
    private static void operatorReviews(String passed) throws Exception {
        java.util.List<com.google.gson.JsonObject> works = AnchorApi.works();
        assertEquals(0, AppTestUsers.post("operator/work_review", null, "video_id", works.get(works.size() - 1).get("video_id").getAsString(),
                "passed", passed, "reason", "画面模糊").get("errcode").getAsInt());
    }

    /** A wrong activation code is refused (the screen closes); the right one opens the anchor centre, whose collection lists the kept video. */
    @Test
    public void becomeAnchorAndOpenTheCollection() throws Exception {
        MemberVo member = anchor();
        AnchorInfoVo info = new AnchorInfoVo();
        info.user_id = member.user_id;
        BecomingAnchorActivity wrong = Robolectric.buildActivity(BecomingAnchorActivity.class,
                BecomingAnchorActivity.newIntent(RuntimeEnvironment.getApplication(), info)).setup().get();
        wrong.tvAnchorNumb.setText("NOPE");
        click(wrong.iv_agree);
        click(wrong.findViewById(R.id.tv_anchor_jh));
        idleUntil(wrong::isFinishing);
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());

        BecomingAnchorActivity become = Robolectric.buildActivity(BecomingAnchorActivity.class,
                BecomingAnchorActivity.newIntent(RuntimeEnvironment.getApplication(), info)).setup().get();
        become.tvAnchorNumb.setText("ANCHOR2026");
        click(become.iv_agree);
        click(become.findViewById(R.id.tv_anchor_jh));
        idleUntil(become::isFinishing);
        assertTrue(AnchorApi.isAnchor(member.user_id));
        AnchorContentActivity centre = open(become);
        idleUntil(() -> member.nick_name.equals(centre.tvAnchorNameC.getText().toString()));

        AppTestUsers.post("siyu_video/api/index.php?m=video&a=collect", null, "user_id", member.user_id,
                "user_token", member.user_sign, "video_id", "2", "status", "1");
        AppTestUsers.post("siyu_video/api/index.php?m=video&a=like", null, "user_id", member.user_id,
                "user_token", member.user_sign, "video_id", "2", "status", "1");
        click(centre.findViewById(R.id.ll_my_collection));
        AnchorCollectionActivity collection = open(centre);
        idleUntil(() -> collection.adapter.getData().size() > 0);
        assertEquals("城市夜景", collection.adapter.getData().get(0).video_title);
        assertEquals("6", collection.adapter.getData().get(0).dianzan_num);
    }

    /** A user follows an anchor from the anchor's home; the anchor sees the fan, follows back, and finds the fan among its follows. */
    @Test
    public void fansFollowBackAndFollows() throws Exception {
        MemberVo star = anchor();
        MemberVo fan = anchor();
        AnchorHomeActivity home = Robolectric.buildActivity(AnchorHomeActivity.class,
                AnchorHomeActivity.getIntent(RuntimeEnvironment.getApplication(), star.user_id)).setup().get();
        idleUntil(() -> home.anchorInfo != null);
        click(home.findViewById(R.id.tv_add_book));
        idleUntil(() -> AnchorApi.follows(fan.user_id, star.user_id));
        assertTrue(AnchorApi.follows(fan.user_id, star.user_id));

        use(star);
        AnchorHomeActivity own = Robolectric.buildActivity(AnchorHomeActivity.class,
                AnchorHomeActivity.getMeIntent(RuntimeEnvironment.getApplication(), star.user_id, true)).setup().get();
        idleUntil(() -> own.anchorInfo != null);
        assertFalse(own.tv_dongjie.isShown());
        click(own.findViewById(R.id.ll_anchor_fans));
        AnchorFansActivity fans = open(own);
        idleUntil(() -> fans.adapter.getData().size() > 0);
        assertEquals(fan.nick_name, fans.adapter.getData().get(0).user_name);
        assertEquals("0", fans.adapter.getData().get(0).is_attention);
        clickRow(fans.mRecyclerView, 0, R.id.tv_anchor_add_buddy);
        idleUntil(() -> "1".equals(fans.adapter.getData().get(0).is_attention));
        assertTrue(AnchorApi.follows(star.user_id, fan.user_id));

        click(own.findViewById(R.id.ll_anchor_focus));
        AnchorFocusActivity focus = open(own);
        idleUntil(() -> focus.adapter.getData().size() > 0);
        assertEquals(fan.user_id, focus.adapter.getData().get(0).user_id);
    }

    /** A work made from a template (its clip served) is released, listed in review by the work manager, and withdrawn there. */
    @Test
    public void publishFromTemplateAndWithdrawInWorkManager() throws Exception {
        MemberVo member = anchor();
        AnchorContentActivity centre = centre(member);
        click(centre.findViewById(R.id.ll_publish_works));
        AnchorPublishTaskActivity publish = open(centre);
        click(publish.findViewById(R.id.tv_selected_video));
        Intent pick = shadowOf(publish).getNextStartedActivity();
        AnchorSelectTemplateActivity templates = Robolectric.buildActivity(AnchorSelectTemplateActivity.class, pick).setup().get();
        idleUntil(() -> templates.fragments.size() > 0
                && ((AnchorSelectTemplateFragment) templates.fragments.get(0)).adapter != null
                && ((AnchorSelectTemplateFragment) templates.fragments.get(0)).adapter.getData().size() > 0);
        AnchorSelectTemplateFragment first = (AnchorSelectTemplateFragment) templates.fragments.get(0);
        // The template's clip is served at the absolute address the list answers.
        try (okhttp3.Response clip = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(first.adapter.getData().get(0).video_url).build()).execute()) {
            assertEquals("ftyp", new String(clip.body().bytes(), 4, 4, java.nio.charset.StandardCharsets.US_ASCII));
        }
        first.adapter.getOnItemClickListener().onItemClick(first.adapter, first.mRecyclerView, 0);
        assertTrue(templates.isFinishing());
        shadowOf(publish).receiveResult(pick, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        assertEquals("手工面条", publish.etInputVideoTitle.getText().toString());
        click(publish.findViewById(R.id.tv_apt_btn));
        idleUntil(publish::isFinishing);
        assertEquals("0", AnchorApi.works().get(0).get("status").getAsString());

        AnchorWorkManagerActivity manager = open(publish);
        AnchorWorksManagerFragment all = (AnchorWorksManagerFragment) manager.fragments.get(0);
        idleUntil(() -> all.worksAdapter.getData().size() > 0);
        assertEquals("手工面条", all.worksAdapter.getData().get(0).video_title);
        clickRow(all.mRecyclerView, 0, R.id.tv_awm_cancel);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine));
        idleUntil(() -> AnchorApi.works().isEmpty() && all.worksAdapter.getData().isEmpty());
        assertTrue(AnchorApi.works().isEmpty());
    }

    /** Works the operator approves and refuses over HTTP show 上架中 and 已驳回 with their actions in the work manager; one taken off there shows 已下架 and counts its collect. */
    @Test
    public void reviewedWorksInWorkManager() throws Exception {
        MemberVo member = anchor();
        for (String passed : new String[]{"1", "0"}) {
            AppTestUsers.post("siyu_video/api/index.php?m=video&a=release_video", null, "user_id", member.user_id,
                    "user_token", member.user_sign, "video_id", "501");
            operatorReviews(passed);
        }
        AnchorWorkManagerActivity manager = Robolectric.buildActivity(AnchorWorkManagerActivity.class,
                AnchorWorkManagerActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AnchorWorksManagerFragment all = (AnchorWorksManagerFragment) manager.fragments.get(0);
        idleUntil(() -> all.worksAdapter.getData().size() == 2);
        assertEquals("已驳回", ((android.widget.TextView) row(all.mRecyclerView, 0).findViewById(R.id.tv_audit_status)).getText().toString());
        assertEquals(View.VISIBLE, row(all.mRecyclerView, 0).findViewById(R.id.tv_awm_look_yy).getVisibility());
        assertEquals("上架中", ((android.widget.TextView) row(all.mRecyclerView, 1).findViewById(R.id.tv_audit_status)).getText().toString());
        AppTestUsers.post("siyu_video/api/index.php?m=video&a=collect", null, "user_id", member.user_id,
                "user_token", member.user_sign, "video_id", all.worksAdapter.getData().get(1).video_id, "status", "1");
        clickRow(all.mRecyclerView, 1, R.id.tv_awm_xjzp);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine));
        idleUntil(() -> "3".equals(all.worksAdapter.getData().get(1).status));
        assertEquals("已下架", ((android.widget.TextView) row(all.mRecyclerView, 1).findViewById(R.id.tv_audit_status)).getText().toString());
        assertEquals("the collected work counts its collect", "1", ((android.widget.TextView) row(all.mRecyclerView, 1).findViewById(R.id.tv_awm_collect)).getText().toString());
    }

    /** Of two works the operator reviews, the passed one reaches another user (feed with its product, the anchor's works, search), whose like, comment and collect the work manager and 获赞 count; the rejected one is in none of these lists, nor the passed one once taken off. */
    @Test
    public void passedWorkReachesViewers() throws Exception {
        MemberVo member = anchor();
        for (String[] work : new String[][]{{"501", "1"}, {"502", "0"}}) {
            AppTestUsers.post("siyu_video/api/index.php?m=video&a=release_video", null, "user_id", member.user_id,
                    "user_token", member.user_sign, "video_id", work[0]);
            operatorReviews(work[1]);
        }
        String workId = AnchorApi.works().get(0).get("video_id").getAsString();
        MemberVo viewer = anchor();
        VideoDetailsActivityV3 screen = Robolectric.buildActivity(VideoDetailsActivityV3.class,
                VideoDetailsActivityV3.newIntent(RuntimeEnvironment.getApplication(), workId, "", 6)).setup().get();
        Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.rl_video_activity);
        RecyclerView feed = list.getView().findViewById(R.id.rv_video_detail_frag);
        idleUntil(() -> feed.getChildCount() > 0);
        assertEquals(3, ((VideoDetailsAdapter2) feed.getAdapter()).videos.size());
        assertEquals("手工挂面", ((TextView) row(feed, 0).findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("@" + member.nick_name, ((TextView) row(feed, 0).findViewById(R.id.vp_tv_user_text)).getText().toString());
        click(row(feed, 0).findViewById(R.id.vp_ll_give_like));
        click(row(feed, 0).findViewById(R.id.vp_ll_collect));
        idleUntil(() -> "已收藏".equals(((TextView) row(feed, 0).findViewById(R.id.vp_tv_collect)).getText().toString()));
        assertEquals(0, AppTestUsers.post("siyu_video/api/index.php?m=video&a=submit_comment", null, "user_id", viewer.user_id,
                "user_token", viewer.user_sign, "video_id", workId, "comment", "好吃").get("errcode").getAsInt());

        AnchorHomeActivity home = Robolectric.buildActivity(AnchorHomeActivity.class,
                AnchorHomeActivity.getIntent(RuntimeEnvironment.getApplication(), member.user_id)).setup().get();
        idleUntil(() -> home.worksFragment != null && home.worksFragment.adapter.getData().size() == 1);
        assertEquals("手工面条", home.worksFragment.adapter.getData().get(0).video_title);
        assertEquals("获赞", "1", home.tvWonPraiseAnchor.getText().toString());
        SearchSYVideoActivity search = Robolectric.buildActivity(SearchSYVideoActivity.class,
                SearchSYVideoActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        search.keyword = "";
        search.onRefresh();
        idleUntil(() -> search.adapter.getData().size() == 3);
        assertEquals("手工面条", ((SyVideoVo.ListDTO) search.adapter.getData().get(2)).video_title);

        use(member);
        AnchorWorkManagerActivity manager = Robolectric.buildActivity(AnchorWorkManagerActivity.class,
                AnchorWorkManagerActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AnchorWorksManagerFragment all = (AnchorWorksManagerFragment) manager.fragments.get(0);
        idleUntil(() -> all.worksAdapter.getData().size() == 2);
        WorksVideoVo.ListDTO passed = all.worksAdapter.getData().get(1);
        assertEquals("1 1 1", passed.dianzan_num + " " + passed.commit_num + " " + passed.collect_num);
        clickRow(all.mRecyclerView, 1, R.id.tv_awm_xjzp);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine));
        idleUntil(() -> "3".equals(all.worksAdapter.getData().get(1).status));
        home.worksFragment.onRefresh();
        search.onRefresh();
        idleUntil(() -> home.worksFragment.adapter.getData().isEmpty() && search.adapter.getData().size() == 2);
        assertTrue(home.worksFragment.adapter.getData().isEmpty());
        assertEquals(2, search.adapter.getData().size());
    }

    /** The task centre lists the tasks counted for the anchor (two fans; a release once it passes review reads 已完成); a task opens where the server sends it; the equity statement shows its text. */
    @Test
    public void taskCentre() throws Exception {
        MemberVo member = anchor();
        for (MemberVo fan : new MemberVo[]{anchor(), anchor()}) {
            AppTestUsers.post("siyu_video/api/index.php?m=video&a=attention", null, "user_id", fan.user_id,
                    "user_token", fan.user_sign, "attention_user", member.user_id, "status", "1");
        }
        use(member);
        AnchorContentActivity centre = centre(member);
        click(centre.findViewById(R.id.ll_task_enter));
        AnchorTaskEnterActivity tasks = open(centre);
        idleUntil(() -> tasks.adapter.getData().size() == 2);
        assertEquals("发布作品 (0/1)", ((TextView) row(tasks.mRecyclerView, 0).findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("涨粉 (2/10)", ((TextView) row(tasks.mRecyclerView, 1).findViewById(R.id.tv_task_name)).getText().toString());
        clickRow(tasks.mRecyclerView, 0, R.id.tv_ate_copy);
        idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null);
        Intent release = shadowOf(tasks).getNextStartedActivity();
        assertEquals(AnchorPublishTaskActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("release", release.getStringExtra("condition"));

        AppTestUsers.post("siyu_video/api/index.php?m=video&a=release_video", null, "user_id", member.user_id,
                "user_token", member.user_sign, "video_id", "501");
        operatorReviews("1");
        tasks.onRefresh();
        idleUntil(() -> "1".equals(tasks.adapter.getData().get(0).is_complete));
        assertEquals("发布作品 (1/1)", ((TextView) row(tasks.mRecyclerView, 0).findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("已完成", ((TextView) row(tasks.mRecyclerView, 0).findViewById(R.id.tv_ate_copy)).getText().toString());

        click(tasks.findViewById(R.id.ll_equity_statement));
        AnchorEquityStatementActivity equity = open(tasks);
        idleUntil(() -> shadowOf(equity.mwebView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(equity.mwebView).getLastLoadDataWithBaseURL().data.contains("带货收益"));
    }

    /** The outside shop's report of an order paid through the anchor's work (paytime: now when null). */
    private static void shopReports(String anchorId, String type, String buyerName, String proName, String payPrice, String profit, String paytime) throws Exception {
        assertEquals(0, AppTestUsers.post("shop/order_report", null, "anchor_id", anchorId, "type", type, "user_id", "800001",
                "user_name", buyerName, "pro_name", proName, "pay_price", payPrice, "estimate_profit", profit,
                "paytime", paytime == null ? "" : paytime).get("errcode").getAsInt());
    }

    /** Delivery orders: the totals of the anchor's own orders the shop reported, their list, and the newest bill confirmed from the bill history. */
    @Test
    public void deliveryOrdersAndBills() throws Exception {
        MemberVo other = anchor();
        shopReports(other.user_id, "1", "买家丙", "手工挂面", "19.90", "2.00", null);
        MemberVo member = anchor();
        shopReports(member.user_id, "1", "买家甲", "手工挂面", "39.80", "5.00", null);
        shopReports(member.user_id, "1", "买家乙", "折叠收纳箱", "39.00", "4.50", null);
        AnchorContentActivity centre = centre(member);
        click(centre.findViewById(R.id.ll_delivery_order));
        AnchorDeliveryOrderActivity orders = open(centre);
        idleUntil(() -> "9.50".equals(orders.tvEstimatedRevenue.getText().toString()));
        assertEquals("2", orders.tvOrderNumber.getText().toString());
        idleUntil(() -> orders.view_is_bill.getVisibility() == View.VISIBLE);

        click(orders.findViewById(R.id.tv_look_detail));
        AnchorCarryingDataActivity carrying = open(orders);
        idleUntil(() -> carrying.adapter.getData().size() == 2);
        assertEquals("买家乙", carrying.adapter.getData().get(0).user_name);
        assertEquals("2", carrying.adapter.getData().get(0).status);

        click(orders.findViewById(R.id.ll_bill_history));
        AnchorHistoryActivity history = open(orders);
        idleUntil(() -> history.adapter.getData().size() == 1);
        clickRow(history.mRecyclerView, 0, R.id.tv_history_look_detail);
        AnchorNewBillDataActivity bill = open(history);
        idleUntil(() -> bill.newBillAdapter.getData().size() == 2);
        click(bill.tvConfirmed);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine));
        idleUntil(() -> bill.tvConfirmed.getVisibility() == View.GONE);
        assertEquals(0, AppTestUsers.post("siyu_video/api/index.php?m=anchor&a=isdo_bill", null, "user_id", member.user_id,
                "user_token", member.user_sign).getAsJsonObject("data").get("is_red").getAsInt());
    }

    /** The newest bill's panel is filled when the orders screen opens, along with the other panels. */
    @Test
    public void deliveryOrdersShowTheNewestBill() throws Exception {
        MemberVo member = anchor();
        shopReports(member.user_id, "1", "买家甲", "手工挂面", "39.80", "5.00", null);
        AnchorInfoVo info = new AnchorInfoVo();
        info.user_id = member.user_id;
        info.commiss_isshow = "0";
        info.level_id = "-1";
        AnchorDeliveryOrderActivity orders = Robolectric.buildActivity(AnchorDeliveryOrderActivity.class,
                AnchorDeliveryOrderActivity.getStartIntent(RuntimeEnvironment.getApplication(), info)).setup().get();
        idleUntil(() -> orders.royaltyData != null);
        assertEquals("5.00", orders.tvHistoryRevenue.getText().toString());
        assertEquals("1", orders.tvHistoryOrderNumber.getText().toString());
    }

    /** Privilege and royalty orders are listed from their totals, today's or all (累计); a commission bill opens its orders. */
    @Test
    public void privilegeRoyaltyAndCommissionBills() throws Exception {
        MemberVo member = anchor();
        shopReports(member.user_id, "4", "买家丙", "手工挂面", "19.90", "2.00", "2020-06-01 10:00");
        shopReports(member.user_id, "4", "买家丙", "折叠收纳箱", "39.00", "3.00", null);
        shopReports(member.user_id, "2", "买家甲", "手工挂面", "19.90", "1.50", null);
        AnchorInfoVo info = new AnchorInfoVo();
        info.user_id = member.user_id;
        info.commiss_isshow = "1";
        info.level_id = "-1";
        AnchorDeliveryOrderActivity orders = Robolectric.buildActivity(AnchorDeliveryOrderActivity.class,
                AnchorDeliveryOrderActivity.getStartIntent(RuntimeEnvironment.getApplication(), info)).setup().get();
        idleUntil(() -> "3.00".equals(orders.tv_royalty_estimated_revenue.getText().toString()));
        assertEquals("3.00", orders.tv_royalty_estimated_revenue.getText().toString());
        assertEquals("1.50", orders.tvPrivilegeRevenue.getText().toString());
        click(orders.findViewById(R.id.tv_privilege_look_detail));
        AnchorPrivilegeDataActivity privilege = open(orders);
        idleUntil(() -> privilege.privilegeAdapter.getData().size() == 1);
        click(orders.findViewById(R.id.ll_royalty_data));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_data_accumulate));
        idleUntil(() -> "5.00".equals(orders.tv_royalty_estimated_revenue.getText().toString()));
        assertEquals("2", orders.tv_royalty_order_number.getText().toString());
        click(orders.findViewById(R.id.tv_royalty_look_detail));
        AnchorRoyaltyDataActivity royalty = open(orders);
        idleUntil(() -> royalty.adapter.getData().size() == 2);
        assertEquals("折叠收纳箱", royalty.adapter.getData().get(0).pro_name);

        click(orders.findViewById(R.id.ll_account));
        AnchorSettlementBillActivity bills = open(orders);
        assertEquals(2, bills.fragments.size());
        AnchorSettlementBillFragment commission = (AnchorSettlementBillFragment) bills.fragments.get(1);
        bills.mViewPager.setCurrentItem(1);
        idleUntil(() -> commission.adapter != null && commission.adapter.getData().size() == 1);
        clickRow(commission.mRecyclerView, 0, R.id.tv_history_look_detail);
        AnchorSettlementBillDataActivity detail = open(bills);
        idleUntil(() -> detail.adapter.getData().size() == 1);
    }

    /** A product picked in the shop list shows on the release screen; an approved work's product shows in the anchor's showcase. */
    @Test
    public void selectShopAndShowcase() throws Exception {
        MemberVo member = anchor();
        AnchorPublishTaskActivity publish = Robolectric.buildActivity(AnchorPublishTaskActivity.class,
                AnchorPublishTaskActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        click(publish.findViewById(R.id.ll_select_shop));
        Intent pick = shadowOf(publish).getNextStartedActivity();
        AnchorSelectShopActivity shop = Robolectric.buildActivity(AnchorSelectShopActivity.class, pick).setup().get();
        idleUntil(() -> shop.fragments.size() == 3);
        AnchorSelectTemplateFragment all = (AnchorSelectTemplateFragment) shop.fragments.get(0);
        idleUntil(() -> all.adapter != null && all.adapter.getData().size() == 2);
        all.adapter.getOnItemClickListener().onItemClick(all.adapter, all.mRecyclerView, 1);
        shadowOf(publish).receiveResult(pick, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        assertEquals("折叠收纳箱", publish.tvSelGlShopName.getText().toString());

        AppTestUsers.post("siyu_video/api/index.php?m=video&a=release_video", null, "user_id", member.user_id,
                "user_token", member.user_sign, "video_id", "501");
        operatorReviews("1");
        anchor();
        AnchorHomeActivity home = Robolectric.buildActivity(AnchorHomeActivity.class,
                AnchorHomeActivity.getIntentWithCondition(RuntimeEnvironment.getApplication(), member.user_id, null, 1)).setup().get();
        idleUntil(() -> home.showcaseFragment != null && home.showcaseFragment.adapter != null
                && home.showcaseFragment.adapter.getData().size() > 0);
        assertEquals("手工挂面", home.showcaseFragment.adapter.getData().get(0).pro_name);
    }

    /** Another user taps 橱窗 on the home of a creator whose passed work carries a product: the product shows a picture above its name and price. */
    @Test
    public void showcaseProductShowsAPicture() throws Exception {
        MemberVo member = anchor();
        AppTestUsers.post("siyu_video/api/index.php?m=video&a=release_video", null, "user_id", member.user_id,
                "user_token", member.user_sign, "video_id", "501");
        operatorReviews("1");
        anchor();
        AnchorHomeActivity home = Robolectric.buildActivity(AnchorHomeActivity.class,
                AnchorHomeActivity.getIntent(RuntimeEnvironment.getApplication(), member.user_id)).setup().get();
        idleUntil(() -> home.anchorInfo != null);
        click(home.ll_ta_cc);
        idleUntil(() -> home.showcaseFragment.adapter != null && home.showcaseFragment.adapter.getData().size() == 1);
        View product = row(home.showcaseFragment.mRecyclerView, 0);
        assertEquals("手工挂面", ((TextView) product.findViewById(R.id.tv_showcase_shop_name)).getText().toString());
        assertEquals("￥19.90", ((TextView) product.findViewById(R.id.tv_showcase_shop_pice)).getText().toString());
        android.widget.ImageView picture = product.findViewById(R.id.iv_head_anchor_showcase);
        idleUntil(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 0);
    }

    /** The anchor's name is changed on its own editor and shown on the anchor's home. */
    @Test
    public void renameAnchor() throws Exception {
        MemberVo member = anchor();
        AnchorHomeActivity own = Robolectric.buildActivity(AnchorHomeActivity.class,
                AnchorHomeActivity.getMeIntent(RuntimeEnvironment.getApplication(), member.user_id, true)).setup().get();
        idleUntil(() -> own.anchorInfo != null);
        click(own.findViewById(R.id.iv_up_name));
        Intent edit = shadowOf(own).getNextStartedActivity();
        EditorAnchorUsernameActivity editor = Robolectric.buildActivity(EditorAnchorUsernameActivity.class, edit).setup().get();
        editor.etInputNickname.setText("");
        click(editor.findViewById(R.id.tv_save));
        assertEquals(editor.getString(R.string.s_please_enter_nickname), ShadowToast.getTextOfLatestToast());
        editor.etInputNickname.setText("带货达人");
        click(editor.findViewById(R.id.tv_save));
        idleUntil(editor::isFinishing);
        assertEquals("带货达人", AnchorApi.platName(member.user_id));
        shadowOf(own).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("带货达人", own.tvAnchorNameC.getText().toString());
    }
}
