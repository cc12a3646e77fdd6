/*
 * Lets the user type a platform search term, fetches matching platforms page by page, and opens
 * the chosen one. The keyboard's action key or a pull to refresh resets paging and calls
 * loadPlatforms, and scrolling to the list end asks for the next page. Every server reply comes
 * back through showContentView, which dispatches on the request path. Tapping a row either opens
 * its web page directly or, when the row has is_cps set to 1, first needs a login and a token
 * request whose reply adds the token to the URL. Tapping a row's address area loads the platform's
 * base info and opens its details screen.
 */
package com.example.chaoyun.module.found.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.adapter.NearAdapter;
import com.example.chaoyun.module.found.vo.CpsTokenVo;
import com.example.chaoyun.module.found.vo.NearbyPlatformVo;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * Implements the refresh and load-more listeners so the refresh layout and the adapter's load-more
 * module can call onRefresh and onLoadMore on this instance.
 */
public class SearchRecommendedActivity extends WrapperMvpActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.et_input_search)
    public EditText etInputSearch;
    @BindView(R.id.iv_del_input_search)
    public ImageView ivDelInputSearch;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public NearAdapter nearAdapter;
    /**
     * Search term last submitted from the keyboard or cleared by the delete icon; it is sent with
     * every page request and handed to the adapter with each search reply.
     */
    public String keyword;
    public PlatformBaseVo platformBaseInfo;
    /**
     * 1-based page number of the current search request; a new search or refresh resets it to 1,
     * and only onLoadMore increments it.
     */
    public int page = 1;
    /**
     * Whether the last reply filled a whole page; onLoadMore checks it before asking for another
     * page.
     */
    public boolean hasMore = true;
    /**
     * Parameters of the last tapped row, filled in the row click handler and read again when the
     * token reply arrives, so a second tap before that reply replaces them.
     */
    public WebParameterVo webParameter;

    /**
     * The intent carries no extras, and nothing here reads any from it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SearchRecommendedActivity.class);
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_search_recommended;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {

        StatusBarHelper.with(this).statusBarView(statusBarView).statusBarDarkFont(false).init();
        etInputSearch.setHint(getString(R.string.s_search_platform_nos));
        bindInputListeners();

        mNestedRefreshLayout.setOnRefreshListener(this);
        nearAdapter = new NearAdapter(1);
        nearAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(nearAdapter);
        // Registers the address area as a clickable child, so taps on it go to the child listener
        // below rather than the row listener.
        nearAdapter.addChildClickViewIds(R.id.ll_near_address);
        nearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                NearbyPlatformVo.ListDTO item = nearAdapter.getItem(i);
                webParameter = new WebParameterVo();
                webParameter.platform_num = item.platform_num;
                // id is given platform_num too, so the web screen gets the same value in both
                // fields.
                webParameter.id = item.platform_num;
                webParameter.title = item.platform_name;
                webParameter.loadUrl = item.web_url;
                webParameter.is_open_gps = item.is_open_gps;
                if (item.is_cps == 1) {//是否需要去认证
                    if (!WrapperApplication.hasMemberInfo()) {
                        startActivity(LoginActivity.createClearTaskIntent(mActivity));//没有登录,去登录
                    } else {
                        // The page is opened later, from the token reply in showContentView, after
                        // the token has been added to loadUrl.
                        requestCpsToken();
                    }
                } else {
                    startActivity(WebViewActivity.createIntent(mActivity, webParameter, 2));
                }

            }
        });

        nearAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Only the address area was registered, but the id is checked before the base info
                // is requested.
                if (view.getId() == R.id.ll_near_address) {
                    NearbyPlatformVo.ListDTO item = nearAdapter.getItem(i);
                    loadPlatformBaseInfo(item.platform_num);

                }

            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    /**
     * Reads platform_num from the webParameter set by the row click, so it must only run after
     * that field is filled.
     */
    private void requestCpsToken() {
        presenter.postData("api/v161.platform/get_cps_token.html", new RequestParams().getParams(), new BaseParams().put("platform_num", webParameter.platform_num).getParams(), CpsTokenVo.class);
    }

    /**
     * Example: a first page of 10 items with page_limi 10 leaves hasMore true, so page becomes 2
     * and the request runs without a dialog; if that reply holds 7 items, hasMore turns false and
     * the next call only marks the list as finished.
     */
    @Override
    public void onLoadMore() {
        if (hasMore) {
            page++;
            loadPlatforms(false);
        } else {
            nearAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {

        // Load-more is turned off so it cannot fire while page 1 reloads; the page-1 branch of
        // showContentView turns it back on.
        nearAdapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        hasMore = true;
        loadPlatforms(true);
    }

    private void bindInputListeners() {
        etInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Shows the soft keyboard whenever the field gains focus, including after a
                    // tap makes it focusable again in onViewClicked.
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etInputSearch, 0);
                }
            }
        });
        etInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the field holds text.
                if (!TextUtils.isEmpty(s.toString())) {
                    ivDelInputSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelInputSearch.setVisibility(View.GONE);
                }
            }
        });
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // The action id is not checked, so any editor action submits the current text.
                keyword = etInputSearch.getText().toString();
                // An empty term shows a hint, empties the list, and returns false so the action is
                // not consumed.
                if (TextUtils.isEmpty(keyword)) {
                    showToast(getString(R.string.s_ples_search_platform_nos));
                    nearAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data_search)));
                    nearAdapter.setNewInstance(null);
                    return false;
                } else {
                    // Focusability is removed so the field gives up focus; a tap on the field in
                    // onViewClicked makes it focusable again.
                    etInputSearch.setFocusable(false);
                    etInputSearch.setFocusableInTouchMode(false);
                    etInputSearch.clearFocus();
                    page = 1;
                    hasMore = true;
                    // A new search always starts at page 1 and shows a loading dialog.
                    loadPlatforms(true);
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);
                    return true;
                }

            }
        });
    }


    @Override
    public void showContentView(String id, BaseVo result) {
        // Replies are told apart by the request path they were posted to; contains only needs the
        // id to include that path.
        if (id.contains("api/v182.platform/search_platform.html")) {
            NearbyPlatformVo nearbyPlatformVo = (NearbyPlatformVo) result;

            nearAdapter.setKeyword(keyword);
            // A first page replaces the list and ends the pull-to-refresh; later pages are
            // appended and finish the load-more state.
            if (page == 1) {
                mNestedRefreshLayout.refreshComplete();
                // The empty view is set only when the first page has no items.
                if (nearbyPlatformVo.list.size() == 0) {
                    nearAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data_search)));
                }
                nearAdapter.setNewInstance(nearbyPlatformVo.list);
                // Turns load-more back on after onRefresh turned it off.
                nearAdapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                nearAdapter.addData(nearbyPlatformVo.list);
                nearAdapter.getLoadMoreModule().loadMoreComplete();
            }
            // A full page means more results may follow
            hasMore = nearbyPlatformVo.page_limi == nearbyPlatformVo.list.size();
        } else if (id.contains("api/v161.platform/get_cps_token.html")) {
            // Token reply for a row that has is_cps set to 1; webParameter still holds that row's
            // data.
            CpsTokenVo cpsTokenVo = (CpsTokenVo) result;
            // Append the token as an extra or as the first query parameter
            if (webParameter.loadUrl.indexOf("?") != -1) {
                webParameter.loadUrl = String.format("%1$s&token=%2$s", webParameter.loadUrl, cpsTokenVo.token);
            } else {
                webParameter.loadUrl = String.format("%1$s?token=%2$s", webParameter.loadUrl, cpsTokenVo.token);
            }
            // Opens the page with the same mode, 2, used for rows that need no token.
            startActivity(WebViewActivity.createIntent(mActivity, webParameter, 2));
        } else if (id.contains("api/message/get_platform_base_info.html")) {
            // Kept in a field and then passed to the details screen.
            platformBaseInfo = (PlatformBaseVo) result;
            startActivity(PlatformDetailsActivity.createIntent(mActivity, platformBaseInfo));

        }

    }

    private void loadPlatforms(boolean isDialog) {
        // The dialog is shown for first-page loads and skipped for load-more pages.
        presenter.setNeedDialog(isDialog);
        presenter.postData("api/v182.platform/search_platform.html", new RequestParams().getParams(), new BaseParams().put("page", page).put("keyword", keyword).getParams(), NearbyPlatformVo.class);
    }

    private void loadPlatformBaseInfo(String platform_num) {
        presenter.setNeedDialog(true);
        presenter.postData("api/message/get_platform_base_info.html", new RequestParams().getParams(), new BaseParams().put("platform_num", platform_num).getParams(), PlatformBaseVo.class);
    }


    @OnClick({R.id.tv_cancel, R.id.et_input_search, R.id.iv_del_input_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.et_input_search:
                // Makes the field focusable again after a search removed that, so the focus
                // listener reopens the keyboard.
                etInputSearch.setFocusable(true);
                etInputSearch.setFocusableInTouchMode(true);
                etInputSearch.requestFocus();
                break;
            case R.id.iv_del_input_search:
                // Clearing the text also hides the delete icon through the text watcher, and
                // resetting keyword means a later refresh searches with an empty term.
                etInputSearch.setText("");
                keyword = "";
                nearAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data_search)));
                nearAdapter.setNewInstance(null);
                break;
        }
    }
}
