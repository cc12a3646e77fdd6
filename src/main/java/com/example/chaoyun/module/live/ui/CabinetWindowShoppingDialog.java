/*
 * Shows a bottom-anchored dialog that pages through the products of one live session, using the
 * same layout, sizing and paging flow as CabinetWindowDialog. initViews reads "live_id", wires
 * refresh and load-more and registers one row button, whose tap only shows a toast. Replies arrive
 * through showContentView, which routes list pages to bindShopList and answers the action paths
 * with a toast and a reload from page one. nextId and hasMore hold the cursor between a reply and
 * the next page request.
 */
package com.example.chaoyun.module.live.ui;

import app.ui.base.BaseMvpDialogFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.adapter.CabinetWindowShoppingAdapter;
import com.example.chaoyun.module.live.vo.LiveProductListVo;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class CabinetWindowShoppingDialog extends BaseMvpDialogFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    public CabinetWindowShoppingAdapter adapter;
    /**
     * Cursor sent as next_id; "0" means first page and makes bindShopList replace the list instead
     * of appending.
     */
    public String nextId = "0";
    /**
     * Holds has_more from the latest list reply; onLoadMore checks it for "1" before requesting.
     */
    public String hasMore;
    public String liveId;

    @BindView(R.id.tv_dialog_title)
    public TextView tv_dialog_title;

    @Override
    public int getLayoutId() {
        return R.layout.dialg_goods;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Only this first load asks the presenter for its loading dialog.
        loadShopList(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tv_dialog_title.setText(getString(R.string.s_goods_chucuang));
        // Comes from the Bundle filled by newInstance and is sent with each request.
        liveId = getArguments().getString("live_id");
        adapter = new CabinetWindowShoppingAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The row listener below is called only for this child view.
        adapter.addChildClickViewIds(R.id.tv_shopping_explanation);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener(){

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()){
                    case R.id.tv_shopping_explanation:
                        // The tap shows a toast and sends no request.
                        showToast(getContext(),"抢购");
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        // Sizing needs the created dialog's window, so it happens here: full width,
        // AutoUtils.getHeight(1000) high, gravity bottom.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getHeight(1000));
        dialogWindow.setGravity(Gravity.BOTTOM);
    }


    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // Without "1", loadMoreEnd marks the list finished instead of fetching.
        if (hasMore.equals("1")) {
            loadShopList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    @Override
    public void onRefresh() {
        // Load-more stays off until bindShopList receives the fresh first page, so no later page
        // is requested while nextId is reset.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        nextId = "0";
        loadShopList(false);
    }


    @Override
    public void showContentView(String url, BaseVo response) {
        // Dispatch is by substring of the request path; a renamed endpoint must change both the
        // request and its branch here.
        if (url.contains("api/v206.live_product/get_shop_list.html")) {
            bindShopList((LiveProductListVo) response);
        } else if (url.contains("api/v206.live_product/cancel_recommend.html")) {
            showToast(getContext(),"取消成功");
            onRefresh();
        } else if (url.contains("api/v206.live_product/add_explain.html")) {
            showToast(getContext(),"设置讲解成功");
            onRefresh();
        }else if (url.contains("api/v206.live_product/cancel_explain.html")) {
            showToast(getContext(),"取消讲解成功");
            onRefresh();
        }
    }


    public static CabinetWindowShoppingDialog newInstance(String live_id) {

        Bundle args = new Bundle();
        args.putString("live_id", live_id);
        CabinetWindowShoppingDialog fragment = new CabinetWindowShoppingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void cancelRecommend(LiveProductListVo.ListDTO item) {
        // Hashes liveId, lid, pid, rid and the user id joined in that order plus a trailing "0"
        // with MD5, and sends the result as rand_str.
        String rand_str = String.format("%1$s%2$s%3$s%4$s%5$s0", liveId, item.lid, item.pid, item.rid, WrapperApplication.getUserInfo().user_id);
        presenter.setNeedDialog(true);
        presenter.postData("api/v206.live_product/cancel_recommend.html", new RequestParams().getParams(), new BaseParams()
                .put("live_id", liveId)
                .put("pid", item.pid)
                .put("rid", item.rid)
                .put("lid", item.lid)
                .put("rand_str", MD5Utils.getMD5String(rand_str))
                .getParams(), BaseVo.class);
    }

    private void addExplain(LiveProductListVo.ListDTO item) {
        // Same join as the cancel methods, but ending in "1" instead of "0".
        String rand_str = String.format("%1$s%2$s%3$s%4$s%5$s1", liveId, item.lid, item.pid, item.rid, WrapperApplication.getUserInfo().user_id);
        presenter.setNeedDialog(true);
        presenter.postData("api/v206.live_product/add_explain.html", new RequestParams().getParams(), new BaseParams()
                .put("live_id", liveId)
                .put("pid", item.pid)
                .put("rid", item.rid)
                .put("lid", item.lid)
                .put("rand_str", MD5Utils.getMD5String(rand_str))
                .getParams(), BaseVo.class);
    }

    private void cancelExplain(LiveProductListVo.ListDTO item) {
        String rand_str = String.format("%1$s%2$s%3$s%4$s%5$s0", liveId, item.lid, item.pid, item.rid, WrapperApplication.getUserInfo().user_id);
        presenter.setNeedDialog(true);
        presenter.postData("api/v206.live_product/cancel_explain.html", new RequestParams().getParams(), new BaseParams()
                .put("live_id", liveId)
                .put("pid", item.pid)
                .put("rid", item.rid)
                .put("lid", item.lid)
                .put("rand_str",MD5Utils.getMD5String(rand_str))
                .getParams(), BaseVo.class);
    }

    /**
     * 加载进来是否显示弹窗
     * @param show
     */
    private void loadShopList(boolean show) {
        // Sends live_id and the current cursor; the reply comes back through showContentView as a
        // LiveProductListVo.
        presenter.setNeedDialog(show);
        presenter.postData("api/v206.live_product/get_shop_list.html",new RequestParams().getParams(), new BaseParams()
                .put("live_id", liveId)
                .put("next_id", nextId)
                .getParams(), LiveProductListVo.class);
    }

    private void bindShopList(LiveProductListVo getShopList) {
        hasMore = getShopList.has_more;
        // "0" here means the request was for the first page, so the list is replaced and the
        // refresh animation stopped; otherwise the page is appended and the load-more spinner
        // finished.
        if (nextId.equals("0")) {
            mNestedRefreshLayout.refreshComplete();
            if (getShopList.list.size() == 0) {
                // The empty view is attached only when the first page comes back with no items.
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.no_tuiguang, getString(R.string.s_zwtuiguan)));
            }
            adapter.setNewInstance(getShopList.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(getShopList.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        // Updated last, after the first-page check has read the old cursor.
        nextId = getShopList.next_id;
    }
}
