/*
 * Inflates item_video_details for each MainVideoBean, and convert binds no item data, leaving
 * every row as the layout defines it.
 */
package com.example.chaoyun.videoplayer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.bean.MainVideoBean;

public class VideoDetailsAdapterV2 extends BaseQuickAdapter<MainVideoBean, BaseRecyclerHolder> implements LoadMoreModule {
  public VideoDetailsAdapterV2() {
    super(R.layout.item_video_details);
  }

  @Override
  public void convert(BaseRecyclerHolder helper,MainVideoBean item) {
  }



}
