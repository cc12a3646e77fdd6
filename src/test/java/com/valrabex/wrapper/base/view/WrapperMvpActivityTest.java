package com.valrabex.wrapper.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.sun.net.httpserver.HttpServer;
import com.valrabex.wrapper.R;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PushVo;

import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.net.request.ApiResult;
import app.ui.presenter.BasePresenter;
import app.valrabex.core.ManagerConfig;
import me.winds.widget.usage.TitleView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WrapperMvpActivityTest {

    /** A screen as the app's screens are written: title in initView, a request in loadData. */
    public static class ProbeActivity extends WrapperMvpActivity<BasePresenter> {
        final List<String> calls = new ArrayList<>();
        BaseVo received;
        ApiResult error;

        @Override
        public int getViewLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
            calls.add("initView");
            titleView.setTitle("Probe");
        }

        @Override
        public void loadData(Bundle savedInstanceState, Intent intent) {
            calls.add("loadData");
            ArrayMap<String, String> headers = new ArrayMap<>();
            headers.put("token", "t1");
            ArrayMap<String, Serializable> params = new ArrayMap<>();
            params.put("key", intent.getStringExtra("key"));
            presenter.postData(intent.getStringExtra("api"), headers, params, PushVo.class);
        }

        @Override
        public void showContentView(String url, BaseVo vo) {
            calls.add("showContentView " + url);
            received = vo;
        }

        @Override
        public void onError(ApiResult apiResult) {
            super.onError(apiResult);
            calls.add("onError " + apiResult.getCode());
            error = apiResult;
        }
    }

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private final CountDownLatch answered = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body
                    + " token=" + exchange.getRequestHeaders().getFirst("token"));
            String json = exchange.getRequestURI().getPath().endsWith("get_push.html")
                    ? "{\"errcode\":0,\"message\":\"ok\",\"data\":{\"key\":\"k1\",\"value\":\"v1\"}}"
                    : "{\"errcode\":30004,\"message\":\"refused\",\"data\":\"\"}";
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            answered.countDown();
        });
        server.start();
        ManagerConfig.getInstance()
                .setApplication(RuntimeEnvironment.getApplication())
                .setAppId("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .initOkGo();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ProbeActivity open(String api) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProbeActivity.class)
                .putExtra("api", api).putExtra("key", "k1");
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class, intent).setup().get();
        assertTrue("request reached the server", answered.await(10, TimeUnit.SECONDS));
        for (int i = 0; i < 200 && activity.received == null && activity.error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void screenOpensAndItsRequestComesBackToShowContentView() throws Exception {
        ProbeActivity activity = open("api/push/get_push.html");

        assertEquals("Probe", activity.titleView.getTitle().toString());
        assertNotNull(activity.findViewById(android.R.id.text1));
        assertNotNull(activity.findViewById(R.id.iv_title_left));
        assertEquals("POST /api/push/get_push.html key=k1 token=t1", requests.get(0));
        assertEquals("[initView, loadData, showContentView api/push/get_push.html]", activity.calls.toString());
        PushVo vo = (PushVo) activity.received;
        assertEquals("k1", vo.key);
        assertEquals("v1", vo.value);
        assertEquals(0, activity.presenter.getRequestCount());
    }

    @Test
    public void serverRefusalReachesOnErrorWithItsCodeAndMessage() throws Exception {
        ProbeActivity activity = open("api/user/refuse.html");

        assertEquals("[initView, loadData, onError 30004]", activity.calls.toString());
        assertEquals("refused", activity.error.getMessage());
        assertEquals("api/user/refuse.html", activity.error.getUrl());
        assertEquals("refused", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A fragment of the app's base, recording its visibility hooks and answering the back key. */
    public static class ProbeFragment extends common.support.fragment.CommonFragment {
        final List<String> calls = new ArrayList<>();
        boolean handlesBack;

        @Override
        public void onLazyInitView(Bundle savedInstanceState) {
            calls.add("lazy");
        }

        @Override
        public void onSupportVisible() {
            calls.add("visible");
        }

        @Override
        public boolean onBackPressedSupport() {
            calls.add("back");
            return handlesBack;
        }
    }

    @Test
    public void fragmentIsLazilyInitialisedOnceAndOfferedTheBackKeyFirst() {
        me.yokeyword.fragmentation.SupportActivity activity =
                Robolectric.buildActivity(me.yokeyword.fragmentation.SupportActivity.class).setup().get();
        ProbeFragment fragment = new ProbeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(activity, fragment.activity);

        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertEquals("[lazy, visible, visible]", fragment.calls.toString());

        fragment.handlesBack = true;
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        fragment.handlesBack = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullingPastTheHeaderRefreshesAndRefreshCompleteSpringsBack() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        me.winds.widget.cluster.refresh.NestedRefreshLayout layout = new me.winds.widget.cluster.refresh.NestedRefreshLayout(context);
        android.view.View content = new android.view.View(context);
        layout.addView(content);
        layout.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        final int[] refreshes = {0};
        layout.setOnRefreshListener(() -> refreshes[0]++);

        float y = 100;
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 500, y, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10 * i, android.view.MotionEvent.ACTION_MOVE, 500, y + 40 * i, 0));
        }
        layout.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        assertTrue("content follows the finger", content.getTop() > 0);
        assertEquals(0, refreshes[0]);
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 300, android.view.MotionEvent.ACTION_UP, 500, y + 800, 0));
        assertEquals(1, refreshes[0]);
        assertEquals(500, layout.getXx());

        layout.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        layout.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        assertEquals(0, content.getTop());
    }
}
