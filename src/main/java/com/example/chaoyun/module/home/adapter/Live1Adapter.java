/*
 * Binds live-room entries to item_live_1_1 rows with a cover image, room title, host avatar and
 * nickname, plus a status icon and a bottom divider. A live_status of 1 puts the status icon into
 * its selected state, and any other value leaves it unselected.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.HomeCustomVo;

public class Live1Adapter extends BaseQuickAdapter< HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO, BaseRecyclerHolder> {
    public Live1Adapter() {
        super(R.layout.item_live_1_1);

    }

    @Override
    public void convert(BaseRecyclerHolder holder,  HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO video) {
        ImageView iv_live_type= holder.getView(R.id.iv_live_type);
        // The icon is reset to unselected first because holders are reused. Without the reset, a
        // row bound after a live room would keep showing the live state.
        iv_live_type.setSelected(false);
        if(video.live_status==1){
            iv_live_type.setSelected(true);
        }
        ImageLoader.loadImage(getContext(), video.cover_image, (ImageView) holder.getView(R.id.iv_live_1));//缩略图
        holder.setText(R.id.tv_live_1_title, video.room_name);//标题
        ImageLoader.loadImage(getContext(), video.header_image, (ImageView) holder.getView(R.id.iv_live_1_title));//头像
        holder.setText(R.id.tv_live_1_name, video.nick_name);//名称

        // The last item hides the view_live_1 divider and every other item shows it.
        if (getItemPosition(video)==getData().size()-1){
            holder.setGone(R.id.view_live_1,true);//底线
        } else { holder.setGone(R.id.view_live_1,false);}
    }
}
