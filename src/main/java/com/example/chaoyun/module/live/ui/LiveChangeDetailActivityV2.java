/*
 * Shows a paged list of change-detail records, grouped under sticky date headers. initView sets up
 * the list, its header decoration and the load-more hook, and loadData sends the first request.
 * Each list response reaches showContentView, which passes it to updateList. updateList replaces
 * the data on page 1, appends it otherwise, and rebuilds the decoration. onLoadMore, updateList
 * and requestData share the paging state (page, hasMoreData, nextId): the next_id saved from one
 * response is sent with the following request.
 */
package com.example.chaoyun.module.live.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.sticky.header.StickyHeaderDecoration;
import app.sticky.header.callback.HeaderUpdateListener;
import app.sticky.header.callback.HeaderViewProvider;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.vo.LiveChangeDetailsVo;
import com.example.chaoyun.util.MyRecyclerView;

import java.util.List;
import java.util.Map;
import java.io.Serializable;
import androidx.collection.ArrayMap;

import me.winds.widget.usage.TitleView;

public class LiveChangeDetailActivityV2 extends WrapperStatusActivity<CommonPresenter> implements OnLoadMoreListener {

    /**
     * Filled by the generated binder before initView uses it, and set back to null on unbind.
     */
    @BindView(R.id.mRecyclerView)
    public MyRecyclerView mRecyclerView;
    /**
     * updateList treats page 1 as a replacement of the list and any later page as an append; only
     * onLoadMore increments it.
     */
    public int page =1;
    /**
     * Copied from has_more_data of each response; onLoadMore asks for another page only when this
     * is 1.
     */
    public int hasMoreData;
    /**
     * Cursor sent as next_id by requestData; it starts at the int default 0 and takes next_id from
     * each response.
     */
    public int nextId;
    public LiveChangeDetailsVo detailsVo;
    public LiveChangeAdapter adapter;

    public static Intent createIntent(Context context){
        return new Intent(context, LiveChangeDetailActivityV2.class);
    }
    /**
     * updateList may swap this for a new instance, so onHeaderUpdated calls refreshHeader on
     * whichever decoration is current.
     */
    public StickyHeaderDecoration itemDecoration;

    @Override
    public void initView(Bundle savedInstanceState, TitleView rootView, Intent intent) {
        super.initView(savedInstanceState, rootView, intent);
        rootView.setTitle(getString(R.string.s_yemx));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        itemDecoration = createItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new LiveChangeAdapter();
        // Hooked before the adapter is attached, so reaching the end of the list calls onLoadMore.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
    }

    private StickyHeaderDecoration createItemDecoration(){
       // The header text is the item's create_date, so neighbouring items with the same date share
       // one header; any position at or past the data size gets null.
       return StickyHeaderDecoration.Builder.create(new HeaderViewProvider() {
            @Override
            public String getHeaderText(int i) {
                if (i < adapter.getData().size()){
                    LiveChangeDetailsVo.ListDTO listDTO = adapter.getData().get(i);
                    return listDTO.create_date;
                }
                return null;
            }

            @Override
            public View getHeaderView(int i) {
                if (i < adapter.getData().size()){
                    LiveChangeDetailsVo.ListDTO listDTO = adapter.getData().get(i);
                    // Inflated with no parent because the decoration draws the view itself; the
                    // two format strings show the month's income and spending totals.
                    View inflate = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                    TextView tv_time = inflate.findViewById(R.id.tv_time);
                    TextView tv_income = inflate.findViewById(R.id.tv_income);
                    TextView tv_spending = inflate.findViewById(R.id.tv_spending);
                    tv_time.setText(listDTO.create_date);
                    tv_income.setText(String.format(getString(R.string.s_income),listDTO.month_total_inner));
                    tv_spending.setText(String.format(getString(R.string.s_spending),listDTO.month_total_out));
                    return inflate;
                }
                return null;
            }
        }).setCacheEnabled(true).setHeaderHeight(AutoUtils.scaleHeight(88)).setHeaderUpdateListener(new HeaderUpdateListener() {
            @Override
            public void onHeaderUpdated(int i, int i1) {
                // Builds a fresh header for position i in the same way as getHeaderView, hands it
                // to the decoration, then redraws every row.
                if (i<adapter.getData().size()) {
                    LiveChangeDetailsVo.ListDTO listDTO = adapter.getData().get(i);

                    View inflate = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                    TextView tv_time = inflate.findViewById(R.id.tv_time);
                    TextView tv_income = inflate.findViewById(R.id.tv_income);
                    TextView tv_spending = inflate.findViewById(R.id.tv_spending);
                    tv_time.setText(listDTO.create_date);
                    tv_income.setText(String.format(getString(R.string.s_income), listDTO.month_total_inner));
                    tv_spending.setText(String.format(getString(R.string.s_spending), listDTO.month_total_out));
                    itemDecoration.refreshHeader(mRecyclerView, inflate, i);
                    adapter.notifyDataSetChanged();
                }
            }
        }).build();
    }


