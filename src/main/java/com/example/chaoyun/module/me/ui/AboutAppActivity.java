/*
 * Shows the About screen: version, app name with company line, a server-supplied filing number,
 * and rows that open web pages or the feedback screen. loadData posts the filing-number request
 * through the presenter, and the presenter hands the result to showContentView, matched by the
 * request path in the tag. That result is kept in filingInfo, and tapping the displayed number
 * opens its link. The other rows open fixed pages through openWebPage, which turns relative paths
 * into absolute URLs.
 */
package com.example.chaoyun.module.me.ui;

import app.network.endpoints.ApiEndpoints;
import app.util2.RequestParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.FilingNumberVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.usage.TitleView;

public class AboutAppActivity extends WrapperMvpActivity<CommonPresenter> {
    /**
     * Set by showContentView from the response, and may be null there. It is null until that
     * response arrives.
     */
    public FilingNumberVo filingInfo;
    @BindView(R.id.iv_is_new)
    public ImageView ivIsNew;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_company)
    public TextView tv_company;
    @BindView(R.id.tv_filing_number)
    public TextView tv_filing_number;

    private void loadFilingNumber() {
        // The request path doubles as the tag that showContentView checks. The response is parsed
        // as FilingNumberVo.
        this.presenter.postData("api/v205.common/get_icp_num.html", new RequestParams().getParams(), null, FilingNumberVo.class);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutAppActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent thisIntent) {
        titleView.setTitle(getString(R.string.s_about_app));
        this.tvVersion.setText(String.format("V%1$s", new Object[]{"2.0.7.0"}));
        // App name and company string, separated by one space.
        this.tv_company.setText(String.format("%1$s %2$s", new Object[]{getString(R.string.app_name), getString(R.string.s_gan_yun_company)}));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent thisIntent) {
        loadFilingNumber();
    }

    @OnClick({R.id.tv_filing_number, R.id.ll_Function_introduced, R.id.ll_service_agreement, R.id.ll_privacy, R.id.ll_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each page path here is relative and is resolved by openWebPage.
            case R.id.ll_Function_introduced:
                openWebPage(getString(R.string.s_function_introduced), "mobile/aboutus/version_list.html");
                return;
            case R.id.ll_feedback:
                startActivity(FeedBackActivity.createIntent(this.mActivity, 0));
                return;
            case R.id.ll_privacy:
                openWebPage(getString(R.string.s_privacy_guidelines), "mobile/aboutus/app_privacy_agreement.html");
                return;
            case R.id.ll_service_agreement:
                openWebPage(getString(R.string.s_software), "mobile/aboutus/app_user_agreement.html");
                return;
            case R.id.tv_filing_number:
                // Opens only when the response supplied a non-empty link, using the filing number
                // as the page title.
                if (!TextUtils.isEmpty(this.filingInfo.link)) {
                    openWebPage(this.filingInfo.num, this.filingInfo.link);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void showContentView(String tag, BaseVo vo) {
        // Matches with contains, so any tag that includes this path is treated as the
        // filing-number response.
        if (tag.contains("api/v205.common/get_icp_num.html")) {
            FilingNumberVo filingNumberVo = (FilingNumberVo) vo;
            this.filingInfo = filingNumberVo;
            // When num is empty the view keeps its layout visibility, but filingInfo is still
            // replaced by whatever arrived.
            if (filingNumberVo != null && !TextUtils.isEmpty(filingNumberVo.num)) {
                this.tv_filing_number.setVisibility(View.VISIBLE);
                this.tv_filing_number.setText(this.filingInfo.num);
            }
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_about_app;
    }

    /**
     * Wraps the title and final URL in a WebParameterVo and opens WebViewActivity with it.
     */
    private void openWebPage(String title, String loadUrl) {
        WebParameterVo webParameterVo = new WebParameterVo();
        webParameterVo.title = title;
        // Relative paths are resolved against the base URL
        if (loadUrl.contains("http")) {
            webParameterVo.loadUrl = loadUrl;
        } else {
            // The base URL and path are joined with nothing between them.
            // "mobile/aboutus/app_privacy_agreement.html" is appended right after
            // PRIMARY_BASE_URL, and any string containing "http" anywhere is used unchanged.
            webParameterVo.loadUrl = String.format("%1$s%2$s", new Object[]{ApiEndpoints.PRIMARY_BASE_URL, loadUrl});
        }
        startActivity(WebViewActivity.createIntent(this.mActivity, webParameterVo, 3));
    }
}
