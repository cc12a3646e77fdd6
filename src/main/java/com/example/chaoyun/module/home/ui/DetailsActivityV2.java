/*
 * Shows a title and web content in an AgentWeb view added to layout_container. The extra
 * detail_url may be a real http URL or a raw HTML string: both are passed to go(), and a non-http
 * value is then loaded again as HTML against the primary API base URL, with a larger text zoom.
 * Before the view is built, the WebView's cookies are cleared and refilled from the OkGo HTTP
 * client's cookie store, so pages see the same session as API calls. The activity lifecycle and
 * key events are forwarded to AgentWeb.
 */
package com.example.chaoyun.module.home.ui;

import app.cache.download.UiUtils;
import app.net.http.OkGoClient;
import app.network.endpoints.ApiEndpoints;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;

import java.util.List;

import me.winds.widget.usage.TitleView;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DetailsActivityV2  extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.layout_container)
    public LinearLayout layout_container;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    /**
     * Holds either a URL beginning with "http" or HTML markup; the two cases are told apart only
     * by that prefix.
     */
    public String detailUrl;
    public String title;
    public AgentWeb agentWeb;
    public String pendingTitle;

    /**
     * The title goes into the title bar and the url into detail_url, which is read back in
     * initView.
     */
    public static Intent newIntent(Context context,String title,String url) {
        return new Intent(context, DetailsActivityV2.class)
                .putExtra("title",title)
                        .putExtra("detail_url", url);
    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        detailUrl = getIntent().getStringExtra("detail_url");
        title = getIntent().getStringExtra("title");
        titleView.setTitle(title);
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.share));

        // Cookies are cleared before syncing; in the other order the sync would be wiped out.
        AgentWebConfig.removeAllCookies();
        syncCookies();

       agentWeb =  AgentWeb.with(this)
                .setAgentWebParent(layout_container,new LinearLayout.LayoutParams(-1,-1))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AgentWebSettingsImpl(){
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        IAgentWebSettings settings = super.toSetting(webView);
                        WebSettings webSettings = settings.getWebSettings();
                        // Only the HTML-string case gets 250 percent text zoom; http pages keep
                        // their own sizing.
                        if(!TextUtils.isEmpty(getDetailUrl(DetailsActivityV2.this)) && !getDetailUrl(DetailsActivityV2.this).startsWith("http")){
                            webSettings.setTextZoom(250);
                        }
                        webSettings.setDatabaseEnabled(true);
                        webSettings.setGeolocationEnabled(true);
                        // Geolocation data is stored in the app-private "database" directory.
                        webSettings.setGeolocationDatabasePath(DetailsActivityV2.this.getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath());
                        webSettings.setDomStorageEnabled(true);
                        return settings;
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(detailUrl);


        // A non-http value is loaded again as HTML with the primary base URL as its base, so
        // relative links and images resolve against that host.
        if(!TextUtils.isEmpty(detailUrl) && !detailUrl.startsWith("http")){
            agentWeb.getUrlLoader().loadDataWithBaseURL(ApiEndpoints.PRIMARY_BASE_URL,detailUrl,"text/html","UTF-8",null);
        }
    }

    /**
     * Static accessor used by the anonymous settings class above to read the URL from the activity
     * instance.
     */
    public static String getDetailUrl(DetailsActivityV2 detailsActivityV2) {
        return detailsActivityV2.detailUrl;
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_details_v2;
    }

    @Override
    public void onDestroy() {
        // AgentWeb is destroyed before the activity's own teardown runs.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; only keys it does not consume reach the activity.
        if(agentWeb.handleKeyEvent(keyCode,event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onRestart() {
        // The page is reloaded each time the activity comes back from the stopped state.
        agentWeb.getWebCreator().getWebView().reload();
        super.onRestart();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @OnClick(R.id.iv_title_right)
    public void onViewClicked() {
        handleShare();
    }

    /**
     * 处理分享
     */
    private void handleShare() {

    }

    /**
     * 开始同步cookie
     */
    private void syncCookies() {
        // Reads the HTTP client's stored cookies for the primary base URL, which the loop below
        // copies into the WebView.
        List<Cookie> cookies = OkGoClient.getInstance().getCookieJar().getCookieStore().loadCookie(HttpUrl.parse(ApiEndpoints.PRIMARY_BASE_URL));

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are dropped before the client cookies are added.
        cookieManager.removeSessionCookie();
        for (Cookie cookie : cookies) {
            // Only name=value is passed, so the domain, path and expiry of the client cookie are
            // not carried over.
            String cookieString = String.format("%s=%s",cookie.name(),cookie.value());
            AgentWebConfig.syncCookie(ApiEndpoints.PRIMARY_BASE_URL,cookieString);
        }
    }

}
