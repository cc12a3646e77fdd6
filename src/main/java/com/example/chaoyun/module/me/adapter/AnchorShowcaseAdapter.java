/*
 * Binds showcase products into grid rows: the product image is loaded from its URL, the name is
 * set, and the current price goes into a TextViewPrice. LoadMoreModule lets further pages be
 * appended.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.valrabex.wrapper.base.view.TextViewPrice;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.AnchorCaseVo;

public class AnchorShowcaseAdapter extends BaseQuickAdapter<AnchorCaseVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public AnchorShowcaseAdapter() {
        super(R.layout.item_anchor_showcase);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, AnchorCaseVo.ListDTO item) {
        ImageView img = holder.getView(R.id.iv_head_anchor_showcase);
        ImageLoader.loadUrl(getContext(), img, item.pro_img);
        holder.setText(R.id.tv_showcase_shop_name,item.pro_name);
        TextViewPrice price = holder.getView(R.id.tv_showcase_shop_pice);
        // The price is shown as given with a "￥" prefix and no number formatting, so "12.5" shows
        // as "￥12.5".
        price.setText("￥"+item.now_prices);
    }
}
