/*
 * Shows the anchor's rights description screen: it requests the description text from the server,
 * renders the returned HTML in a WebView, and switches to an empty-state panel when the text is
 * empty. initView styles the status bar and sets the title, and loadData sends the request. The
 * presenter's response arrives in showContentView, which picks it out by the request path. The
 * back arrow closes the screen.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.BaseParams;
import app.statusbar.core.StatusBarHelper;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.EquitVo;
import com.tencent.mmkv.MMKV;

import me.winds.widget.usage.TitleView;

//主播权益说明
public class AnchorEquityStatementActivity extends WrapperStatusActivity<CommonPresenter> {


    @BindView(R.id.view_aes)
    public View view_aes;
    @BindView(R.id.mWebView)
    public WebView mwebView;
    @BindView(R.id.tv_common_title)
    public TextView tv_common_title;
    @BindView(R.id.ll_web)
    public LinearLayout ll_web;
    @BindView(R.id.ll_es_empty)
    public LinearLayout ll_es_empty;
    @BindView(R.id.iv_flag)
    public ImageView iv_flag;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;


    /**
     * A plain intent with no extras; this class reads nothing back from it.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AnchorEquityStatementActivity.class);
        return intent;
    }

    public MMKV kvStore;

    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_equity_statement;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);

        // Asks for dark status bar text and passes view_aes as the title bar view.
        StatusBarHelper.with(this)
                .statusBarDarkFont(true)
                .titleBar(view_aes)
                .init();

        tv_common_title.setText(getString(R.string.s_qysm));
        kvStore = WrapperApplication.getDefaultMmkv();

    }

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

        loadEquityDesc();
    }

    @OnClick({R.id.iv_common_return})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_common_return) {
            finish();
        }
    }

    private void loadEquityDesc() {
        presenter.setNeedDialog(false);
        // Posts the user's parameters to the description endpoint and asks for the body as
        // EquitVo. showContentView matches this same path string, so the two must change together.
        presenter.postData(true, "siyu_video/api/index.php?m=task&a=equity_desc", null, new BaseParams().putUserInfo().getParams(), EquitVo.class);
    }


    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);

        // Other responses from the same presenter pass through unchanged; only the description
        // request is handled here.
        if (url.contains("siyu_video/api/index.php?m=task&a=equity_desc")) {
            EquitVo vo1 = (EquitVo) vo;
            loadHtml(mwebView, vo1.equity_desc);
            // TextUtils.isEmpty is true for both null and "", so either result hides the web
            // container and shows the empty-state icon and message in its place.
            if (TextUtils.isEmpty(vo1.equity_desc)) {
                ll_web.setVisibility(View.GONE);
                ll_es_empty.setVisibility(View.VISIBLE);
                iv_flag.setImageResource(R.mipmap.quesye_qyi);
                tv_tip.setText("暂无权益说明");
            }
        }
    }

    private void loadHtml(WebView webView, String htmlTxt) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);//支持任意大小的网页
        webSettings.setLoadWithOverviewMode(true);//设置网页适应屏幕大小
        // Text zoom is a percentage scaled by the layout scale. A scale of 0.75 gives (int)135.0 =
        // 135, and a scale of 1.0 gives 180.
        int currentSize = (int) (180.0f * AutoUtils.getScale());
        webSettings.setTextZoom(currentSize);

        // 开启javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setFocusable(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link loads in this same WebView, and returning true keeps any other app or
                // browser from opening it.
                view.loadUrl(url);
                return true;
            }
        });
        webView.requestFocus();
        webView.setFocusableInTouchMode(true);

        // 0 is fully transparent ARGB, so the layout's background shows behind the page.
        webView.setBackgroundColor(0); // 设置背景色

        String data = htmlTxt;
        // With a null base URL, relative links or resources in the HTML have no site to resolve
        // against.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
}
