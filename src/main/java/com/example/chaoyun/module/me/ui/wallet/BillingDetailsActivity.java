/*
 * Shows the detail of one wallet change entry. The entry id arrives in the launch intent under
 * "cid" and is read into changeId in initView. loadData posts that id to the get_detail endpoint.
 * showContentView takes the matching response and fills the header image, title and amount, then
 * hands the row list to the adapter.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.cache.core.ImageLoader;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.BillingDetailsAdapter;
import com.example.chaoyun.module.me.vo.ChangeDetailsVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.usage.TitleView;

/**
 * describe ： 账单明细
 */
public class BillingDetailsActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.iv_bd)
    public SelectableRoundedImageView ivBd;
    @BindView(R.id.tv_bd_name)
    public TextView tvBdName;
    @BindView(R.id.tv_bd_money)
    public TextView tvBdMoney;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    public BillingDetailsAdapter adapter;

    public int changeId;

    /**
     * Builds the launch intent; the id is stored under the same "cid" key that initView reads
     * back.
     */
    public static Intent newIntent(Context context, int id) {
        return new Intent(context, BillingDetailsActivity.class).putExtra("cid", id);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_billing_details;
    }

    @Override
    public void initView(Bundle bundle, TitleView titleView, Intent intent) {
        super.initView(bundle, titleView, intent);
        titleView.setTitle(getString(R.string.s_billing_details));
        // A missing extra yields 0, and that 0 is then posted as the cid.
        changeId = getIntent().getIntExtra("cid", 0);
        adapter = new BillingDetailsAdapter();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData(Bundle bundle, Intent intent) {
        loadDetail();
    }

    /**
     * describe ： 获取明细
     */
    private void loadDetail() {
        // Passing false keeps the presenter from showing its loading dialog for this request.
        presenter.setNeedDialog(false);
        presenter.postData("api/small_change/get_detail.html", new RequestParams().getParams(), new BaseParams()
                .put("cid", changeId)
                .getParams(), ChangeDetailsVo.class);
    }

    @Override
    public void showContentView(String requestCode, BaseVo result) {
        super.showContentView(requestCode, result);
        // Responses are matched by a substring of the request URL, so only the get_detail result
        // reaches the cast below.
        if (requestCode.contains("api/small_change/get_detail.html")) {
            ChangeDetailsVo vo = (ChangeDetailsVo) result;
            ImageLoader.loadImage(mActivity, vo.image, ivBd);
            // The symbol is placed directly before the amount with no space, e.g. symbol "$" and
            // amount "3.50" give "$3.50".
            tvBdMoney.setText(String.format("%1$s%2$s", vo.symbol, vo.amount));
            tvBdName.setText(vo.title);
            // setNewInstance replaces any rows the adapter held with tab_list.
            adapter.setNewInstance(vo.tab_list);
        }
    }
}
