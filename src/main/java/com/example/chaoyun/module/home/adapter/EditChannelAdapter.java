/*
 * Lists channel categories as plain text rows, one item_edit_channel row per CategoryVo.DataBean,
 * writing cate_name into tv_channel_name.
 */
package com.example.chaoyun.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.home.vo.CategoryVo;

public class EditChannelAdapter extends BaseQuickAdapter<CategoryVo.DataBean, BaseRecyclerHolder> implements LoadMoreModule {
    public EditChannelAdapter() {
        super(R.layout.item_edit_channel);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, CategoryVo.DataBean vo) {
        holder.setText(R.id.tv_channel_name, vo.cate_name);
    }
}
