/*
 * Binds one tile in the two-column grid that VideoSonAdapter builds for its type 2 rows. The tile
 * shows the cover_image and description, then the header_image and nick_name.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.VideoVo;

public class VideoSonDataType1Adapter extends BaseQuickAdapter<VideoVo.ListDTO, BaseRecyclerHolder> {
    public VideoSonDataType1Adapter() {
        super(R.layout.item_video_son_data_1);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, VideoVo.ListDTO item) {
        ImageView imageView = helper.getView(R.id.iv_vsd_1);
        ImageLoader.loadImage(getContext(), item.cover_image, imageView);
        // The description is set as plain text, with no keyword highlighting as in
        // SmallVideoAdapter.
        helper.setText(R.id.tv_vsd_title, item.description);

        ImageView imageView_title = helper.getView(R.id.iv_vsd_1_title);
        ImageLoader.loadImage(getContext(), item.header_image, imageView_title);
        helper.setText(R.id.tv_dsd_1_text, item.nick_name);
    }
}
