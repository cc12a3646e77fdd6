/*
 * Reuses the item_lian_mai layout for LianMaiVo entries, showing the sender's avatar, nickname and
 * app number, and puts fixed text in tv_lm_index.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.im.vo.LianMaiVo;

public class LianMaiYaoQinAdapter extends BaseQuickAdapter<LianMaiVo, BaseRecyclerHolder> {
    public LianMaiYaoQinAdapter() {
        super(R.layout.item_lian_mai);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, LianMaiVo item) {
        ImageLoader.loadImage(getContext(), item.send_header_image, holder.getView(R.id.iv_dw_imge7_1));
        holder.setText(R.id.tv_lm_name, item.send_nick_name);
        holder.setText(R.id.tv_lm_no, String.format("APP号%1$s", item.send_app_number));
        // This is set on every bind so each row carries the label; LianMaiAdapter never sets this
        // view, so its rows keep the layout's text.
        holder.setText(R.id.tv_lm_index, "接通");
    }
}
