/*
 * Shows recommended platforms in a refreshable RecyclerView and opens a chosen platform's web page
 * after a server check. The first data comes from newInstance and is drawn in initViews; later
 * lists come back from presenter.postData through showContentView, which picks a handler by
 * matching the request path in the URL. Opening a platform takes two steps: openWeb stores the
 * WebParameterVo in webParameter and sends either the CPS token request or the join-authorization
 * request, and that request's response handler reads the stored webParameter to launch
 * WebViewActivity. Pull-to-refresh is passed on to the caller's OnRefreshListener.
 */
package com.example.chaoyun.module.found.ui;

import app.ui.base.BaseStateFragment;
import app.base.refresh.OnRefreshListener;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.adapter.RecommendedAdapterV2;
import com.example.chaoyun.module.found.vo.CpsTokenVo;
import com.example.chaoyun.module.found.vo.RecommendedVoV2;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.module.webview.vo.IsJoinPlatformVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class RecommendedFragmentV2 extends BaseStateFragment<CommonPresenter> implements RecommendedAdapterV2.WebOpenListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Created in initViews, so it is null until the view has been built.
     */
    public RecommendedAdapterV2 adapter;
    /**
     * showPlatformList treats page 1 as a fresh load that ends the refresh animation and may show
     * the empty view.
     */
    public int page = 1;
    public boolean hasMore = true;
    public RecommendedVoV2 recommendedVo;
    /**
     * Set by openWeb and read by loadCpsToken, checkJoinPlatform and the response handlers, so
     * those must run after openWeb has stored it.
     */
    public WebParameterVo webParameter;
    public OnRefreshListener refreshCallback;

    /**
     * The response is routed back through showContentView by its URL path.
     */
    private void loadPlatformList(boolean isNeedDialog) {
        presenter.setNeedDialog(isNeedDialog);
        presenter.postData("api/v161.platform/get_platform_list.html", new RequestParams().getParams(), new BaseParams().getParams(), RecommendedVoV2.class);
    }

    private void checkJoinPlatform() {
        presenter.setNeedDialog(true);
        BaseParams params = new BaseParams().put("platform_num", webParameter.platform_num).putUserId();
        presenter.postData("api/auth/get_user_join_platform_authorization.html", new RequestParams().getParams(), params.getParams(), IsJoinPlatformVo.class);
    }

    /**
     * Does not set the dialog flag itself, so it keeps whatever the last request set.
     */
    private void loadCpsToken() {
        BaseParams params = new BaseParams().put("platform_num", webParameter.platform_num);
        presenter.postData("api/v161.platform/get_cps_token.html", new RequestParams().getParams(), params.getParams(), CpsTokenVo.class);
    }

    /**
     * The list data and callback are kept in plain fields, not in the fragment arguments Bundle.
     */
    public static RecommendedFragmentV2 newInstance(RecommendedVoV2 recommendedVo, OnRefreshListener refreshCallback) {
        RecommendedFragmentV2 fragment = new RecommendedFragmentV2();
        fragment.recommendedVo = recommendedVo;
        fragment.refreshCallback = refreshCallback;
        return fragment;
    }

    private void showPlatformList(RecommendedVoV2 recommendedVo) {
        try {
            if (page == 1) {
                mNestedRefreshLayout.refreshComplete();
                // The empty view is shown only when both list and banner_list are null or empty; a
                // reply with banners but no list items still updates the adapter.
                if (recommendedVo == null || ((recommendedVo.list == null || recommendedVo.list.size() == 0) &&
                        (recommendedVo.banner_list == null || recommendedVo.banner_list.size() == 0))) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_low_profile)));
                } else {
                    adapter.updateData(this.recommendedVo);
                }
            } else {
                adapter.updateData(this.recommendedVo);
            }
            // Another page is assumed only when the reply filled its limit: page_limi 10 with 10
            // items gives true, with 7 items gives false.
            hasMore = recommendedVo != null && recommendedVo.list != null
                    && !(recommendedVo.page_limi != recommendedVo.list.size());  //判断当前有没有下一页加载
        } catch (Exception e) {
            Log.e("RecommendedFragmentV2", "showPlatformList failed", e);
        }
    }

    @Override
    public void openWeb(WebParameterVo webParameterVo) {
        this.webParameter = webParameterVo;
        //是否是cps合作，如果是进行token获取,否则检测是否加入平台
        if (webParameterVo.is_cps == 1) {
            if (!WrapperApplication.hasMemberInfo()) {
                // Without member info the user is sent to login with a cleared task and no request
                // is sent.
                startActivity(LoginActivity.createClearTaskIntent(context));
                return;
            }
            loadCpsToken();
        } else {
            checkJoinPlatform();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommended_v2;
    }

    /**
     * Nothing is fetched here because the first data arrives through newInstance.
     */
    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new RecommendedAdapterV2(this, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        showPlatformList(recommendedVo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 reloads the platform list without a dialog.
        if (resultCode == 1) {
            loadPlatformList(false);
        }
    }

    @Override
    public void onRefresh() {
        // The refresh is handed to the caller, and the animation is stopped at once rather than
        // waiting for new data.
        if (refreshCallback != null)
            refreshCallback.onRefresh();
        mNestedRefreshLayout.refreshComplete();
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void showContentView(String url, BaseVo resultData) {
        // Matching uses contains, so each branch fires for any URL holding that path.
        if (url.contains("api/v161.platform/get_platform_list.html")) {
            recommendedVo = (RecommendedVoV2) resultData;
            showPlatformList(recommendedVo);
        } else if (url.contains("api/v161.platform/get_cps_token.html")) {
            CpsTokenVo vo = (CpsTokenVo) resultData;
            // The token is appended as a query parameter: "page?a=1" becomes "page?a=1&token=T",
            // and "page" becomes "page?token=T".
            if (webParameter.loadUrl.indexOf("?") != -1) {
                webParameter.loadUrl = String.format("%1$s&token=%2$s", webParameter.loadUrl, vo.token);
            } else {
                webParameter.loadUrl = String.format("%1$s?token=%2$s", webParameter.loadUrl, vo.token);
            }
            startActivity(WebViewActivity.createIntent(context, webParameter, 2, true));
        } else if (url.contains("api/auth/get_user_join_platform_authorization.html")) {
            IsJoinPlatformVo vo = (IsJoinPlatformVo) resultData;
            // A state of 1 opens the page; any other value shows the server's message.
            if (vo.state == 1) { //进行打开
                startActivity(WebViewActivity.createIntent(context, webParameter, 2, true));
            } else {
                showToast(vo.msg);
            }
        }
    }
}
