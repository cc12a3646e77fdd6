/*
 * Shows a header taken from a DaiHuoVo extra and a paged order list fetched from the order_detail
 * endpoint with type "2" and the extra's search_time. initView reads the extra under "daiHuoVo"
 * and fills the header, and loadData starts at page 1 through onRefresh. onLoadMore asks for the
 * next page until totalPage is reached. showContentView routes responses by URL substring to
 * showOrderDetail, which replaces the list for page 1 and appends it for later pages.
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
import com.example.chaoyun.module.me.adapter.AnchorPrivilegeDateAdapter;
import com.example.chaoyun.module.me.vo.DaiHuoVo;
import com.example.chaoyun.module.me.vo.OrderDetailVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * Serves as both the refresh listener and the load-more listener, sharing currentPage and
 * totalPage between the two paths.
 */
public class AnchorPrivilegeDataActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.tv_common_title)
    public TextView tvCommonTitle;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.tv_privilege_date)
    public TextView tvPrivilegeDate;
    @BindView(R.id.tv_privilege_revenue)
    public TextView tvPrivilegeRevenue;
    @BindView(R.id.tv_privilege_ordering_users)
    public TextView tvPrivilegeOrderingUsers;
    @BindView(R.id.tv_privilege_order_number)
    public TextView tvPrivilegeOrderNumber;
    @BindView(R.id.tv_s_order_detail)
    public TextView tvSOrderDetail;
    @BindView(R.id.iv_common_return)
    public ImageView ivCommonReturn;
    @BindView(R.id.view_b)
    public View view_b;
    /**
     * Read from the intent in initView; its search_time drives every list request and its other
     * fields fill the header.
     */
    public DaiHuoVo dataVo;

    public AnchorPrivilegeDateAdapter privilegeAdapter;
    /**
     * Page of the latest request, set before the request goes out; showOrderDetail reads it to
     * decide between replacing and appending.
     */
    public int currentPage = 1;
    /**
     * Zero until the first page-1 response, so a load-more before then just ends.
     */
    public int totalPage;

    /**
     * The key "daiHuoVo" must match the one read in initView.
     */
    public static Intent newIntent(Context context, DaiHuoVo dataVo) {
        return new Intent(context, AnchorPrivilegeDataActivity.class).putExtra("daiHuoVo", dataVo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_privilege_data;
    }

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Runs the base initView first, then sets up the status bar using view_b.
        super.initView(savedInstanceState, titleView, intent);
        StatusBarHelper.with(this)
                .statusBarView(view_b)
                .statusBarDarkFont(true)
                .init();
        tvCommonTitle.setText(R.string.s_look_detail);

        // Must run before the header setters below, which read its fields.
        dataVo = (DaiHuoVo) getIntent().getSerializableExtra("daiHuoVo");

        mNestedRefreshLayout.setOnRefreshListener(this);
        privilegeAdapter = new AnchorPrivilegeDateAdapter();
        privilegeAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(privilegeAdapter);

        privilegeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

            }
        });

        tvPrivilegeDate.setText(dataVo.createtime);
        tvPrivilegeRevenue.setText(dataVo.income);
        tvPrivilegeOrderingUsers.setText(dataVo.user_total);
        tvPrivilegeOrderNumber.setText(dataVo.order_total);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Starts the first load through the refresh path, with currentPage reset to 1.
        onRefresh();
    }

    @OnClick({R.id.iv_common_return, R.id.tv_common_title})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_common_return:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response replace the list and update totalPage.
        currentPage = 1;
        requestOrderDetail();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Must match the URL passed to postData in requestOrderDetail, since responses are matched
        // by substring.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=order_detail")) {
            showOrderDetail((OrderDetailVo) vo);
        }
    }

    private void requestOrderDetail() {
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        // type is fixed at "2" for this screen; search_time selects the period and page comes from
        // currentPage.
        baseParams.put("type","2");
        baseParams.put("page", currentPage);
        baseParams.put("search_time",dataVo.search_time);
        // These list loads pass false to setNeedDialog.
        presenter.setNeedDialog(false);
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=order_detail", null, baseParams.getParams(), OrderDetailVo.class);
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 2 and currentPage 1, page 2 is requested; on the next call 2 > 2
        // is false, so load-more ends.
        if (totalPage > currentPage) {
            ++currentPage;
            requestOrderDetail();
        } else {
            privilegeAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }


    private void showOrderDetail(OrderDetailVo orderDetailVoOrderDetailVo) {
        // Page 1 stops the refresh indicator. An empty list shows the empty view but is still set
        // with load-more enabled, while a null list clears the adapter and keeps the old
        // totalPage.
        if (currentPage == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (null != orderDetailVoOrderDetailVo.list) {
                if (orderDetailVoOrderDetailVo.list.size() == 0) {
                    privilegeAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_temporarily_data)));
                }
                totalPage = orderDetailVoOrderDetailVo.total_page;
                privilegeAdapter.setNewInstance(orderDetailVoOrderDetailVo.list);
                privilegeAdapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                privilegeAdapter.setNewInstance(null);
                privilegeAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_temporarily_data)));
            }
        } else {
            // Later pages are appended and load-more is reset so scrolling can ask again.
            privilegeAdapter.addData(orderDetailVoOrderDetailVo.list);
            privilegeAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

}
