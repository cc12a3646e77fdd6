/*
 * Binds income records into item_my_income rows of a pageable list, showing an image plus a title,
 * a secondary title, a nick name, a brief and a time.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.MyIncomeVo;
import com.joooonho.SelectableRoundedImageView;

import org.jetbrains.annotations.NotNull;

public class MyIncomeAdapter extends BaseQuickAdapter<MyIncomeVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public MyIncomeAdapter() {
        super(R.layout.item_my_income);
    }

    @Override
    public void convert(@NotNull BaseRecyclerHolder holder, MyIncomeVo.ListDTO item) {
        SelectableRoundedImageView iv_income_img = holder.getView(R.id.iv_income_img);
        // The redpacket image serves as the placeholder while item.image loads.
        ImageLoader.loadImageWithPlaceholder(getContext(), iv_income_img, item.image, R.mipmap.redpacket);
        // Every text field is a string that is set as received, with no formatting.
        holder.setText(R.id.tv_income_gift_name, item.title);
        holder.setText(R.id.tv_tv_income_gift_num, item.small_title);
        holder.setText(R.id.tv_income_user_name, item.nick_name);
        holder.setText(R.id.tv_income_shiji, item.brief);
        holder.setText(R.id.tv_income_timme, item.create_time);
    }
}
