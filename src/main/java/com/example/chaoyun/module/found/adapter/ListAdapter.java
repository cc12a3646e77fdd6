/*
 * Fills each item_list row from one PlatformBaseVo.ListDTO entry with its picture and platform
 * name. It supports load-more paging through LoadMoreModule.
 */
package com.example.chaoyun.module.found.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;

/**
 * Binds PlatformBaseVo.ListDTO rows. The holder is the valrabex BaseRecyclerHolder, not the
 * com.example.chaoyun.basic one used by FocusAdapter.
 */
public class ListAdapter extends BaseQuickAdapter<PlatformBaseVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public ListAdapter() {
        super(R.layout.item_list);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, PlatformBaseVo.ListDTO vo) {
        // The ImageView is found by id inside the row layout. A layout change that drops
        // iv_list_img or turns it into another type breaks this cast.
        ImageLoader.loadUrl(getContext(), (ImageView) holder.getView(R.id.iv_list_img),
                vo.picture, R.mipmap.icon_morentubiao);
        holder.setText(R.id.tv_list_name,vo.platform_name);
    }
}
