/*
 * Binds live-room entries to item_live_1_3 cells with a cover image, room title, host avatar and
 * nickname. The status icon is selected only when live_status equals 1.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.HomeCustomVo;

public class Live3Adapter extends BaseQuickAdapter< HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO, BaseRecyclerHolder> {
    public Live3Adapter() {
        super(R.layout.item_live_1_3);

    }

    @Override
    public void convert(BaseRecyclerHolder holder,  HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO video) {
        ImageLoader.loadImage(getContext(), video.cover_image, (ImageView) holder.getView(R.id.iv_live_1_3));//缩略图
        ImageView iv_lives_1_3= holder.getView(R.id.iv_lives_1_3);
        // The icon is reset to unselected before the check, so a reused cell starts from the
        // unselected state for every room.
        iv_lives_1_3.setSelected(false);
        if(video.live_status==1){
            iv_lives_1_3.setSelected(true);
        }
        holder.setText(R.id.tv_live_1_3_title, video.room_name);//标题
        ImageLoader.loadImage(getContext(), video.header_image, (ImageView) holder.getView(R.id.iv_live_1_3_title));//头像
        holder.setText(R.id.tv_live_1_3_name, video.nick_name);//名称
    }
}
