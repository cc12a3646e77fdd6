package com.example.chaoyun.module.webview.ui;

import static com.example.chaoyun.module.webview.WebTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.example.backend.BackendServer;
import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.ui.AboutAppActivity;
import com.example.chaoyun.module.webview.WebTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app web page (WebViewActivity over AgentWeb's stand-in), opened where the app opens it,
 * loading pages that the backend stand-in serves, and its JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

    @Before
    public void setUp() throws Exception {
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
}
