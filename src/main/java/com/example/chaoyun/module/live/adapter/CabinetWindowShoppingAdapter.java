/*
 * Binds live product entries into item_cabinet_window_shopping rows with picture, name and price.
 * A marker row is shown with its frame animation running only when is_explain equals "1". Unlike
 * the cabinet window rows, no label text depends on the flag.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.valrabex.wrapper.base.view.TextViewPrice;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.LiveProductListVo;

public class CabinetWindowShoppingAdapter extends BaseQuickAdapter<LiveProductListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public CabinetWindowShoppingAdapter() {
        super(R.layout.item_cabinet_window_shopping);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, LiveProductListVo.ListDTO item) {
        ImageLoader.loadImage(getContext(), item.picture, holder.getView(R.id.iv_cw_shopping_goods));
        holder.setText(R.id.tv_cw_shopping_goods_name, item.name);
        ((TextViewPrice)holder.getView(R.id.tv_cw_shopping_goods_pice)).setText(item.price);
        LinearLayout llIsShoppingExplain = holder.getView(R.id.ll_is_shopping_explain);
        // Alpha is on a 0 to 255 scale, so 170 leaves the background partly transparent; it is set
        // before the visibility choice, so it applies in both states.
        llIsShoppingExplain.getBackground().setAlpha(170);
        if (item.is_explain.equals("1")) {
            llIsShoppingExplain.setVisibility(View.VISIBLE);
            // The image is looked up only when the row is shown, and its background must be an
            // AnimationDrawable for the cast to succeed.
            ImageView ivShoppingExplainImg = holder.getView(R.id.iv_shopping_explain_img);
            AnimationDrawable rocketAnimation = (AnimationDrawable) ivShoppingExplainImg.getBackground();
            rocketAnimation.start();
        } else {
            // Any value other than "1" hides the row, but a null is_explain throws at the equals
            // call above.
            llIsShoppingExplain.setVisibility(View.GONE);
        }
    }
}
