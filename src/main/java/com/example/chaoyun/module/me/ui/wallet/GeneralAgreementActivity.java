/*
 * Shows HTML text in a WebView, either the invite rules fetched from the server or an agreement
 * string passed in the Intent. type decides the source: TYPE_RULES sends a request whose reply
 * arrives in showContentView, while any other value loads the agreement straight away. initView
 * must read the extras before loadData runs, since loadData depends on type and agreement.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.util2.BaseParams;
import app.util2.RequestParams;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.InviteRuleVo;

import me.winds.widget.usage.TitleView;

public class GeneralAgreementActivity extends WrapperStatusActivity<CommonPresenter> {

    public static final int TYPE_RULES = 0;
    public static final int TYPE_AGREEMENT = 1;
    @BindView(R.id.mWebView)
    public WebView mWebView;
    public int type;
    public String agreement;

    /**
     * With no extras, type reads back as 0, which is TYPE_RULES, so this intent shows the fetched
     * rules.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, GeneralAgreementActivity.class);
    }


    public static Intent newIntentWithAgreement(Context context, int type, String agreement) {
        return new Intent(context, GeneralAgreementActivity.class)
                .putExtra("type", type)
                .putExtra("agreement", agreement);
    }

    private void initWebView() {
        WebSettings mWebviewSetting = mWebView.getSettings();
        mWebviewSetting.setUseWideViewPort(true);
        mWebviewSetting.setLoadWithOverviewMode(true);
        // Text zoom is a percentage, so a font scale of 1.0 gives 180 and shows text at 180
        // percent.
        mWebviewSetting.setTextZoom((int) (AutoUtils.getFontScale() * 180));
        mWebView.getSettings().setJavaScriptEnabled(true);// 设置WebView支持JavaScript
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setFocusable(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link keeps navigation inside this WebView
                // rather than handing it to another app.
                view.loadUrl(url);// 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }
        });
        mWebView.requestFocus();
        mWebView.setFocusableInTouchMode(true);
        // Color value 0 is fully transparent, so the layout behind the WebView shows through.
        mWebView.setBackgroundColor(0); // 设置背景色
    }


    private void loadInviteRule() {
        presenter.setNeedDialog(false);
        presenter.postData("api/invite/get_invite_rule.html", new RequestParams().getParams(), new BaseParams()
                .getParams(), InviteRuleVo.class);
    }

    private void loadHtml(String html) {
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView mToolbar, Intent intent) {
        super.initView(savedInstanceState, mToolbar, intent);
        // The title is the rules string for both types.
        mToolbar.setTitle(getString(R.string.s_rules));
        type = getIntent().getIntExtra("type", 0);
        agreement = getIntent().getStringExtra("agreement");
        initWebView();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_invitation_rules;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Rules come from the network, while an agreement is shown from the extra without any
        // request.
        if (type == TYPE_RULES) {
            loadInviteRule();
        } else {
            showContent();
            loadHtml(agreement);
        }

    }

    @Override
    public void showContentView(String tag, BaseVo vo) {
        super.showContentView(tag, vo);
        // The reply's content field holds the HTML that loadHtml renders.
        if (tag.contains("api/invite/get_invite_rule.html")) {// 邀请规则
            InviteRuleVo mInviteRuleVo = (InviteRuleVo) vo;
            loadHtml(mInviteRuleVo.content);
        }
    }
}
