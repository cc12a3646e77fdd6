/*
 * Shows the signed-in user's shipping addresses in a pull-to-refresh list and lets the user add,
 * edit, delete or mark one as default. Every server call goes through the shared presenter's
 * postData, and every reply comes back through showContentView, which picks a handler by matching
 * the request path. List replies fill the adapter, and country replies store the first country.
 * Set-default and delete replies show a toast and reload the list. The add and edit screens are
 * both started with request code 1, and the list reloads when either returns result code 1.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util.common.decoration.ListItemDecoration;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.ShippingAddressAdapter;
import com.example.chaoyun.module.me.vo.AddressListVo;
import com.example.chaoyun.module.me.vo.CountryVo;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * Receives set-default and delete requests from list rows through
 * ShippingAddressAdapter.AddressListener, and pull-to-refresh through OnRefreshListener.
 */
public class ShippingAddressActivity extends WrapperStatusActivity<CommonPresenter> implements ShippingAddressAdapter.AddressListener,
        NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.ll_new_address)
    public LinearLayout llNewAddress;
    @BindView(R.id.swipe_recycleview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    public ShippingAddressAdapter adapter;
    /**
     * First entry of the country list, handed to the new-address screen; it stays null until a
     * non-empty country reply arrives.
     */
    public CountryVo.DataBean country;

    public static Intent newIntent(Context context) {
        return new Intent(context, ShippingAddressActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_shipping_address;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_shipping_address));
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new ShippingAddressAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new ListItemDecoration());
        mRecyclerView.setAdapter(adapter);
        // Only the edit icon of each row is registered for child clicks, so the switch below has a
        // single case.
        adapter.addChildClickViewIds(R.id.iv_edited);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_edited:
                        // Opens the editor for the tapped row's address in edit mode; request code
                        // 1 is shared with the new-address launch, and onActivityResult does not
                        // check it.
                        startActivityForResult(AddEditorAddressActivity.createIntent(mActivity, ShippingAddressActivity.this.adapter.getItem(position), AddEditorAddressActivity.editAddressType), 1);
                        break;
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Both requests are sent one after the other with the presenter's dialog flag set to
        // false; their replies may arrive in either order, and each is routed by path in
        // showContentView.
        loadAddressList();
        loadCountryList();
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // The base class sees the reply first; path substrings then decide which reply this is,
        // and unmatched paths are ignored here.
        if (url.contains("api/user/get_address_country_list.html")) {
            applyCountry((CountryVo) baseVo);
        } else if (url.contains("api/user/get_address_list.html")) {
            showAddressList((AddressListVo) baseVo);
        } else if (url.contains("api/user/set_default_address.html")) {
            showToast(getString(R.string.s_set_success));
            // Reloading after success refreshes which row is the default; the new list arrives
            // again through this method.
            loadAddressList();
        } else if (url.contains("api/user/address_delete.html")) {
            showToast(getString(R.string.s_delete_success));
            loadAddressList();
        }
    }

    private void showAddressList(AddressListVo baseVo) {
        // Stopping the refresh indicator first ends a pull-to-refresh whether the list comes back
        // empty or not.
        mNestedRefreshLayout.refreshComplete();
        List<AddressListVo.DataBean> dataList = baseVo.data;
        if (null == dataList || dataList.size() == 0) {
            // A null or empty list clears the adapter and shows the placeholder with the address
            // image and text.
            adapter.setNewInstance(null);
            adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page_address, getString(R.string.s_delivery)));
        } else {
            adapter.setNewInstance(baseVo.data);
        }
    }

    private void applyCountry(CountryVo countryVo) {
        List<CountryVo.DataBean> dataList = countryVo.data;
        if (null != dataList && dataList.size() != 0) {
            // Only the first country is kept; a null or empty list leaves any earlier value in
            // place.
            country = countryVo.data.get(0);
        }
    }

    /**
     * Asks for confirmation before deleting; addressId is captured by the listener, so the request
     * uses the row that opened the dialog.
     */
    private void showDeleteDialog(final int addressId) {
        BaseBottomDialog dialog = new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_delete_address;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_confirm:
                                // Confirming turns the dialog flag on and posts the delete with
                                // the user id and addr_id; the dialog is dismissed right away, and
                                // the success reply, handled in showContentView, reloads the list.
                                presenter.setNeedDialog(true);
                                presenter.postData("api/user/address_delete.html",
                                        new RequestParams().getParams(), new BaseParams()
                                                .putUserId()
                                                .put("addr_id", addressId)
                                                .getParams(), BaseVo.class);
                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Closes when the user taps outside, and sizes the window through the base class's
                // four-argument overload: width scaled from 620 design units, height -2
                // (WRAP_CONTENT), centered.
                setDialogParams(dialog, AutoUtils.getScaledSize(620), -2, Gravity.CENTER);
            }
        };
        dialog.show();
    }

    @Override
    public void setDefaultAddress(int addressId) {
        // Called by the adapter when a row is chosen as default; user-triggered requests set the
        // dialog flag to true, unlike the list and country loads.
        presenter.setNeedDialog(true);
        presenter.postData("api/user/set_default_address.html",
                new RequestParams().getParams(), new BaseParams()
                        .put("addr_id", addressId)
                        .putUserId()
                        .getParams(), BaseVo.class);
    }

    @Override
    public void deleteAddress(int addressId) {
        // Deletion is not sent directly; it waits for confirmation in showDeleteDialog.
        showDeleteDialog(addressId);
    }

    @OnClick(R.id.ll_new_address)
    public void onViewClicked() {
        // Starts the editor in new-address mode with the stored country, which is still null if
        // the country reply has not arrived or was empty.
        startActivityForResult(AddEditorAddressActivity.createIntent(mActivity, country, AddEditorAddressActivity.newAddressType), 1);
    }

    /**
     * 加载用户收货地址
     */
    private void loadAddressList() {
        // The presenter is shared by every request here, so the dialog flag is set right before
        // each post.
        presenter.setNeedDialog(false);
        presenter.postData("api/user/get_address_list.html", new RequestParams().getParams(),
                new BaseParams().putUserId().getParams(), AddressListVo.class);
    }

    /**
     * 加载收货地址国家列表
     */
    private void loadCountryList() {
        presenter.setNeedDialog(false);
        // Sends null body parameters, only the common request parameters, unlike the user-scoped
        // calls.
        presenter.postData("api/user/get_address_country_list.html", new RequestParams().getParams(),
                null, CountryVo.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers a reload; any other result, including a cancelled editor
        // (0), leaves the list as is.
        if (resultCode == 1) loadAddressList();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the list request; showAddressList ends the indicator when the
        // reply arrives.
        loadAddressList();
    }

}