    // Toggles the item and every following item that shares its date
    private void toggleExpanded(int index){
        List<LiveChangeDetailsVo.ListDTO> datas = adapter.getData();
        if (datas.size()> index){
            LiveChangeDetailsVo.ListDTO listDTO = datas.get(index);
            // The recursion stops at the list end or at the first neighbour with a different
            // create_date; for dates A, A, A, B and index 0 it flips items 0, 1 and 2, with one
            // call per item.
            listDTO.expanded = !listDTO.expanded;
            if (datas.size()>(index+1)){
                LiveChangeDetailsVo.ListDTO child = datas.get(index+1);
                if (TextUtils.equals(listDTO.create_date,child.create_date)){
                    toggleExpanded(index+1);
                }
            }
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestData(false);
    }

    @Override
    public void onLoadMore() {
        // With any value other than 1, loadMoreEnd stops the footer from asking for more.
        if (hasMoreData == 1){
            page++;
            requestData(false);
        }else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    @Override
    public void showContentView(String api, BaseVo vo) {
        super.showContentView(api, vo);
        // Only list responses are handled here; other APIs get just the base behaviour.
        if (api.contains("api/small_change/get_virtual_list.html")){
            detailsVo = (LiveChangeDetailsVo) vo;
            updateList();
        }
    }

    private void updateList() {
        hasMoreData = detailsVo.has_more_data;
        // On the first page, an empty result drops the decoration so no header is drawn and shows
        // the empty view; a non-empty one gets a freshly built decoration.
        if (page == 1){
            if (detailsVo.list.size() == 0){
                if (detailsVo.list.size() == 0){
                    mRecyclerView.removeItemDecoration(itemDecoration);
                }
                adapter.setEmptyView(createEmptyView());
            }else {
                mRecyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = null;
                itemDecoration = createItemDecoration();
                // The new decoration is added only when the list has none left, so it is never
                // attached twice.
                if (mRecyclerView.getItemDecorationCount() == 0){
                    mRecyclerView.addItemDecoration(itemDecoration);
                }
            }
            // The response list replaces the data, and load-more is switched on again so a new
            // first page can page further.
            adapter.setNewInstance(detailsVo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }else {
            // Later pages build a new decoration only if removing the old one left none, then
            // append the data and close the load-more footer.
            mRecyclerView.removeItemDecoration(itemDecoration);
            if (mRecyclerView.getItemDecorationCount() == 0){
                itemDecoration = null;
                itemDecoration = createItemDecoration();
                mRecyclerView.addItemDecoration(itemDecoration);
            }
            adapter.addData(detailsVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Saved after the data is handled; the next requestData sends it.
        nextId = detailsVo.next_id;
        adapter.notifyDataSetChanged();
    }
    private void requestData(boolean isNeedDialog) {
        // Every call in this class passes false, so no loading dialog is shown.
        presenter.setNeedDialog(isNeedDialog);
        ArrayMap<String, String> params = new RequestParams().getParams();
        ArrayMap<String, Serializable> params1 = new BaseParams().put("next_id",nextId).getParams();
        // Sends plain RequestParams plus a body holding next_id, and asks for the reply as
        // LiveChangeDetailsVo, which arrives in showContentView.
        presenter.postData("api/small_change/get_virtual_list.html",params,params1, LiveChangeDetailsVo.class);
    }
    private View createEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty_v3, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {

            }
        });
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_live_change_detail;
    }
}
