/*
 * A gift picker that binds picture, name and price followed by unit, and gives the selected gift a
 * visible send button and its own background. selectItem keeps selectedPos and the isSel flags in
 * step, and setUnit should be called before rows bind.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.GiftVo;

public class GiftAdapter extends BaseQuickAdapter<GiftVo.GiftListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public GiftAdapter(){
        super(R.layout.item_gift);
    }
    /**
     * -1 means nothing is selected, and selectItem then skips clearing an old item.
     */
    public int selectedPos = 0;
    public String unit;
    @Override
    public void convert(BaseRecyclerHolder holder, GiftVo.GiftListDTO item) {
        ImageLoader.loadImage(getContext(), item.picture, holder.getView(R.id.iv_gift));
        holder.setText(R.id.tv_gift_name, item.name);
        // A price of 10 and a unit of "coins" give "10 coins"; a unit never set prints as "null".
        holder.setText(R.id.tv_gift_zs, String.format("%1$s %2$s", item.price, unit));
        LinearLayout llGift = holder.getView(R.id.ll_gift);
        TextView tvSend = holder.getView(R.id.tv_send);
        if(item.isSel){
            tvSend.setVisibility(View.VISIBLE);
            llGift.setBackground(UiUtils.getDrawable(R.drawable.shape_bg_hei_v7));
        }else{
            // INVISIBLE keeps the send button's space, so the row layout does not shift between
            // the two states.
            tvSend.setVisibility(View.INVISIBLE);
            llGift.setBackgroundColor(UiUtils.getColor(R.color.colorhuis));
        }
    }

    /**
     * 刷新选中状态
     */
    public void selectItem(int pos){
        if(selectedPos!=-1){
            getItem(selectedPos).isSel = false;
        }
        this.selectedPos = pos;
        // pos must be within the data range, or getItem throws.
        getItem(pos).isSel = true;
        notifyDataSetChanged();
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
