/*
 * Binds each billing-detail row as a title/value pair in a load-more list, and colors the value
 * with the theme's primary color when the item asks for it.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.download.UiUtils;

import widget.style.ThemeColors;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.ChangeDetailsVo;

/**
 * 开票明细
 */
public class BillingDetailsAdapter extends BaseQuickAdapter<ChangeDetailsVo.TabListBean, BaseRecyclerHolder> implements LoadMoreModule {

    public BillingDetailsAdapter() {
        super(R.layout.item_billing_details);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, ChangeDetailsVo.TabListBean item) {
        // A null item sets nothing, so the recycled row keeps its previous text and color.
        if (item != null) {
            helper.setText(R.id.tv_this_status, item.title);
            helper.setText(R.id.tv_this_status_str, item.value);
            // has_color of exactly 1 picks the theme primary color, parsed from its string form;
            // any other value falls back to the main text color.
            helper.setTextColor(R.id.tv_this_status_str, item.has_color == 1 ? Color.parseColor(ThemeColors.getColorPrimary()) : UiUtils.getColor(R.color.textMain));
        }
    }


}
