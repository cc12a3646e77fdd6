/*
 * Binds shipping address rows, each with a swipe menu offering set-as-default and delete. Both
 * actions are passed to AddressListener by addr_id, and the adapter never changes its own data.
 * Each bind fills in the name, the masked phone, the joined address and the default badge, then
 * wires the menu buttons to that row's bean.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.download.CommonUtils;

import common.kit.util.toast.ToastUtils;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.AddressListVo;
import com.example.chaoyun.widget.SwipeMenuLayout;

public class ShippingAddressAdapter extends BaseQuickAdapter<AddressListVo.DataBean,BaseRecyclerHolder> implements LoadMoreModule {

    public AddressListener listener;

    public ShippingAddressAdapter(AddressListener listener) {
        super(R.layout.item_shipping);
        this.listener = listener;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, AddressListVo.DataBean bean) {
        holder.setText(R.id.tv_address_name, bean.user_name);
        holder.setText(R.id.tv_address_mobile, CommonUtils.maskPhone(bean.phone));
        // Joins the parts with no separators, in the order province, city, district, street,
        // detail. A null part would appear as the text "null".
        holder.setText(R.id.tv_address_details, String.format("%1$s%2$s%3$s%4$s%5$s", bean.province_name, bean.city_name, bean.district_name, bean.street_name, bean.address));
        // The default badge shows only when is_default is exactly 1.
        holder.setGone(R.id.tv_default, bean.is_default != 1);

        SwipeMenuLayout swipeMenu = holder.getView(R.id.swipe_menu);
        TextView tvToTop = holder.getView(R.id.tv_to_top);
        TextView tvToUnread = holder.getView(R.id.tv_to_unread);
        tvToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes an open swipe menu first, so the row does not stay slid open after the
                // action.
                if (swipeMenu.isMenuOpened()) {
                    swipeMenu.closeMenu();
                }
                // An address that is already the default gets a toast instead of a callback.
                if (bean.is_default == 1) {
                    ToastUtils.show(getContext(), getContext().getString(R.string.s_is_default), 1);
                } else {
                    listener.setDefaultAddress(bean.addr_id);
                }

            }
        });
        tvToUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swipeMenu.isMenuOpened()) {
                    swipeMenu.closeMenu();
                }
                // Deletion is always forwarded. Removing the row and reloading the list are left
                // to the listener.
                listener.deleteAddress(bean.addr_id);
            }
        });
        // Registering a listener makes the layout clickable, so taps on the row body are taken
        // here and do nothing.
        swipeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Implemented by the screen that owns the list. It receives the addr_id of the row whose menu
     * button was tapped.
     */
    public interface AddressListener {
        void setDefaultAddress(int addressID);

        void deleteAddress(int addressID);
    }
}
