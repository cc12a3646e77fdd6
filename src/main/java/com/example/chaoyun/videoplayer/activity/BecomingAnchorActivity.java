/*
 * A screen where a user enters an activation code to become an anchor. The avatar, name and ID
 * come from the AnchorInfoVo intent extra, and loadData requests the agreement description that
 * fills the equity WebView and backs the agreement link. Activation needs a non-empty code and the
 * agree toggle selected. showContentView and onError route both presenter requests by matching the
 * request path in the URL. On success an AnchorActivatedEvent is posted, the anchor content screen
 * opens and this one finishes.
 */
package com.example.chaoyun.videoplayer.activity;

import app.cache.core.ImageLoader;
import app.net.request.ApiResult;
import app.util2.BaseParams;
import app.common.base.event.model.AnchorActivatedEvent;
import app.statusbar.core.StatusBarHelper;

import widget.style.auto.layout.util.AutoUtils;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WebViewTextHtmlActivity;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.me.ui.AnchorContentActivity;
import com.example.chaoyun.videoplayer.vo.AnchorAgreementVo;
import com.example.chaoyun.videoplayer.vo.AnchorInfoVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.usage.TitleView;

public class BecomingAnchorActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * Read from the intent in initView and may be null. In that case the header stays unfilled and
     * null is passed to the anchor content screen.
     */
    public AnchorInfoVo anchorInfo = null;
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.ll_anchor_infos)
    public LinearLayout llAnchorInfos;
    @BindView(R.id.iv_anchor_head)
    public SelectableRoundedImageView ivAnchorHead;
    @BindView(R.id.tv_anchor_name)
    public TextView tvAnchorName;
    @BindView(R.id.tv_anchor_id)
    public TextView tvAnchorId;
    @BindView(R.id.tv_anchor_numb)
    public EditText tvAnchorNumb;
    @BindView(R.id.tv_ba_qy)
    public TextView tv_ba_qy;
    @BindView(R.id.webView_anchor_qy)
    public WebView webView_anchor_qy;
    @BindView(R.id.iv_agree)
    public ImageView iv_agree;

    /**
     * Stays null until the agree_desc response arrives, so tapping the agreement link before then
     * does nothing.
     */
    public AnchorAgreementVo agreementVo;

    /**
     * initView reads this back with getSerializableExtra under the same "anchorInfo" key.
     */
    public static Intent newIntent(Context context, AnchorInfoVo anchorInfo) {
        Intent intent = new Intent(context, BecomingAnchorActivity.class);
        intent.putExtra("anchorInfo",anchorInfo);
        return intent;
    }
    /**
     * tv_anchor_numb is routed here but has no case below, so a tap on the code field does
     * nothing.
     */
    @OnClick({R.id.iv_return, R.id.tv_anchor_jh,R.id.iv_agree,R.id.tv_anchor_agreement,R.id.tv_anchor_numb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_anchor_agreement:{
                if(agreementVo!=null){
                    startActivity(WebViewTextHtmlActivity.getIntent(mActivity,agreementVo.anchor_agreement));
                }
                break;
            }
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_agree:{
                // The selected state is the only record of agreement, and submitActivationCode
                // checks it.
                iv_agree.setSelected(!iv_agree.isSelected());
                break;
            }
            case R.id.tv_anchor_jh:
                submitActivationCode();
                break;
        }
    }

    /**
     * 激活主播
     */
    private void submitActivationCode() {
        String code = tvAnchorNumb.getText().toString();
        // An empty code is reported first, then an unticked agreement; in either case no request
        // is sent.
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.s_input_anchor_code));
            return;
        }
        if (!iv_agree.isSelected()) {
            showToast("请阅读并同意主播协议");
            return;
        }
        BaseParams requestParams = new BaseParams();
        requestParams.putUserInfo();
        requestParams.put("activation_code", code);
        presenter.setNeedDialog(true);
        // The response arrives in showContentView or onError, and both match on this path.
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=activation", null, requestParams.getParams(), BaseVo.class);
    }

    @Override
    public void onError(ApiResult result) {
        super.onError(result);
        // Only a failed activation closes the screen; a failed agreement request leaves it open
        // without the equity text.
        if (result.getUrl().contains("siyu_video/api/index.php?m=anchor&a=activation")) {
            finish();
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_becoming_anchor;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        anchorInfo = (AnchorInfoVo) getIntent().getSerializableExtra("anchorInfo");
        // An alpha of 100 out of 255 makes the info panel's background partly transparent.
        llAnchorInfos.getBackground().setAlpha(100);
        StatusBarHelper.with(this).statusBarDarkFont(false).init();
        bindAnchorInfo();
    }

    @Override
    public void loadData(Bundle bundle, Intent intent) {
        requestAgreementDesc();
    }

    /**
     * 请求协议说明
     */
    private void requestAgreementDesc() {
        BaseParams requestParams = new BaseParams();
        requestParams.putUserInfo();
        presenter.setNeedDialog(true);
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=agree_desc", null, requestParams.getParams(), AnchorAgreementVo.class);
    }

    @Override
    public void showContentView(final String url, BaseVo result) {
        // Results are matched by substring, so each branch depends on the two request paths
        // staying distinct.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=activation")) {
            showToast("激活成功");
            // The event is posted and the next screen started before this one finishes, so Back
            // does not return here.
            EventBus.getDefault().post(new AnchorActivatedEvent());
            startActivity(AnchorContentActivity.createIntent(mActivity, anchorInfo));
            finish();
        } else if (url.contains("siyu_video/api/index.php?m=anchor&a=agree_desc")) {
            // This cast holds because the agree_desc request was made with AnchorAgreementVo as
            // its response class.
            showAgreement((AnchorAgreementVo) result);
        }
    }

    /**
     * 回显主播信息
     */
    private void bindAnchorInfo() {
        if (anchorInfo != null) {
            ImageLoader.loadImage(mActivity, anchorInfo.user_img, TextData.getImageHead(), ivAnchorHead);
            tvAnchorName.setText(anchorInfo.user_name);
            // The ID is shown with a prefix; for example, user_id 1024 becomes "ID:1024".
            tvAnchorId.setText("ID:"+anchorInfo.user_id);
        }
    }

    private void showAgreement(AnchorAgreementVo anchorValidVo) {
        agreementVo =anchorValidVo;
        String equity_desc = anchorValidVo.equity_desc;
        loadHtmlContent(webView_anchor_qy, equity_desc);
    }

    private void loadHtmlContent(WebView webView, String htmlContent) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//设置缩放页面
        // Text zoom follows the layout scale: 180 times getScale, truncated to an int. A scale of
        // 1.0 gives 180 percent and 0.75 gives 135.
        webSettings.setTextZoom((int) (180 * AutoUtils.getScale()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setFocusable(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                // Loading the URL here and returning true keeps followed links inside this WebView
                // instead of handing them to another app.
                return true;
            } });
        webView.requestFocus();
        webView.setFocusableInTouchMode(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }
}
