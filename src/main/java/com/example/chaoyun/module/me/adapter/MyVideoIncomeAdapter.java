/*
 * Binds video income records into item_my_video_income rows of a pageable list, showing the brief,
 * the time and the amount.
 */
package com.example.chaoyun.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.MyVideoIncomeVo;

import org.jetbrains.annotations.NotNull;

public class MyVideoIncomeAdapter extends BaseQuickAdapter<MyVideoIncomeVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public MyVideoIncomeAdapter() {
        super(R.layout.item_my_video_income);
    }

    @Override
    public void convert(@NotNull BaseRecyclerHolder holder, MyVideoIncomeVo.ListDTO item) {
        holder.setText(R.id.tv_video_income_gift_name, item.brief);
        holder.setText(R.id.tv_video_income_shiji, item.create_time);
        // The amount always gets a leading "+", so a change_qty of 5 shows as +5.
        holder.setText(R.id.tv_video_sy, "+"+item.change_qty);
    }
}
