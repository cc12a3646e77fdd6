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

    /** Opens the agreement page as AboutAppActivity opens it, once the page has been set up. */
    private static WebViewActivity openAgreementPage() throws Exception {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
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
}
