/*
 * Shows a screen that loads a web address, passed in the launching intent, into an embedded
 * WebView, together with an auto-looping image banner, an agreement toggle and action links.
 * getIntent(Context, String) builds the launch intent with a 'task_url' extra, and initView reads
 * it back. initView then sets a light status bar font style, configures and loads the WebView, and
 * starts the banner. Clicks from four views arrive at onClick, which toggles the agreement image,
 * closes the screen, opens the agreement page in WebViewActivity or shows a toast. loadData and
 * showContentView do nothing in this class.
 */
package com.example.chaoyun.module.me.ui;

import com.gyf.immersionbar.ImmersionBar;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import me.winds.widget.autolayout.AutoRelativeLayout;
import me.winds.widget.usage.TitleView;

public class AnchorPurchaseTaskActivity extends WrapperMvpActivity<CommonPresenter> {
    //轮播图
    @BindView(R.id.banners)
    public Banner banner;
    @BindView(R.id.rl_apt_title)
    public AutoRelativeLayout rlAptTitle;
    @BindView(R.id.tv_open_anchor_task)
    public TextView tvOpenAnchorTask;
    //主播合同
    @BindView(R.id.tv_anchor_agreement)
    public TextView tvAnchorAgreement;
    @BindView(R.id.ll_open_anchor_task)
    public LinearLayout llOpenAnchorTask;
    //选择按钮
    @BindView(R.id.iv_agree)
    public ImageView iv_agree;

    /**
     * The layout returned here must contain every id bound in this class, or binding fails when
     * the screen opens.
     */
    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_puchase_task;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent mIntent) {
        // Reads the address stored by getIntent(Context, String) under the same key; it must be
        // set before setupWebView uses it two lines later.
        taskUrl = getIntent().getStringExtra("task_url");
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setupWebView(mwebView, taskUrl);
        //轮播图绑定
        banner.addBannerLifecycleObserver(this).setAdapter(new BannerImageAdapter<TextData.text>(TextData.getTextDataVo(3)) {
            @Override
            public void onBindView(BannerImageHolder holder, TextData.text data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(TextData.getImage())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToast("哈哈");
                    }
                });
            }
        }).setIndicator(new CircleIndicator(mActivity));
        // Swiping is allowed, a slide transition takes 800 ms and automatic moves happen every
        // 6000 ms.
        banner.setUserInputEnabled(true);
        banner.setScrollTime(800);
        banner.isAutoLoop(true);
        banner.start();
        banner.setLoopTime(6000);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent mIntent) {

    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void showContentView(String whichPage, BaseVo mValue) {

    }

    @OnClick({R.id.iv_agree, R.id.iv_return, R.id.tv_anchor_agreement, R.id.tv_open_anchor_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_agree://选择按钮
                // Only the selected state flips, letting the image show its checked or unchecked
                // look.
                iv_agree.setSelected(!iv_agree.isSelected());
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_anchor_agreement://打开合同
                openWebPage(getString(R.string.s_zbxy), "wwww.baidu.com");
                break;
            case R.id.tv_open_anchor_task:
                showToast("开启");
                break;
        }
    }

    @BindView(R.id.mWebView)
    public WebView mwebView;
    public String taskUrl;


    /**
     * Makes the page fit the view width, scales its text to the screen, keeps every link inside
     * this WebView and then loads content as a URL.
     */
    private void setupWebView(WebView webView, String content) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // setTextZoom takes a percentage: with AutoUtils.getScale() at 1.0 text renders at 180%,
        // at 0.5 at 90%; the int cast truncates, so 0.555 gives 99.
        webSettings.setTextZoom((int) (AutoUtils.getScale() * 180));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setFocusable(true);
        // Loading the url in the same view and returning true keeps link taps on this screen
        // instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Focus is requested so the page can take key and text input.
        webView.requestFocus();
        webView.setFocusableInTouchMode(true);
        // Color 0 is fully transparent, so whatever lies behind the WebView shows through until
        // the page paints.
        webView.setBackgroundColor(0);

        // content is loaded as an address.
        webView.loadUrl(content);
    }

    //打开网页
    private void openWebPage(String title, String url) {
        // The title and address travel to WebViewActivity inside a WebParameterVo built fresh for
        // each click.
        WebParameterVo parameter = new WebParameterVo();
        parameter.title = title;
        parameter.loadUrl = url;
        startActivity(WebViewActivity.createIntent(mActivity, parameter, 3));
    }

    /**
     * Builds the intent this activity reads in initView; taskUrl goes under the same 'task_url'
     * key.
     */
    public static Intent getIntent(Context activity, String taskUrl) {
        return new Intent(activity, AnchorPurchaseTaskActivity.class).putExtra("task_url", taskUrl);
    }
}
