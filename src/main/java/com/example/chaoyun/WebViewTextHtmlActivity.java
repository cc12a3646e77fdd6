/*
 * Renders an HTML string, passed in the launching Intent's "h5test" extra, in a WebView under a
 * title taken from s_host_agreement. The static getIntent builds that Intent. initView sets the
 * title, reads the extra and hands it to setupWebView. setupWebView scales the text, keeps link
 * navigation inside the WebView and loads the markup directly instead of fetching a URL. loadData
 * and showContentView are empty.
 */
package com.example.chaoyun;

import widget.style.auto.layout.util.AutoUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

public class WebViewTextHtmlActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.webView_text_html)
    public WebView mWebView;
    public String htmlContent;

    @Override
    public int getViewLayout() {
        return R.layout.activity_webview_text_html;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView headerView, Intent intent) {
        headerView.setTitle(getString(R.string.s_host_agreement));
        // The key must match the one getIntent stores. A missing extra yields null content.
        htmlContent = getIntent().getStringExtra("h5test");
        setupWebView(htmlContent);
    }

    /**
     * 设置webview
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void setupWebView(String htmlContent) {
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Text zoom is a percentage. For example, a scale of 1.0 gives 180 and a scale of 0.5
        // gives 90, with the int cast dropping any fraction.
        settings.setTextZoom((int) (AutoUtils.getScale() * 180.0F)); // 设置字体大小
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setFocusable(true);
        // Links followed from the rendered HTML open in this same WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.requestFocus();
        mWebView.setFocusableInTouchMode(true);
        mWebView.setBackgroundColor(0);
        // With a null base URL, the content loads as about:blank. Relative links and resources in
        // the HTML therefore have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String pageStatus, BaseVo data) {

    }

    /**
     * The h5test argument is raw HTML, not a URL.
     */
    public static Intent getIntent(Context context, String h5test) {
        Intent intent = new Intent(context, WebViewTextHtmlActivity.class);
        intent.putExtra("h5test", h5test);
        return intent;
    }
}
