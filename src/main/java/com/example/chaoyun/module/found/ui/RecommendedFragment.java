/*
 * Shows the recommended platform list with pull-to-refresh and load-more, and opens a platform's
 * web page or details screen from taps inside a row. On first show it uses data handed in by
 * newInstance, or requests the list when none was given. Every reply is routed through
 * showContentView by a substring of the request path. A tap on the main row area stores that row
 * in webParameter; for CPS rows a token is then requested, and its reply appends the token to the
 * stored URL before the web page opens. Refresh is handed to the parent's listener when one was
 * given.
 */
package com.example.chaoyun.module.found.ui;

import app.ui.base.BaseStateFragment;
import app.base.refresh.OnRefreshListener;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.adapter.RecommendedAdapter;
import com.example.chaoyun.module.found.vo.CpsTokenVo;
import com.example.chaoyun.module.found.vo.RecommendedVoV2;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.module.webview.vo.IsJoinPlatformVo;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * 发现 -> 推荐
 */
public class RecommendedFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mNestedRefreshLayout) public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView) public RecyclerView mRecyclerView;

    /**
     * Decides in showPlatformList whether a reply replaces the rows (1) or appends them;
     * onLoadMore increments it and a local refresh resets it to 1.
     */
    public int page = 1;
    /**
     * showPlatformList sets this to false after every shown reply, so a later load-more ends
     * loading without sending a request.
     */
    public boolean hasMore = true;
    public RecommendedAdapter recommendedAdapter;
    public WebParameterVo webParameter;            //跳转WebView所需要提交的数据
    /**
     * Preloaded list from newInstance; when it is non-null, lazy init shows it instead of
     * requesting.
     */
    public RecommendedVoV2 recommendedInfo;
    /**
     * Parent callback that takes over pull-to-refresh when set.
     */
    public OnRefreshListener refreshListener;

    // 请求平台列表
    private void requestPlatformList(boolean isShowDialog) {
        // The first load shows a dialog; load-more, local refresh and the result-triggered reload
        // do not.
        presenter.setNeedDialog(isShowDialog);
        presenter.postData("api/v161.platform/get_platform_list.html", new RequestParams().getParams(),
                new BaseParams().getParams(), RecommendedVoV2.class);                           //post提交请求数据
    }

    // 请求检测用户是否加入平台
    private void requestJoinAuthorization() {
        presenter.setNeedDialog(true);
        presenter.postData("api/auth/get_user_join_platform_authorization.html", new RequestParams()
                .getParams(), new BaseParams()
                .put("platform_num", webParameter.platform_num)
                .putUserId().getParams(), IsJoinPlatformVo.class);
    }

    // 请求Cps信息
    private void requestCpsToken() {
        // The dialog flag is not set here, so the previous request's setting stays in force.
        presenter
                .postData("api/v161.platform/get_cps_token.html", new RequestParams().getParams(),
                        new BaseParams().put("platform_num", webParameter.platform_num)
                                .getParams(),
                        CpsTokenVo.class
                );
    }

    //创建Fragment
    public static RecommendedFragment newInstance(RecommendedVoV2 recommendedInfo, OnRefreshListener refreshListener) {
        // These are plain fields, not Bundle arguments, so only an instance built here has them.
        // Without refreshListener, onRefresh reloads the list itself.
        RecommendedFragment recommendedFragment = new RecommendedFragment();
        recommendedFragment.recommendedInfo = recommendedInfo;
        recommendedFragment.refreshListener = refreshListener;
        return recommendedFragment;
    }

    //显示平台列表
    private void showPlatformList(RecommendedVoV2 recommendedVo) {
        // Page 1 replaces the rows and stops the refresh indicator; a later page appends its rows
        // and finishes the current load-more.
        if (page == 1) {
            mNestedRefreshLayout.refreshComplete();
            // recommendedVo.list must be non-null; an empty first page shows the empty page with
            // the no-data message.
            if (recommendedVo.list.size() == 0) {
                recommendedAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            recommendedAdapter.setNewInstance(recommendedVo.list);
            recommendedAdapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            recommendedAdapter.addData(recommendedVo.list);
            recommendedAdapter.getLoadMoreModule().loadMoreComplete();
        }
        hasMore = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommended;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Refresh and load-more are both wired to this fragment before the adapter is attached to
        // the list.
        mNestedRefreshLayout.setOnRefreshListener(this);
        recommendedAdapter = new RecommendedAdapter();
        recommendedAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(recommendedAdapter);
        // Only these two views are registered, and no row-click listener is set, so taps elsewhere
        // in a row do nothing.
        recommendedAdapter.addChildClickViewIds(R.id.ll_recommended, R.id.ll_recommended_company);
        //Item点击事件
        recommendedAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    // Item子点击
                    case R.id.ll_recommended:
                        // Each tap builds a new WebParameterVo, so fields of an earlier row do not
                        // carry over.
                        PlatformBaseVo item = recommendedAdapter.getItem(position);
                        webParameter = new WebParameterVo();
                        webParameter.platform_num = item.platform_num;          //平台num
                        webParameter.id = item.platform_num;
                        webParameter.title = item.platform_name;                //平台名
                        webParameter.loadUrl = item.web_url;                    //平台推广链接
                        webParameter.imgUrl = item.platform_picture;            //平台图片
                        webParameter.is_open_gps = item.is_open_gps;            //是否开启定位
                        // CPS rows need member info: without it the login screen opens and clears
                        // the task; with it the web page waits for the token reply.
                        if (item.is_cps == 1) //带cps信息的
                        {
                            if (WrapperApplication.hasMemberInfo()) { //判断是否已登录
                                requestCpsToken();  //请求Cps信息
                            } else {
                                startActivity(LoginActivity.createClearTaskIntent(mActivity));
                            }
                        }
                        else {
                            // Non-CPS rows open web_url at once; the 2 and true are passed to
                            // WebViewActivity as is.
                            startActivity(WebViewActivity.createIntent(mActivity, webParameter, 2, true));
                        }
                        break;
                    // Item子点击
                    case R.id.ll_recommended_company:
                        PlatformBaseVo platformBaseVo = new PlatformBaseVo();
                        // The details screen receives the adapter's row object directly.
                        startActivity(PlatformDetailsActivity.createIntent(mActivity, recommendedAdapter.getItem(position)));
                        break;
                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A null preloaded list means this fragment was built without data, so it fetches the list
        // with a dialog.
        if (recommendedInfo == null) {
            //请求平台列表
            requestPlatformList(true);
        } else {
            //显示平台列表
            showPlatformList(recommendedInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen returning RESULT_FIRST_USER triggers a reload without a dialog; page keeps its
        // current value.
        if (resultCode == Activity.RESULT_FIRST_USER) {
            //请求平台列表
            requestPlatformList(false);
        }
    }

    @Override   //加载更多
    public void onLoadMore() {
        // Sends a request only while hasMore is true; otherwise it tells the adapter that no more
        // rows exist.
        if (hasMore) {
            page++;
            requestPlatformList(false);
        } else {
            recommendedAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        if (event.isLogin) {
            // A successful login reloads through the same path as pull-to-refresh, including the
            // parent listener when one is set.
            onRefresh();
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // The actual reload is left to the parent's listener, or done here when there is none. The
        // indicator is stopped right away, not when the data arrives.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        } else {
            page = 1;
            requestPlatformList(false);
        }
        mNestedRefreshLayout.refreshComplete();
    }

    //回调成功
    @Override
    public void showContentView(String url, BaseVo data) {
        //平台列表
        if (url.contains("api/v161.platform/get_platform_list.html")) {
            showPlatformList((RecommendedVoV2) data);
        }
        //CpsToken
        else if (url.contains("api/v161.platform/get_cps_token.html")) {
            CpsTokenVo vo = (CpsTokenVo) data;
            // Joins with "&" when loadUrl already has a "?", otherwise with "?"; e.g. "a/b" with
            // token "t" becomes "a/b?token=t".
            if (webParameter.loadUrl.indexOf("?") != -1) {
                webParameter.loadUrl = String.format("%1$s&token=%2$s", webParameter.loadUrl, vo.token);
            } else {
                webParameter.loadUrl = String.format("%1$s?token=%2$s", webParameter.loadUrl, vo.token);
            }
            startActivity(WebViewActivity.createIntent(mActivity, webParameter, 2, true));
        }
        //检测用户是否加入平台
        else if (url.contains("api/auth/get_user_join_platform_authorization.html")) {
            IsJoinPlatformVo vo = (IsJoinPlatformVo) data;
            // State 1 opens the stored web page; any other state shows the server's message as a
            // toast.
            if (vo.state == 1) {
                startActivity(WebViewActivity.createIntent(mActivity, webParameter, 2, true));
            }
            else {
                showToast(vo.msg);
            }
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public boolean isLoadingMore() {
        // Returns true unconditionally to BaseStateFragment.
        return true;
    }
}
