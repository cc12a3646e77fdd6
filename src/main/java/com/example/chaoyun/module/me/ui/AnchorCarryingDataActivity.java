/*
 * Shows one carrying-data record passed in by the caller, with a summary header and a paged list
 * of its order details. The header comes straight from the DaiHuoVo extra. The list is fetched
 * page by page through a request keyed by the record's search_time. Pull-to-refresh resets to page
 * 1, and load-more advances the page until total_page is reached; each response is routed through
 * showContentView to handleOrderDetail.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.BaseParams;
import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.AnchorCarryingDataAdapter;
import com.example.chaoyun.module.me.vo.DaiHuoVo;
import com.example.chaoyun.module.me.vo.OrderDetailVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class AnchorCarryingDataActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {


    /**
     * isUserTitle returns false, so the back arrow and title come from this screen's own layout,
     * and the status-bar view is sized by StatusBarHelper in initView.
     */
    @BindView(R.id.iv_common_return)
    public ImageView ivCommonReturn;
    @BindView(R.id.tv_common_title)
    public TextView tvCommonTitle;
    @BindView(R.id.view_b)
    public View statusBarView;
    @BindView(R.id.tv_s_order_detail)
    public TextView tvSOrderDetail;
    @BindView(R.id.tv_carrying_date)
    public TextView tvCarryingDate;
    @BindView(R.id.tv_carrying_revenue)
    public TextView tvCarryingRevenue;
    @BindView(R.id.tv_carrying_ordering_users)
    public TextView tvCarryingOrderingUsers;
    @BindView(R.id.tv_carrying_order_number)
    public TextView tvCarryingOrderNumber;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    public DaiHuoVo daiHuoData;
    public AnchorCarryingDataAdapter adapter;
    /**
     * currentPage is the page being requested, and totalPages is taken from the first page's
     * response.
     */
    public int currentPage = 1;
    public int totalPages;

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_carrying_data;
    }

    @OnClick({R.id.iv_common_return, R.id.tv_s_order_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_return:
                finish();
                break;
        }
    }

    public static Intent createIntent(Context context, DaiHuoVo daiHuoData) {
        return new Intent(context, AnchorCarryingDataActivity.class).putExtra("daiHuoVo", daiHuoData);
    }

    @Override
    public void showContentView(String requestCode, BaseVo bean) {
        super.showContentView(requestCode, bean);
        // Only the order-detail URL is handled; any other response is left to the superclass.
        if (requestCode.contains("siyu_video/api/index.php?m=anchor&a=order_detail")) {//订单详情
            handleOrderDetail((OrderDetailVo) bean);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        StatusBarHelper.with(this).statusBarView(statusBarView).statusBarDarkFont(true).init();
        tvCommonTitle.setText(R.string.s_look_detail);

        // The extra must be present, because its fields fill the header and its search_time is
        // sent with every page request.
        daiHuoData = (DaiHuoVo) getIntent().getSerializableExtra("daiHuoVo");
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new AnchorCarryingDataAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // Load-more is wired here but only switched on after page 1 arrives with a list.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
            }
        });

        tvCarryingDate.setText(daiHuoData.createtime);
        tvCarryingRevenue.setText(daiHuoData.income);
        tvCarryingOrderingUsers.setText(daiHuoData.user_total);
        tvCarryingOrderNumber.setText(daiHuoData.order_total);

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load goes through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        requestOrderDetail();
    }

    @Override
    public void onLoadMore() {
        // For example, with total_page 3, load-more requests pages 2 and 3; on the next call 3 > 3
        // is false, so the list is marked as ended.
        if (totalPages > currentPage) {
            currentPage++;
            requestOrderDetail();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 订单详情
     */
    private void requestOrderDetail() {
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();

        baseParams.put("type", "1");
        baseParams.put("page", currentPage);
        baseParams.put("search_time", daiHuoData.search_time);
        // Suppresses the loading dialog, since the refresh header and the load-more footer already
        // show progress.
        presenter.setNeedDialog(false);
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=order_detail",
                null,
                baseParams.getParams(),
                OrderDetailVo.class);
    }

    private void handleOrderDetail(OrderDetailVo bean) {
        // The response is treated as page 1 or a later page by currentPage at the time it arrives.
        // Page 1 ends the refresh animation and replaces the list.
        if (currentPage == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (bean.list != null) {
                if (bean.list.size() == 0) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_temporarily_data)));
                }
                // totalPages is updated only from page-1 responses.
                totalPages = bean.total_page;
                adapter.setNewInstance(bean.list);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                // A null list clears the adapter and shows the empty view, and load-more stays as
                // it was.
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_temporarily_data)));
            }
        } else {
            // Later pages are appended, and the footer is reset so the next scroll can trigger
            // onLoadMore again.
            adapter.addData(bean.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
