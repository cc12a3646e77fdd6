/*
 * Shows the web page whose address arrives in the launching Intent's "url" extra. The static
 * getIntent builds that Intent. initView reads the extra and passes control to setupWebView, which
 * configures the WebView and loads the page. Every link navigation stays inside the same WebView.
 * loadData and showContentView do nothing here.
 */
package com.example.chaoyun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class WebViewTextActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.webView_sdfed)
    public WebView mWebView;
    public String url;

    @Override
    public int getViewLayout() {
        return R.layout.activity_webview_text;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView headerView, Intent intent) {
        // Reads the extra that getIntent(Context, String) stores under "url". It is null if the
        // activity was started without that extra.
        url = getIntent().getStringExtra("url");
        setupWebView();
    }

    /**
     * 设置webview
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may not load http subresources. The constant exists only from API 21,
            // hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setFocusable(true);
        // Any link the page follows loads in this WebView instead of leaving the app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.requestFocus();
        mWebView.setFocusableInTouchMode(true);
        // A color value of 0 is fully transparent, so the layout behind shows through until the
        // page paints.
        mWebView.setBackgroundColor(0);
        mWebView.loadUrl(url);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String pageStatus, BaseVo data) {

    }


    /**
     * The h5test argument is the URL to show. It is stored under "url", the key initView reads.
     */
    public static Intent getIntent(Context context, String h5test) {
        Intent intent = new Intent(context, WebViewTextActivity.class);
        intent.putExtra("url", h5test);
        return intent;
    }
}
