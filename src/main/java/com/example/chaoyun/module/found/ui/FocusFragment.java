/*
 * Shows a paged list of followed platforms and opens a tapped platform in a web view. The list
 * loads when the fragment is first shown lazily. It loads again from page 1 on pull-to-refresh, on
 * a login event, or on an activity result code of 6. Every request goes through the shared
 * presenter, and every reply returns to showContentView, which dispatches on the request URL. A
 * tap stores the platform in webParameter, and the later token or authorization reply reads that
 * field to build the web view intent.
 */
package com.example.chaoyun.module.found.ui;

import app.ui.base.BaseStateFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.adapter.FocusAdapter;
import com.example.chaoyun.module.found.vo.CpsTokenVo;
import com.example.chaoyun.module.found.vo.FocusVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.module.webview.vo.IsJoinPlatformVo;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * Des: 关注
 */
public class FocusFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Adapter from FocusAdapter; its items are read as PlatformBaseVo in the tap handler.
     */
    public FocusAdapter adapter;
    /**
     * Rebuilt on each item tap and read by the CPS-token and authorization replies, so a reply
     * uses whichever platform was tapped last.
     */
    public WebParameterVo webParameter;
    /**
     * One-based page sent to the list endpoint; onRefresh resets it to 1 and onLoadMore raises it.
     */
    public int page = 1;
    /**
     * Set to false once a reply returns fewer rows than page_limi; onLoadMore then ends paging
     * instead of sending a request.
     */
    public boolean hasMore = true;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mNestedRefreshLayout.setOnRefreshListener(this);

        adapter = new FocusAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.ll_recommended_company);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the outer adapter field because the callback parameter of the same name
                // has a wildcard type.
                PlatformBaseVo vo = FocusFragment.this.adapter.getItem(position);
                webParameter = new WebParameterVo();
                webParameter.platform_num = vo.platform_num;
                webParameter.id = vo.platform_num;
                webParameter.title = vo.platform_name;
                webParameter.loadUrl = vo.web_url;
                webParameter.imgUrl = vo.platform_picture;
                // CPS platforms need a token appended to their URL, and the token request needs a
                // logged-in member; without one, LoginActivity opens instead.
                if (vo.is_cps == 1) {//cps平台
                    if (WrapperApplication.hasMemberInfo()) {
                        requestCpsToken();
                    } else {
                        Intent intent = LoginActivity.createClearTaskIntent(mActivity);
                        startActivity(intent);
                    }
                } else {
                    /** 是否加入平台授权 */
                    requestJoinAuthorization();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommended;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first list request is made here rather than in the empty loadData.
        requestFocusList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 6 reloads the list from page 1; any other code is ignored.
        if (resultCode == 6) onRefresh();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    private void requestFocusList() {
        // No progress dialog for list loads, so refresh and paging show only their own indicators.
        presenter.setNeedDialog(false);
        presenter.postData("api/message/get_like_platform_list.html", new RequestParams().getParams()
                , new BaseParams().put("page", page).getParams(), FocusVo.class);
    }

    /** 是否加入平台授权 */
    private void requestJoinAuthorization() {
        // The join check shows a dialog while the user waits for the platform to open.
        presenter.setNeedDialog(true);
        presenter.postData("api/auth/get_user_join_platform_authorization.html", new RequestParams().getParams()
                , new BaseParams().put("platform_num", webParameter.platform_num)
                        .putUserId()
                        .getParams(), IsJoinPlatformVo.class);
    }

    /** 获取cps token */
    private void requestCpsToken() {
        // Only the platform number is sent; the reply handler appends the returned token to the
        // stored URL.
        presenter.postData("api/v161.platform/get_cps_token.html", new RequestParams().getParams()
                , new BaseParams().put("platform_num", webParameter.platform_num)
                        .getParams(), CpsTokenVo.class);
    }

    public static FocusFragment newInstance() {
        return new FocusFragment();
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page 1 reloads, so a scroll can't request a later page
        // against the old list; onFocusListLoaded switches it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        hasMore = true;
        requestFocusList();
    }

    @Override
    public void onLoadMore() {
        // When the last reply was short, load-more is marked finished instead of asking for
        // another page.
        if (hasMore) {
            page++;
            requestFocusList();
        } else adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Dispatches on URL substrings, since all replies share this callback; each cast matches
        // the class passed to postData for that URL.
        if (url.contains("api/message/get_like_platform_list.html"))
            onFocusListLoaded((FocusVo) vo);
        else if (url.contains("api/v161.platform/get_cps_token.html")) {
            CpsTokenVo cpsVo = (CpsTokenVo) vo;
            // Appends the token with & if the URL already has a query, otherwise with ?. For
            // example, h/p?a=1 becomes h/p?a=1&token=T, and h/p becomes h/p?token=T. This changes
            // the stored URL, but the next tap rebuilds webParameter.
            if (webParameter.loadUrl.indexOf("?") != -1) {
                webParameter.loadUrl = String.format("%1$s&token=%2$s", webParameter.loadUrl, cpsVo.token);
            } else {
                webParameter.loadUrl = String.format("%1$s?token=%2$s", webParameter.loadUrl, cpsVo.token);
            }
            startActivity(WebViewActivity.createIntent(mActivity, webParameter, 2, true));
        } else if (url.contains("api/auth/get_user_join_platform_authorization.html")) {
            IsJoinPlatformVo joinVo = (IsJoinPlatformVo) vo;
            // A state of 1 means the user has joined and the web view opens; any other state shows
            // the server's message.
            if (joinVo.state == 1) {
                //已经授权
                startActivity(WebViewActivity.createIntent(mActivity, webParameter, 2, true));
            } else {
                //未加入
                showToast(joinVo.msg);
            }
        }
    }

    private void onFocusListLoaded(FocusVo vo) {
        // Page 1 replaces the list and stops the refresh spinner; later pages are appended and end
        // the load-more spinner.
        if (page == 1) {
            mNestedRefreshLayout.refreshComplete();
            // The empty view is set only when page 1 comes back with no rows.
            if (vo.list.size() == 0)
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            adapter.setNewInstance(vo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(vo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // A full page means more may follow. With page_limi 10, a reply of 10 rows keeps hasMore
        // true, and a reply of 7 sets it false. A final page of exactly page_limi rows therefore
        // costs one more request that returns zero rows.
        hasMore = vo.page_limi == vo.list.size();
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        // A login success reloads from page 1; events with isLogin false are ignored.
        if (event.isLogin) onRefresh();
    }
}
