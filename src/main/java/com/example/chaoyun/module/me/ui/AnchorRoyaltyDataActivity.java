/*
 * Shows a summary of one royalty record passed in through the launching intent, with a paged list
 * of its order details from the server underneath. initView fills the summary views and wires
 * pull-to-refresh to onRefresh and the adapter's load-more to onLoadMore, and loadData asks for
 * the first page. Every request goes through requestOrderDetail, and its reply comes back through
 * showContentView to handleOrderDetail, which replaces the list for page 1 and appends for later
 * pages. The loadingMore and refreshPending flags hold a refresh back while a later page is in
 * flight; both handleOrderDetail and onError release a held refresh.
 */
package com.example.chaoyun.module.me.ui;

import app.statusbar.core.StatusBarHelper;
import app.util2.BaseParams;
import app.net.request.ApiResult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * Describe: 主播版-版税数据页面
 */
public class AnchorRoyaltyDataActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.view_b)
    public View view_b;
    @BindView(R.id.tv_common_title)
    public TextView tvCommonTitle;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.iv_common_return)
    public ImageView ivCommonReturn;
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

    /**
     * page is the page last requested, starting at 1; totalPages stays 0 until a first page with a
     * non-null list arrives, and onLoadMore compares against it.
     */
    public int page = 1, totalPages;
    /**
     * loadingMore is set from a later-page request until that page arrives or fails;
     * refreshPending records a refresh that arrived in that window so it can run afterwards.
     */
    private boolean loadingMore, refreshPending;
    public DaiHuoVo daiHuo;

    public AnchorCarryingDataAdapter adapter;

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent data) {
        super.initView(savedInstanceState, mTitleView, data);
        StatusBarHelper.with(this)
                .statusBarView(view_b)
                .fitsSystemWindows(true)
                .init();

        tvCommonTitle.setText(R.string.s_look_detail);
        // The extra written by createIntent must be present, because the summary lines below and
        // every request read fields of daiHuo.
        daiHuo= (DaiHuoVo) getIntent().getSerializableExtra("daiHuoVo");

        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter=new AnchorCarryingDataAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter. setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {

            }
        });

        tvPrivilegeDate.setText(daiHuo.createtime);
        tvPrivilegeRevenue.setText(daiHuo.income);
        tvPrivilegeOrderingUsers.setText(daiHuo.user_total);
        tvPrivilegeOrderNumber.setText(daiHuo.order_total);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent data) {
        // The first load takes the same path as pull-to-refresh, so it is held back in the same
        // way.
        onRefresh();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_privilege_data;
    }

    public static Intent createIntent(Context context, DaiHuoVo daiHuo) {
        return new Intent(context, AnchorRoyaltyDataActivity.class).putExtra("daiHuoVo",daiHuo);
    }


    @OnClick({R.id.iv_common_return, R.id.tv_common_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_return:
                finish();
                break;
        }
    }

    private void requestOrderDetail() {
        BaseParams params = new BaseParams();
        params.putUserInfo();
        params.put("type","4");
        params.put("page",page);
        // TextUtils.isEmpty is true for both null and "", so either case sends "day" as
        // search_time.
        params.put("search_time",!TextUtils.isEmpty(daiHuo.search_time)?daiHuo.search_time:"day");
        presenter.setNeedDialog(false);
        // showContentView matches replies by this same path, so the two strings must change
        // together.
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=order_detail", null, params.getParams(), OrderDetailVo.class);
    }

    @Override
    public void onLoadMore() {
        // For example, with totalPages 3 and page 2, page becomes 3 and is requested; at page 3
        // the adapter is told the list has ended.
        if(totalPages>page){
            page++;
            loadingMore=true;
            requestOrderDetail();
        }else{
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    @Override
    public void onRefresh() {
        // A refresh started while a later page is loading waits until that page has arrived.
        if(loadingMore){
            refreshPending=true;
            return;
        }
        // Resetting to 1 makes handleOrderDetail treat the reply as a replacement rather than an
        // append.
        page=1;
        requestOrderDetail();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Only order-detail replies are handled here; any other URL reaches only the superclass.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=order_detail"))
            handleOrderDetail((OrderDetailVo) vo);
    }

    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        // A failed later page no longer holds back a refresh.
        loadingMore=false;
        if(refreshPending){
            refreshPending=false;
            onRefresh();
        }
    }

    private void handleOrderDetail(OrderDetailVo vo) {
        // A page-1 request is only sent while loadingMore is false, so this branch has no flag to
        // clear.
        if(page==1){
            mNestedRefreshLayout.refreshComplete();
            if(vo.list!=null){
                if(vo.list.size()==0){
                    // An empty list still replaces the data and re-enables load-more, with
                    // totalPages taken from the reply.
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_temporarily_data)));
                }
                totalPages=vo.total_page;
                adapter.setNewInstance(vo.list);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }else{
                // A null list clears the rows but leaves totalPages at its earlier value.
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_temporarily_data)));
            }

        }else{
            // The flag is cleared before the held refresh runs, so onRefresh does not defer itself
            // again.
            loadingMore=false;
            adapter.addData(vo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
            if(refreshPending){
                refreshPending=false;
                onRefresh();
            }
        }

    }
}
