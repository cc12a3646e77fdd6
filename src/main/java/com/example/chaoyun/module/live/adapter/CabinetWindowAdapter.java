/*
 * Binds live product entries into item_cabinet_window rows of a load-more list, showing picture,
 * name and price. The is_explain flag chooses the label text and decides whether the marker row is
 * shown with its frame animation running.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.valrabex.wrapper.base.view.TextViewPrice;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.LiveProductListVo;

public class CabinetWindowAdapter extends BaseQuickAdapter<LiveProductListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public CabinetWindowAdapter() {
        super(R.layout.item_cabinet_window);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, LiveProductListVo.ListDTO item) {
        ImageLoader.loadImage(getContext(), item.picture, holder.getView(R.id.iv_cw_goods));
        holder.setText(R.id.tv_cw_goods_name, item.name);
        ((TextViewPrice)holder.getView(R.id.tv_cw_goods_pice)).setText(item.price);
        TextView tvExplanation = holder.getView(R.id.tv_explanation);
        ImageView ivExplainImg = holder.getView(R.id.iv_explain_img);
        // A value of "0" picks the explain label and any other value picks the cancel label;
        // is_explain must be non-null or equals throws.
        tvExplanation.setText(getContext().getString(item.is_explain.equals("0") ? R.string.s_explanation : R.string.s_cancle_explanation));
        LinearLayout ll_is_explain = holder.getView(R.id.ll_is_explain);
        // Only "1" shows the marker row; every other value hides it and sets the explain label.
        if (item.is_explain.equals("1")) {
            tvExplanation.setText(getContext().getString(R.string.s_cancle_explanation));
            ll_is_explain.setVisibility(View.VISIBLE);
            // The cast needs the image's background to be an AnimationDrawable, or a
            // ClassCastException is thrown; start() begins its frame loop.
            AnimationDrawable rocketAnimation = (AnimationDrawable) ivExplainImg.getBackground();
            rocketAnimation.start();
        } else {
            tvExplanation.setText(getContext().getString(R.string.s_explanation));
            ll_is_explain.setVisibility(View.GONE);
        }
        // setAlpha takes 0 to 255, so 170 makes the row background partly transparent, whether or
        // not the row is visible.
        ll_is_explain.getBackground().setAlpha(170);
    }
}
