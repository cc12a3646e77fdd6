package com.example.chaoyun;

import static com.example.chaoyun.module.im.TestUsers.click;
import static com.example.chaoyun.module.me.AppTestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.backend.TestBackend;
import com.example.chaoyun.module.me.AppTestUsers;
import com.example.chaoyun.module.me.ui.AnchorCarryingDataActivity;
import com.example.chaoyun.module.me.ui.AnchorDeliveryOrderActivity;
import com.example.chaoyun.module.me.ui.AnchorPublishTaskActivity;
import com.example.chaoyun.module.me.vo.DaiHuoVo;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.videoplayer.vo.AnchorInfoVo;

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

/** The anchor's delivery data: order totals by period, the order details page by page, and releasing a work. */
@RunWith(RobolectricTestRunner.class)
public class AnchorDataJobsTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void backend() throws Exception {
        AppTestUsers.enableClicks();
        TestBackend.start();
    }

    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static MemberVo anchor() throws Exception {
        MemberVo member = AppTestUsers.signIn();
        AppTestUsers.signInShortVideo(member);
        return member;
    }

    /** The outside shop's report of a delivery order paid through the anchor's work (paytime "": now). */
    private static void shopReports(String anchorId, String profit, String paytime) throws Exception {
        assertEquals(0, AppTestUsers.post("shop/order_report", null, "anchor_id", anchorId, "type", "1", "user_id", "800001",
                "user_name", "买家甲", "pro_name", "手工挂面", "pay_price", "19.90", "estimate_profit", profit,
                "paytime", paytime).get("errcode").getAsInt());
    }

    /** 累计 picked for the orders, then the privilege row tapped before the answer: the total lands in the orders panel. */
    @Test
    public void orderTotalStaysInItsPanelWhenAnotherRowIsTapped() throws Exception {
        MemberVo member = anchor();
        shopReports(member.user_id, "5.00", "");
        shopReports(member.user_id, "2.00", "2020-06-01 10:00");
        AnchorInfoVo info = new AnchorInfoVo();
        info.user_id = member.user_id;
        info.commiss_isshow = "0";
        info.level_id = "-1";
        AnchorDeliveryOrderActivity orders = Robolectric.buildActivity(AnchorDeliveryOrderActivity.class,
                AnchorDeliveryOrderActivity.getStartIntent(RuntimeEnvironment.getApplication(), info)).setup().get();
        idleUntil(() -> orders.royaltyData != null);
        assertEquals("5.00", orders.tvEstimatedRevenue.getText().toString());
        assertEquals("0.00", orders.tvPrivilegeRevenue.getText().toString());

        click(orders.findViewById(R.id.ll_order_data));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_data_accumulate).performClick();
        orders.findViewById(R.id.ll_privilege_data).performClick();
        idleUntil(() -> "7.00".equals(orders.tvEstimatedRevenue.getText().toString()));
        assertEquals("7.00", orders.tvEstimatedRevenue.getText().toString());
        assertEquals("0.00", orders.tvPrivilegeRevenue.getText().toString());
    }

    /** A day with twelve orders: scrolling to the end of the details brings the second page. */
    @Test
    public void orderDetailsLoadTheNextPage() throws Exception {
        MemberVo member = anchor();
        for (int i = 0; i < 12; i++) shopReports(member.user_id, "1.00", "");
        DaiHuoVo day = new DaiHuoVo();
        day.search_time = "day";
        AnchorCarryingDataActivity details = Robolectric.buildActivity(AnchorCarryingDataActivity.class,
                AnchorCarryingDataActivity.createIntent(RuntimeEnvironment.getApplication(), day)).setup().get();
        idleUntil(() -> details.adapter.getData().size() == 10);
        for (int i = 0; i < 100 && details.adapter.getData().size() < 12; i++) {
            details.mRecyclerView.scrollToPosition(details.adapter.getItemCount() - 1);
            details.mRecyclerView.measure(0, 0);
            details.mRecyclerView.layout(0, 0, 1080, 1920);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(12, details.adapter.getData().size());
    }

    /** 发布 on the template tab before a template is picked asks for one instead of crashing. */
    @Test
    public void publishWithoutTemplateAsksForOne() throws Exception {
        anchor();
        AnchorPublishTaskActivity publish = Robolectric.buildActivity(AnchorPublishTaskActivity.class,
                AnchorPublishTaskActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        click(publish.findViewById(R.id.tv_apt_btn));
        assertEquals("请先选择模板视频", ShadowToast.getTextOfLatestToast());
    }
}
