package com.example.chaoyun.module.webview.ui;

import static com.example.chaoyun.module.webview.WebTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.webkit.WebView;

import com.example.backend.BackendServer;
import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.ui.AboutAppActivity;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.webview.WebTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app web page (WebViewActivity over AgentWeb's stand-in), opened where the app opens it,
 * loading pages that the backend stand-in serves, and its JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    private static WebView webViewOf(WebViewActivity activity) {
        return activity.agentWeb == null ? null : activity.agentWeb.getWebCreator().getWebView();
    }

    @Test
    public void agreementPageFromAboutLoadsFromBackend() throws Exception {
        WebTestSupport.signIn();
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        about.findViewById(R.id.ll_service_agreement).performClick();
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        idleUntil(() -> webViewOf(web) != null);
        WebView view = webViewOf(web);
        assertNotNull("the page was opened", view);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(BackendServer.baseUrl() + "mobile/aboutus/app_user_agreement.html", shadow.getLastLoadedUrl());
        assertNotNull(shadow.getJavascriptInterface("valrabex_app"));
    }

    private static final String AGREEMENT = "mobile/aboutus/app_user_agreement.html";

    /** Opens the second web screen on the backend's user agreement, for the given platform number (empty for none). */
    private static WebViewActivityV2 openV2AgreementPage(String platformNum) {
        com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo page = new com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo();
        page.loadUrl = BackendServer.baseUrl() + AGREEMENT;
        page.title = "用户协议";
        page.platform_num = platformNum;
        return Robolectric.buildActivity(WebViewActivityV2.class,
                WebViewActivityV2.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), page, 1)).setup().get();
    }

    /** Opens the agreement page as AboutAppActivity opens it, once the page has been set up. */
    private static WebViewActivity openAgreementPage() throws Exception {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        about.findViewById(R.id.ll_service_agreement).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        idleUntil(() -> webViewOf(web) != null);
        return web;
    }

    /** The page asks the app, through its JS bridge, for a platform's login code. */
    @Test
    public void bridgeGetAuthCodeAsksOnceThenAnswersThePage() throws Exception {
        MemberVo member = WebTestSupport.signIn();
        WebViewActivity web = openAgreementPage();
        WebView view = webViewOf(web);
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(view).getJavascriptInterface("valrabex_app");
        String call = "{\"event\":\"getAuthCode\",\"callback\":\"onAuth\",\"value\":{\"platform_num\":\"P0001\",\"callback_name\":\"cb1\"}}";

        // The first time, the user is asked to allow the platform.
        bridge.test(call);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("客服中心", ((TextView) confirm.findViewById(R.id.tv_auth_name)).getText().toString());
        confirm.findViewById(R.id.tv_auth_allow).performClick();
        String js = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:AppSdk[\"onAuth\"](\"cb1\",'{"));
        assertTrue(js, js.contains("\"user_id\":\"" + member.user_id + "\""));
        assertTrue(js, js.contains("\"platform_num\":\"P0001\""));

        // Once allowed, the page gets its code straight away.
        bridge.test(call.replace("cb1", "cb2"));
        idleUntil(() -> shadowOf(view).getLastEvaluatedJavascript().contains("cb2"));
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("javascript:AppSdk[\"onAuth\"](\"cb2\",'{"));
        assertTrue(!confirm.isShowing());
    }

    /** The share sheet of a page (title bar's right icon): copying the link puts the page's URL on the clipboard. */
    @Test
    public void shareSheetCopiesThePageLink() throws Exception {
        WebTestSupport.signIn();
        WebViewActivity web = openAgreementPage();
        web.findViewById(R.id.iv_title_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.example.chaoyun.module.webview.ShareDialog sheet =
                (com.example.chaoyun.module.webview.ShareDialog) web.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        assertNotNull(sheet);
        int copy = -1;
        for (int i = 0; i < sheet.shareAdapter.getData().size(); i++) {
            if ("copy_link".equals(sheet.shareAdapter.getItem(i).webId)) copy = i;
        }
        androidx.recyclerview.widget.RecyclerView list = sheet.mRecyclerView;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(copy).itemView.performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) web.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(BackendServer.baseUrl() + "mobile/aboutus/app_user_agreement.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A page that sets its share buttons to none still gets the whole share sheet. */
    @Test
    public void setShareWithNoButtonsKeepsTheFullSheet() throws Exception {
        WebTestSupport.signIn();
        WebViewActivity web = openAgreementPage();
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(webViewOf(web)).getJavascriptInterface("valrabex_app");
        bridge.test("{\"event\":\"setShare\",\"value\":{\"show_btns\":[],\"title\":\"t\"}}");
        web.findViewById(R.id.iv_title_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.example.chaoyun.module.webview.ShareDialog sheet =
                (com.example.chaoyun.module.webview.ShareDialog) web.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        assertEquals("sendFriend", sheet.shareAdapter.getItem(0).webId);
        assertTrue(sheet.shareAdapter.getData().size() > 1);
    }

    /** A page that asks for the location gets the device's fix in its appgps header, in one web view. */
    @Test
    public void gpsPageGetsTheLocation() throws Exception {
        WebTestSupport.signIn();
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.05);
        fix.setLongitude(118.78);
        shadowOf((android.location.LocationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        com.tencent.map.geolocation.TencentLocationManager.setUserAgreePrivacy(true);
        com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo page = new com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo();
        page.loadUrl = BackendServer.baseUrl() + "mobile/aboutus/app_user_agreement.html";
        page.is_open_gps = 1;
        try {
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                    WebViewActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), page, 1)).setup().get();
            idleUntil(() -> webViewOf(web) != null && web.layout_container.getChildCount() > 1);
            assertEquals("32.05,118.78", shadowOf(webViewOf(web)).getLastAdditionalHttpHeaders().get("appgps"));
            assertEquals(1, web.layout_container.getChildCount());
        } finally {
            com.tencent.map.geolocation.TencentLocationManager.setUserAgreePrivacy(false);
        }
    }

    /** A news page's ad red envelope: the page sets it up, the user opens it and sees who received it. */
    @Test
    public void openedRedEnvelopeShowsItsReceivers() throws Exception {
        MemberVo member = WebTestSupport.signIn();
        WebViewActivity web = openAgreementPage();
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(webViewOf(web)).getJavascriptInterface("valrabex_app");
        bridge.test("{\"event\":\"setNewsAdverHb\",\"value\":{\"news_id\":\"1\",\"time_len\":10,\"user_id\":\"100001\"}}");
        idleUntil(() -> web.findViewById(R.id.rl_web_reward).getVisibility() == android.view.View.VISIBLE);
        web.findViewById(R.id.rl_web_reward).performClick();
        idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        web.progressTimer.cancel();
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(ConsultingRedEnvelopeDetailsActivity.class.getName(), open.getComponent().getClassName());

        ConsultingRedEnvelopeDetailsActivity details = Robolectric.buildActivity(ConsultingRedEnvelopeDetailsActivity.class, open).setup().get();
        assertEquals("感谢观看", details.tvGredName.getText().toString());
        assertEquals(1, details.adapter.getData().size());
        assertEquals(member.nick_name, details.adapter.getItem(0).nick_name);

        // The seeded envelope is in the chain coin: its share (1.00 in 3) lands in the reader's hosting wallet with one bill.
        com.example.chaoyun.module.me.vo.WalletVo.BlockchainListDTO chain = new com.example.chaoyun.module.me.vo.WalletVo.BlockchainListDTO();
        chain.qianbao_id = "1";
        com.example.chaoyun.module.me.ui.wallet.HostingActivity hosting = Robolectric.buildActivity(com.example.chaoyun.module.me.ui.wallet.HostingActivity.class,
                com.example.chaoyun.module.me.ui.wallet.HostingActivity.createIntent(web, chain)).setup().get();
        TextView balance = (TextView) hosting.findViewById(R.id.tv_hosting_amount);
        idleUntil(() -> balance.getText().length() > 0);
        assertEquals("0.3300", balance.getText().toString());
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) hosting.findViewById(R.id.mRecyclerView)).getAdapter()).getData().size());
    }

    /** The second web screen loads the page it is given from the backend, with the JS bridge. */
    @Test
    public void webViewV2LoadsTheGivenPage() throws Exception {
        WebTestSupport.signIn();
        WebViewActivityV2 web = openV2AgreementPage("");
        WebView view = web.agentWeb.getWebCreator().getWebView();
        assertEquals(BackendServer.baseUrl() + AGREEMENT, shadowOf(view).getLastLoadedUrl());
        assertNotNull(shadowOf(view).getJavascriptInterface("valrabex_app"));
    }

    /** Opened for a platform, the second web screen shows its page once the platform reply is in (the web view comes later). */
    @Test
    public void webViewV2ForAPlatformOpensAfterTheReply() throws Exception {
        WebTestSupport.signIn();
        WebViewActivityV2 web = openV2AgreementPage("P0001");
        idleUntil(() -> web.agentWeb != null);
        assertEquals(BackendServer.baseUrl() + AGREEMENT, shadowOf(web.agentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
    }

    /** The second web screen's share sheet: Moments shares there and answers the page's Moments callback; copying the link copies it. */
    @Test
    public void webViewV2ShareSheetEntriesDoWhatTheySay() throws Exception {
        WebTestSupport.signIn();
        WebViewActivityV2 web = openV2AgreementPage("");
        WebView view = web.agentWeb.getWebCreator().getWebView();
        ((WebViewActivityV2.JsBridge) shadowOf(view).getJavascriptInterface("valrabex_app")).test("{\"event\":\"setShare\",\"callback\":\"onShare\",\"value\":{\"show_btns\":[],"
                + "\"url\":\"http://x/s\",\"weixin_callback\":\"wx\",\"weixin_pyq_callback\":\"pyq\",\"qq_callback\":\"qq\",\"qzone_callback\":\"qz\"}}");
        web.findViewById(R.id.iv_title_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.example.chaoyun.module.webview.ShareDialog sheet =
                (com.example.chaoyun.module.webview.ShareDialog) web.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        for (com.example.chaoyun.module.webview.vo.ShareVo item : sheet.shareAdapter.getData()) {
            if ("weixin_pyq".equals(item.webId) || "copy_link".equals(item.webId)) web.onShareSelected(item);
        }
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("javascript:AppSdk[\"onShare\"](\"pyq\",{status:0})"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) web.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("http://x/s", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Page events other than setShare (one without a value, one with an empty value) keep the link and title set for sharing. */
    @Test
    public void webViewV2OtherEventsKeepTheSharedLink() throws Exception {
        WebTestSupport.signIn();
        WebViewActivityV2 web = openV2AgreementPage("");
        WebViewActivityV2.JsBridge bridge = (WebViewActivityV2.JsBridge) shadowOf(web.agentWeb.getWebCreator().getWebView()).getJavascriptInterface("valrabex_app");
        bridge.test("{\"event\":\"setShare\",\"value\":{\"show_btns\":[],\"url\":\"http://x/s\",\"title\":\"t\"}}");
        bridge.test("{\"event\":\"hideShare\"}");
        bridge.test("{\"event\":\"saveImage\",\"value\":{}}");
        web.onShareSelected(new com.example.chaoyun.module.webview.vo.ShareVo("copy_link", 6, 0, ""));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) web.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("http://x/s", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("t", web.shareData.title);
    }

    /** A WeChat pay redirect with no app to open it tells the user WeChat is missing instead of crashing the page. */
    @Test
    public void webViewV2WeixinPayWithoutWeixinSaysSo() throws Exception {
        WebTestSupport.signIn();
        WebViewActivityV2 web = openV2AgreementPage("");
        WebView view = web.agentWeb.getWebCreator().getWebView();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        android.webkit.WebResourceRequest pay = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse("weixin://wap/pay?prepayid=1"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, pay));
        assertEquals("您还未安装微信客户端", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A page that never talks to the app is still shared to WeChat from the second web screen's sheet. */
    @Test
    public void webViewV2SharesAPageWithoutBridgeCalls() throws Exception {
        WebTestSupport.signIn();
        WebViewActivityV2 web = openV2AgreementPage("");
        web.findViewById(R.id.iv_title_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.example.chaoyun.module.webview.ShareDialog sheet =
                (com.example.chaoyun.module.webview.ShareDialog) web.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        web.onShareSelected(sheet.shareAdapter.getItem(1));
        assertEquals("未安装该应用，无法分享", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
