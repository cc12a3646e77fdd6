/*
 * Bottom dialog that lists live-stream products with pull-to-refresh and paging, and lets the user
 * promote or stop promoting each one. Paging is cursor based: nextPid starts at "0", and each
 * response stores has_more and next_pid. A cursor of "0" marks a first page, which replaces the
 * list instead of appending to it. With no liveId, promote and cancel flip the item's tg_state
 * locally and report the selected pids to the listener. With a liveId, promote posts
 * add_recommend, and the success response, routed by URL through showContentView, reloads the list
 * from the first page.
 */
package com.example.chaoyun.module.live.ui;

import app.ui.base.BaseMvpDialogFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;
import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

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
import com.example.chaoyun.module.live.adapter.GoodsAdapter;
import com.example.chaoyun.module.live.vo.LiveProductListVo;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 选择购物车内容
 */
public class GoodsDialog extends BaseMvpDialogFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    public GoodsAdapter adapter;
    public ProductSelectListener listener;
    /**
     * "1" means another page exists. Set only when a list response arrives.
     */
    public String hasMore;
    /**
     * Sent as the tag request field.
     */
    public int tag = 0;// 传入live_id时为1
    /**
     * Paging cursor sent as next_pid. "0" requests the first page.
     */
    public String nextPid = "0";
    /**
     * Taken from the live_pid_str argument and sent with every list request as choice_pid.
     */
    public String choicePid;
    public String liveId ;
    /**
     * 选择推流商品 listener为回调
     */
    public static GoodsDialog newInstance(String liveId,String livePidStr,ProductSelectListener listener) {
        GoodsDialog giftFragment = new GoodsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        bundle.putString("live_pid_str", livePidStr);
        giftFragment.setArguments(bundle);
        giftFragment.listener = listener;
        return giftFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Full width, 1000 scaled units tall, docked to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.scaleHeight(1000));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The first load shows a loading dialog. Refresh and load-more pass false and do not.
        loadProductList(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        liveId = getArguments().getString("live_id");
        choicePid = getArguments().getString("live_pid_str");
        // A non-empty liveId switches the request tag to 1 and moves promote actions to the
        // server.
        if (!TextUtils.isEmpty(liveId)){
            tag = 1;
        }
        adapter = new GoodsAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // Both buttons must be registered, or their taps never reach the child-click listener.
        adapter.addChildClickViewIds(R.id.tv_join_tuiguang);
        adapter.addChildClickViewIds(R.id.tv_cancel_tuiguang);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()){
                    case R.id.tv_join_tuiguang://推广
                        if (TextUtils.isEmpty(liveId)){
                            //直播间外面操作
                            LiveProductListVo.ListDTO joinItem = GoodsDialog.this.adapter.getItem(position);
                            // Changes only the local item. The new state reaches the caller
                            // through the pid string that the adapter builds from its items.
                            joinItem.tg_state = "1";
                            GoodsDialog.this.adapter.notifyItemChanged(position);
                            listener.onProductsChanged(GoodsDialog.this.adapter.getSelectedPids());
                        }else {
                            //直播间里面操作
                            LiveProductListVo.ListDTO item = GoodsDialog.this.adapter.getItem(position);
                            // The local item is left unchanged here. The refresh that follows a
                            // successful add_recommend response shows the new state.
                            addRecommend(item.pid);
                        }
                        break;
                    case R.id.tv_cancel_tuiguang://取消推广
                        // Cancel acts only outside the live room. With a liveId, tapping it does
                        // nothing.
                        if (TextUtils.isEmpty(liveId)){
                            LiveProductListVo.ListDTO cancelItem = GoodsDialog.this.adapter.getItem(position);
                            cancelItem.tg_state = "0";
                            GoodsDialog.this.adapter.notifyItemChanged(position);
                            listener.onProductsChanged(GoodsDialog.this.adapter.getSelectedPids());

                        }

                        break;

                }
            }
        });
    }

    private void addRecommend(String pid) {
        // Example: liveId "12", pid "7" and user_id "3" give "12731", whose MD5 hash is sent as
        // rand_str.
        String sigBuilder = liveId +
                pid + WrapperApplication.getUserInfo().user_id + "1";
        String rand_str = MD5Utils.getMD5String(sigBuilder);
        presenter.setNeedDialog(true);
        presenter.postData("api/v206.live_product/add_recommend.html", new RequestParams().getParams(), new BaseParams()
                .put("live_id",liveId)
                .put("pid",pid)
                .put("rand_str",rand_str)
                .getParams(), BaseVo.class);
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialg_goods;
    }

    @Override
    public void onLoadMore() {
        // hasMore comes from the previous response. Any value other than "1" ends paging.
        if (hasMore.equals("1")) {
            loadProductList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the refresh so the two requests do not overlap.
        // handleProductList turns it back on when the first page arrives. Resetting the cursor to
        // "0" makes that response count as a first page.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        nextPid = "0";
        loadProductList(false);
    }

    @Override
    public void showContentView(String action, BaseVo data) {
        // Routes by substring of the request URL, so each endpoint string must match the one used
        // when posting.
        if (action.contains("api/v206.live_product/get_live_product_list.html")) {
            handleProductList((LiveProductListVo) data);
        }else if (action.contains("api/v206.live_product/add_recommend.html")){
            onRefresh();
        }
    }

    private void handleProductList(LiveProductListVo data) {
        hasMore = data.has_more;
        // Relies on nextPid still holding the cursor that was sent. Example: the first response
        // has next_pid "35", the next load-more sends "35", and that response is appended.
        if (nextPid.equals("0")) {
            mNestedRefreshLayout.refreshComplete();
            if (data.list.size() == 0) {
                // The empty view is set only when the first page comes back with no items.
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.no_tuiguang, getString(R.string.s_zwtuiguan)));
            }
            adapter.setNewInstance(data.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(data.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The cursor is updated only after the first-page check above, so that check always sees
        // the value that was sent.
        nextPid = data.next_pid;
    }

    private void loadProductList(boolean needLoading) {
        presenter.setNeedDialog(needLoading);
        presenter.postData("api/v206.live_product/get_live_product_list.html",new RequestParams().getParams(),new BaseParams()
                .put("next_pid", nextPid)
                .put("tag", tag)
                .putIfPresent("choice_pid",choicePid)
                .put("live_id",liveId)
                .getParams(), LiveProductListVo.class
        );
    }

    /**
     * Receives the pid string from the adapter every time a product is promoted or cancelled
     * outside a live room.
     */
    public interface ProductSelectListener {
        void onProductsChanged(String pids);
    }
}
