/*
 * Fills item_update_content rows with one image each, and every row loads the URL returned by the
 * static TextData.getImage().
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.home.vo.TextData;

import org.jetbrains.annotations.NotNull;

public class UpdateContentAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> implements LoadMoreModule {

    public UpdateContentAdapter() {
        super(R.layout.item_update_content);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, String item) {
        ImageView ivUpdateImg = holder.getView(R.id.iv_update_img);
        ImageLoader.loadUrl(getContext(), ivUpdateImg, TextData.getImage());
    }

    /**
     * Defers to the LoadMoreModule default so the base adapter can attach paging.
     */
    @Override
    @NotNull
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }
}
