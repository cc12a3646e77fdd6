/*
 * Binds video list items to item_user grid cells, loading each item's cover_image into the
 * thumbnail and writing agree_count into the like label.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.VideoListVo;

import org.jetbrains.annotations.NotNull;

public class UserHomeAdapter extends BaseQuickAdapter<VideoListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule{

    public UserHomeAdapter() {
        super(R.layout.item_user);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, VideoListVo.ListBean item) {

        ImageView ivUserVideoImg = holder.getView(R.id.iv_user_video_img);
        ImageLoader.loadUrl(getContext(), ivUserVideoImg, item.cover_image);

        holder.setText(R.id.tv_user_icon_like,item.agree_count);
    }

    /**
     * Defers to the LoadMoreModule default so the base adapter can attach load-more paging.
     */
    @Override
    @NotNull
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }
}
