/*
 * Inflates item_video_details for each VideoListVo.ListBean, and convert binds no item data. It
 * keeps a selectedPosition that starts at 0. setSelectedPosition stores a new value and redraws
 * every row.
 */
package com.example.chaoyun.videoplayer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

public class VideoDetailsFragmentAdapter extends BaseQuickAdapter<VideoListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {

  public VideoDetailsFragmentAdapter() {
      super(R.layout.item_video_details);
    }


    @Override
    public void convert(BaseRecyclerHolder helper, VideoListVo.ListBean item) {

  }

  public int selectedPosition = 0;

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }
}
