/*
 * Shows a bottom-anchored dialog that lists the products of one live session page by page and lets
 * the user withdraw a product or switch its explaining state. initViews reads "live_id" from the
 * arguments and wires the refresh layout, the adapter's load-more module and the two row buttons;
 * loadData then requests the first page. Every request goes through presenter.postData, and every
 * successful reply comes back through showContentView, which dispatches on the request path. List
 * pages go to bindShopList, while each finished action shows a toast and reloads from the first
 * page. nextId and hasMore carry the paging cursor from one reply to the next request.
 */
package com.example.chaoyun.module.live.ui;

import app.ui.base.BaseMvpDialogFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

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
import com.example.chaoyun.module.live.adapter.CabinetWindowAdapter;
import com.example.chaoyun.module.live.vo.LiveProductListVo;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import widget.style.auto.layout.util.AutoUtils;

public class CabinetWindowDialog extends BaseMvpDialogFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    public CabinetWindowAdapter adapter;
    /**
     * Paging cursor sent as next_id. "0" asks for the first page and also tells bindShopList to
     * replace the list rather than append to it; after each list reply it takes the server's
     * next_id.
     */
    public String nextId = "0";
    /**
     * has_more from the latest list reply; onLoadMore requests another page only when it equals
     * "1".
     */
    public String hasMore;
    public String liveId;
    public ResultCallback resultCallback;

    @BindView(R.id.tv_dialog_title)
    public TextView tv_dialog_title;

    @Override
    public int getLayoutId() {
        return R.layout.dialg_goods;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The first fetch passes true so the presenter shows its loading dialog; refresh and
        // load-more pass false, leaving progress to the pull-to-refresh and load-more indicators.
        loadShopList(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tv_dialog_title.setText(getString(R.string.s_goods_chucuang));
        // Set by newInstance; every request below sends this value as live_id.
        liveId = getArguments().getString("live_id");
        adapter = new CabinetWindowAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // Only these two views inside a row report clicks to the listener below; other taps on the
        // row are ignored by it.
        adapter.addChildClickViewIds(R.id.tv_cw_cancel_tuiguang,R.id.tv_explanation);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener(){
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()){
                    case R.id.tv_cw_cancel_tuiguang:
                        // The listener's own parameter named adapter shadows the field, so the
                        // dialog's adapter is reached through CabinetWindowDialog.this.
                        cancelRecommend(CabinetWindowDialog.this.adapter.getItem(position));
                        break;
                    case R.id.tv_explanation:
                        LiveProductListVo.ListDTO item = CabinetWindowDialog.this.adapter.getItem(position);
                        // The one button toggles: is_explain equal to "1" sends cancelExplain, and
                        // any other value sends addExplain.
                        if(item.is_explain.equals("1")){
                            cancelExplain(item);
                        }else{
                            addExplain(item);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        // getDialog() exists only once the dialog has been created, so sizing happens here after
        // super.onActivityCreated: full width, a height of AutoUtils.getHeight(1000), pinned to
        // the bottom edge.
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
        // When the last reply reported no more data, loadMoreEnd shows the end state and no
        // request is sent.
        if (hasMore.equals("1")) {
            loadShopList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while the cursor is reset, so a scroll cannot ask for a later
        // page mid-refresh; bindShopList turns it back on when the first page arrives.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        nextId = "0";
        loadShopList(false);
    }


    @Override
    public void showContentView(String url, BaseVo response) {
        // Replies are matched by substring of the request path, so each branch must use the same
        // path string as the call that produced it.
        if (url.contains("api/v206.live_product/get_shop_list.html")) {
            bindShopList((LiveProductListVo) response);
        } else if (url.contains("api/v206.live_product/cancel_recommend.html")) {
            showToast(getContext(),"取消成功");
            // After a successful action the whole list is fetched again from page one, so rows
            // show the server's new state.
            onRefresh();
        } else if (url.contains("api/v206.live_product/add_explain.html")) {
            showToast(getContext(),"设置讲解成功");
            onRefresh();
        }else if (url.contains("api/v206.live_product/cancel_explain.html")) {
            showToast(getContext(),"取消讲解成功");
            onRefresh();
        }
    }


    public static CabinetWindowDialog newInstance(String live_id) {

        Bundle args = new Bundle();
        args.putString("live_id", live_id);
        CabinetWindowDialog fragment = new CabinetWindowDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void cancelRecommend(LiveProductListVo.ListDTO item) {
        // rand_str joins liveId, lid, pid, rid and the user id, then a literal "0" (addExplain
        // ends in "1"), and is sent MD5-hashed. For example, "7", "3", "12", "5", "99" give
        // "73125990" before hashing. The join order differs from the order of the puts below.
        String rand_str = String.format("%1$s%2$s%3$s%4$s%5$s0", liveId, item.lid, item.pid, item.rid, WrapperApplication.getUserInfo().user_id);
        // Actions show the presenter's loading dialog until the reply arrives.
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
        // show decides whether the presenter displays its loading dialog for this request.
        presenter.setNeedDialog(show);
        presenter.postData("api/v206.live_product/get_shop_list.html",new RequestParams().getParams(), new BaseParams()
                .put("live_id", liveId)
                .put("next_id", nextId)
                .getParams(), LiveProductListVo.class);
    }

    private void bindShopList(LiveProductListVo getShopList) {
        hasMore = getShopList.has_more;
        // A cursor still at "0" means this reply is the first page, from the initial load or a
        // refresh. The first page ends the refresh animation and replaces the list, while later
        // pages are appended.
        if (nextId.equals("0")) {
            mNestedRefreshLayout.refreshComplete();
            if (getShopList.list.size() == 0) {
                // The empty view is attached only when the first page has no items.
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.no_tuiguang, getString(R.string.s_zwtuiguan)));
            }
            adapter.setNewInstance(getShopList.list);
            // Re-enables the load-more that onRefresh disabled.
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(getShopList.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        // The cursor advances only after the replace-or-append choice above, because that choice
        // reads the old value.
        nextId = getShopList.next_id;
    }

    public interface ResultCallback {
        void onResult(String result);
    }
}
