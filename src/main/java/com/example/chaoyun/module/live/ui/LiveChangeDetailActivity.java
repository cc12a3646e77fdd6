/*
 * Shows a paged list of change records fetched from the get_virtual_list endpoint, with sticky
 * headers that show each item's date and month income and spending totals. initView sets up the
 * list, decoration and adapter, and loadData sends the first request. Each response comes back
 * through showContentView into handleListResult, which replaces or appends data based on page and
 * stores the next_id cursor for the next request. onError rolls page back so a retry asks for the
 * same page. The top-up button checks the real-name configuration before finishing with result 22.
 */
package com.example.chaoyun.module.live.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.net.request.ApiResult;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.sticky.header.StickyHeaderDecoration;
import app.sticky.header.callback.HeaderUpdateListener;
import app.sticky.header.callback.HeaderViewProvider;
import app.ui.listener.ViewHolderCallback;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.dialog.RealNameAuthenticationDialog;
import com.example.chaoyun.module.live.vo.LiveChangeDetailsVo;
import com.example.chaoyun.util.MyRecyclerView;

import me.winds.widget.usage.TitleView;

public class LiveChangeDetailActivity extends WrapperStatusActivity<CommonPresenter> implements OnLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    public MyRecyclerView mRecyclerView;
    public LiveChangeAdapter adapter;
    /**
     * 1 means the next response replaces the list; above 1 means it is appended. It is raised in
     * onLoadMore and lowered again in onError.
     */
    public int page = 1;
    /**
     * Cursor sent as next_id with every request. It is 0 at the start and after onRefresh, and
     * handleListResult replaces it with the response's next_id.
     */
    public int nextId;
    /**
     * Copied from the last response; only the value 1 lets onLoadMore ask for another page.
     */
    public int hasMoreData;
    public LiveChangeDetailsVo detailsVo;
    /**
     * Held so it can be removed and replaced in handleListResult. The header update listener
     * refreshes through this field, so it always uses the current instance.
     */
    public StickyHeaderDecoration itemDecoration;
    /**
     * Loaded from WrapperApplication on the first top-up check, then reused by later checks.
     */
    public UserInfoVo userInfo;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LiveChangeDetailActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView v, Intent intent) {
        super.initView(savedInstanceState, v, intent);
        v.setTitle(getString(R.string.s_change_detail));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        itemDecoration = createItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new LiveChangeAdapter();
        // Scrolling to the end calls onLoadMore, which decides between another request and marking
        // the list as ended.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The first request starts with page 1 and nextId 0 and shows no loading dialog.
        requestList(false);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_live_cha;
    }

    @OnClick({R.id.tv_top_up})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_top_up) {
            checkAuthAndFinish();
        }
    }

    /**
     * After a failed append, page is lowered so the next attempt asks for the same page, e.g.
     * failing on page 3 leaves page 2. loadMoreFail lets the footer offer a retry. A failed first
     * page leaves page at 1. A result code of 30007 also opens the real-name dialog.
     */
    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        if (page > 1) {
            page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        if (apiResult != null && apiResult.getCode() == 30007) {
            showRealNameDialog();
        }
    }

    /**
     * With hasMoreData 1, page goes from 1 to 2 and the request sends the nextId saved from page
     * 1. Any other value ends loading without a request.
     */
    @Override
    public void onLoadMore() {
        if (hasMoreData == 1) {
            page++;
            requestList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Load-more is turned off so a scroll cannot start an append while the list is being reset.
     * handleListResult turns it back on when the first page arrives. The cursor returns to 0 and a
     * loading dialog is shown.
     */
    public void onRefresh() {
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        nextId = 0;
        requestList(true);
    }

    /**
     * Sends only next_id as a body parameter. The result is not returned here; it arrives through
     * showContentView, or onError on failure.
     */
    private void requestList(boolean showDialog) {
        presenter.setNeedDialog(showDialog);
        presenter.postData("api/small_change/get_virtual_list.html", new RequestParams().getParams(), new BaseParams().put("next_id", nextId).getParams(), LiveChangeDetailsVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo wrapper) {
        super.showContentView(url, wrapper);
        // The presenter reports every request's result here, so only responses whose url contains
        // this endpoint are cast to LiveChangeDetailsVo.
        if (url.contains("api/small_change/get_virtual_list.html")) {
            detailsVo = (LiveChangeDetailsVo) wrapper;
            handleListResult();
        }
    }

    /**
     * On page 1, an empty list removes the decoration and sets the empty view. A non-empty list
     * removes the old decoration and adds a new one only if none remain, so two decorations never
     * draw headers together. setNewInstance replaces the data and load-more is turned back on. On
     * later pages the decoration is removed and replaced with a new instance before the items are
     * appended, and loadMoreComplete lets the next scroll trigger onLoadMore.
     */
    private void handleListResult() {
        hasMoreData = detailsVo.has_more_data;
        if (page == 1) {
            if (detailsVo.list.size() == 0) {
                if (detailsVo.list.size() == 0) {
                    mRecyclerView.removeItemDecoration(itemDecoration);
                }
                adapter.setEmptyView(getEmptyView());
            } else {
                mRecyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = null;
                itemDecoration = createItemDecoration();
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(itemDecoration);
                }
            }
            adapter.setNewInstance(detailsVo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            mRecyclerView.removeItemDecoration(itemDecoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                itemDecoration = null;
                itemDecoration = createItemDecoration();
                mRecyclerView.addItemDecoration(itemDecoration);
            }
            adapter.addData(detailsVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Stored after the data is applied, so the next onLoadMore continues from the end of this
        // response.
        nextId = detailsVo.next_id;
        adapter.notifyDataSetChanged();
    }

    /**
     * Each header shows, for the item at a position, its create_date plus month_total_inner and
     * month_total_out placed into the s_income and s_spending formats. Positions at or beyond the
     * data size give null text and a null view. onHeaderUpdated inflates a new header for the
     * position, passes it to refreshHeader on the current decoration, and then redraws the whole
     * list.
     */
    private StickyHeaderDecoration createItemDecoration() {
        return ((StickyHeaderDecoration.Builder) null).create(new HeaderViewProvider() {
            @Override
            public String getHeaderText(int position) {
                if (adapter.getData().size() > position) {
                    return adapter.getData().get(position).create_date;
                }
                return null;
            }

            @Override
            public View getHeaderView(int position) {
                if (adapter.getData().size() > position) {
                    LiveChangeDetailsVo.ListDTO vo = adapter.getData().get(position);
                    View headerView = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                    TextView tvTime = headerView.findViewById(R.id.tv_time);
                    TextView tvIncome = headerView.findViewById(R.id.tv_income);
                    TextView tvSpending = headerView.findViewById(R.id.tv_spending);
                    tvTime.setText(vo.create_date);
                    tvIncome.setText(String.format(getString(R.string.s_income), vo.month_total_inner));
                    tvSpending.setText(String.format(getString(R.string.s_spending), vo.month_total_out));
                    return headerView;
                }
                return null;
            }
        }).setCacheEnabled(true)
                .setHeaderHeight(AutoUtils.getScaledSize(88))
                .setHeaderUpdateListener(new HeaderUpdateListener() {
                    @Override
                    public void onHeaderUpdated(int position, int translationX) {
                        if (adapter.getData().size() > position) {
                            LiveChangeDetailsVo.ListDTO vo = adapter.getData().get(position);
                            View headerView = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            TextView tvTime = headerView.findViewById(R.id.tv_time);
                            TextView tvIncome = headerView.findViewById(R.id.tv_income);
                            TextView tvSpending = headerView.findViewById(R.id.tv_spending);
                            tvTime.setText(vo.create_date);
                            tvIncome.setText(String.format(getString(R.string.s_income), vo.month_total_inner));
                            tvSpending.setText(String.format(getString(R.string.s_spending), vo.month_total_out));
                            itemDecoration.refreshHeader(mRecyclerView, headerView, position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .build();
    }

    /**
     * Empty view built from common_empty_v3; the callback makes no changes to it.
     */
    private View getEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty_v3, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder helper) {

            }
        });
    }

    /**
     * When system_auth_must is 1, the page finishes with result 22 only if the user's auth_status
     * is 1. Otherwise it opens the real-name dialog and stays open. Any other config value
     * finishes with result 22 at once.
     */
    private void checkAuthAndFinish() {                                  //检测是否实名认证过
        if (WrapperApplication.getConfigs().system_auth_must == 1) {
            if (userInfo == null) {
                userInfo = WrapperApplication.getUserInfo();
            }
            if (userInfo.auth_status == 1) {
                setResult(22);
                finish();
            } else {
                showRealNameDialog();
            }
        } else {
            setResult(22);
            finish();
        }
    }

    /**
     * Shared by checkAuthAndFinish and the 30007 error path. The dialog is shown with
     * BottomDialogTheme under the fragment tag "RewardDialog".
     */
    public void showRealNameDialog(){
        DialogFragment dialog = RealNameAuthenticationDialog.newInstance(getString(R.string.s_for_prepaid_phone));
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogTheme);
        dialog.show(getSupportFragmentManager(), "RewardDialog");
    }
}
