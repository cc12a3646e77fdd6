/*
 * Binds user search results into item_lian_mai rows with avatar, nickname, and the app_number
 * after a fixed prefix.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.SearchLiveListVo;

public class LianMaiAdapter extends BaseQuickAdapter<SearchLiveListVo.UserListDTO, BaseRecyclerHolder> {
    public LianMaiAdapter() {
        super(R.layout.item_lian_mai);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, SearchLiveListVo.UserListDTO item) {
        ImageLoader.loadImage(getContext(), item.header_image, holder.getView(R.id.iv_dw_imge7_1));
        holder.setText(R.id.tv_lm_name, item.nick_name);
        // %1$s inserts app_number as it stands, so a null value prints as "null".
        holder.setText(R.id.tv_lm_no, String.format("APP号%1$s", item.app_number));
    }
}
