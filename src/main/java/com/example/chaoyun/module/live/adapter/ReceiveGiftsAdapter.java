/*
 * Binds one received-gift record to a row showing the gift picture and name, the quantity, the
 * sender's nickname, the total coins with their unit, and the creation time.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.GetGiftListVo;

public class ReceiveGiftsAdapter extends BaseQuickAdapter<GetGiftListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public ReceiveGiftsAdapter() {
        super(R.layout.item_receive_gifts);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, GetGiftListVo.ListDTO item) {
        ImageLoader.loadUrl(getContext(), holder.getView(R.id.iv_receive_gifts), item.picture);
        holder.setText(R.id.tv_rg_name,item.gift_name);
        holder.setText(R.id.tv_rg_num,item.gift_qty);
        holder.setText(R.id.tv_rg_user_name,item.nick_name);
        // Joins the total and the unit with one space; a total of 520 with unit "coin" gives "520
        // coin".
        holder.setText(R.id.tv_rg_zs,String.format("%1$s %2$s",item.gift_total_coin,item.util));
        holder.setText(R.id.tv_rg_time,item.create_time);


    }

}
