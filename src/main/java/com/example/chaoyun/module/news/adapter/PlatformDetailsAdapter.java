/*
 * Loads each image URL string in the list into the ImageView of one item_platform_details row
 * through ImageLoader; the adapter holds no other state.
 */
package com.example.chaoyun.module.news.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;

public class PlatformDetailsAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> {


    public PlatformDetailsAdapter() {
        super(R.layout.item_platform_details);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, String item) {
        ImageLoader.loadImage(getContext(), item, (ImageView) holder.getView(R.id.iv_pd));
    }
}
