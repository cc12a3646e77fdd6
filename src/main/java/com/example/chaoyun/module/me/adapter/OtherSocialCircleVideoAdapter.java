/*
 * Shows social-circle videos as a cover image plus an agree count, taken from ListDTO items in
 * item_user rows. updateAgreeCount lets callers change one row's count without reloading the list.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.SocialCircleVideoListVo;

public class OtherSocialCircleVideoAdapter extends BaseQuickAdapter<SocialCircleVideoListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {


    public OtherSocialCircleVideoAdapter() {
        super(R.layout.item_user);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, SocialCircleVideoListVo.ListDTO item) {
        ImageView ivVideoImage = holder.getView(R.id.iv_user_video_img);

        ImageLoader.loadImage(getContext(), item.detail_video_image, ivVideoImage);

        holder.setText(R.id.tv_user_icon_like, item.agree_count);
    }

    /**
     * Writes the new count string into the stored item and calls notifyItemChanged, so only that
     * row is rebound through convert. adapterPosition must be an index into the data list.
     */
    public void updateAgreeCount(int adapterPosition, String mAgreeCount) {
        SocialCircleVideoListVo.ListDTO itemData = getItem(adapterPosition);
        itemData.agree_count = mAgreeCount;
        notifyItemChanged(adapterPosition);
    }
}
