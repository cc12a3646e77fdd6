/*
 * Binds one entry in the vertical list that VideoSonAdapter builds for its type 1 rows. It uses
 * layout item_video_son_data_2 and its own view ids to show cover_image, description, header_image
 * and nick_name.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.VideoVo;

public class VideoSonDataType2Adapter extends BaseQuickAdapter<VideoVo.ListDTO, BaseRecyclerHolder> {
    public VideoSonDataType2Adapter() {
        super(R.layout.item_video_son_data_2);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, VideoVo.ListDTO item) {
        ImageView imageView = helper.getView(R.id.iv_vsd_2);
        ImageLoader.loadImage(getContext(), item.cover_image, imageView);
        // The description is set as plain text, so no HTML is parsed here.
        helper.setText(R.id.tv_vsd_title_2, item.description);

        ImageView imageView_title = helper.getView(R.id.iv_vsd_2_title);
        ImageLoader.loadImage(getContext(), item.header_image, imageView_title);
        helper.setText(R.id.tv_dsd_2_text, item.nick_name);
    }
}
