/*
 * Binds each notice entry to an item_social_circle_notice row: the sender's avatar and nickname,
 * then either a reply text or an icon picked by msg_type, the creation time, and a thumbnail plus
 * a play marker picked by circle_type. Implementing LoadMoreModule lets the base adapter attach
 * its load-more support.
 */
package com.example.chaoyun.module.me.ui.social.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.NoticeListVo;

public class SocialCircleNoticeAdapter extends BaseQuickAdapter<NoticeListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

    public SocialCircleNoticeAdapter() {
        super(R.layout.item_social_circle_notice);
    }

    @Override
    public void convert(BaseRecyclerHolder baseViewHolder, NoticeListVo.ListDTO item) {
        ImageLoader.loadImage(getContext(), item.header_image, baseViewHolder.getView(R.id.iv_notice_head));
        baseViewHolder.setText(R.id.tv_notice_str, item.nick_name);


        // For msg_type 2 the icon is hidden and the text shown, and for 1 the reverse. Any other
        // value leaves both views visible.
        baseViewHolder.setGone(R.id.iv_notice, item.msg_type == 2);
        baseViewHolder.setGone(R.id.tv_notice, item.msg_type == 1);
        baseViewHolder.setText(R.id.tv_notice, item.reply_txt);
        baseViewHolder.setText(R.id.tv_notice_time, item.create_time);


        // Type 1 loads the picture field and type 2 loads the video cover. Any other type loads
        // nothing into this view.
        if (item.circle_type == 1) {
            ImageLoader.loadImage(getContext(), item.detail_pictures, baseViewHolder.getView(R.id.iv_notice_type));
        } else if (item.circle_type == 2) {
            ImageLoader.loadImage(getContext(), item.detail_video_image, baseViewHolder.getView(R.id.iv_notice_type));
        }

        // The play marker is hidden for type 1 and shown for every other type, including unknown
        // ones.
        baseViewHolder.setGone(R.id.iv_sc_nc_bofang_video, item.circle_type == 1 ? true : false);


    }
}
