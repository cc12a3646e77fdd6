/*
 * Shows PayTypeVoV2.DataDTO payment methods in item_pay_type rows and keeps the chosen one in
 * selectedPosition. Items arrive already carrying isSelected, and convert turns that flag into the
 * indicator's visibility. setSelectedPosition moves the flag and rebinds all rows.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.PayTypeVoV2;

/**
 * 支付方式
 */
public class PayTypeAdapterV2 extends BaseQuickAdapter<PayTypeVoV2.DataDTO, BaseRecyclerHolder> implements LoadMoreModule {

    public int selectedPosition = 0;//默认第一种支付方式


    public PayTypeAdapterV2() {
        super(R.layout.item_pay_type);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, PayTypeVoV2.DataDTO item) {
        ImageView ivPayImage = holder.getView(R.id.iv_pay);

        ImageLoader.loadImage(getContext(), item.icon, ivPayImage);
        holder.setText(R.id.tv_pay_name, item.name);
        holder.setVisible(R.id.iv_pay_selected, item.isSelected);

        LinearLayout llPayType = holder.getView(R.id.ll_pay_type);
        // The last row gets no divider background; every earlier row gets shape_bottom_line.
        int payTypePosition = getItemPosition(item);
        if (payTypePosition == getData().size() - 1) {
            llPayType.setBackground(null);
        } else {
            llPayType.setBackground(UiUtils.getDrawable(R.drawable.shape_bottom_line));
        }

    }

    public String getSelectedIcon() {
        return getItem(selectedPosition).icon;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedName() {
        return getItem(selectedPosition).name;
    }

    /**
     * This is the only getter that handles an empty list, by returning an empty string; the others
     * need an item at selectedPosition.
     */
    public String getSelectedPayType() {
        if (getData().size() == 0) return "";
        return getItem(selectedPosition).pay_type;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Unflags the previous row unless its position is -1, flags the new row, then rebinds
        // every row.
        if (this.selectedPosition != -1) {
            getItem(this.selectedPosition).isSelected = false;
        }
        this.selectedPosition = selectedPosition;
        getItem(selectedPosition).isSelected = true;
        notifyDataSetChanged();
    }

}
