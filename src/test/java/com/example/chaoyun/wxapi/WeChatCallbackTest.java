package com.example.chaoyun.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.support.common.event.pay.CountHolder;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's payment answer reaches the app through WXPayEntryActivity: its errCode is posted (the
 * user cancelled here, as nothing is paid on this machine), a toast says so and the page closes.
 * Most of the served WeChat OpenSDK's classes (WXAPIFactory, SendAuth.Resp) fail the JVM's bytecode
 * verifier (no stack map frames), so the activity is not created here and the answer is handed to
 * onResp as the SDK would hand it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onCount(CountHolder holder) {
        events.add(holder);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void cancelledPaymentIsPostedAndThePageCloses() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        activity.onResp(resp);

        assertEquals(-2, ((CountHolder) events.get(0)).count);
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
