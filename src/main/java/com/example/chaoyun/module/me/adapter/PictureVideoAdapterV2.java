/*
 * Binds one favorite as a grid cell: a video shows its cover image and duration, and anything else
 * shows the image at its url. The edit flag is fixed when the outer adapter creates this adapter
 * and decides whether the selection mark shows.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.ImFavoriteVo;

public class PictureVideoAdapterV2 extends BaseQuickAdapter<ImFavoriteVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

    public boolean editor;

    public PictureVideoAdapterV2(boolean editor) {
        super(R.layout.item_pivture_video_v2);
        this.editor = editor;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, ImFavoriteVo.ListDTO data) {
        // Only the exact type "video" gets the cover and duration overlay; type must not be null
        // here.
        if (data.type.equals("video")) {
            ImageLoader.loadUrl(getContext(), (ImageView) holder.getView(R.id.iv_pv_img), data.cover_image);
            holder.setGone(R.id.ll_video, false);
            // Minutes and seconds are each padded to two digits, e.g. 7 gives "00:07" and 75
            // gives "01:15".
            holder.setText(R.id.tv_video_time, String.format("%02d:%02d", data.video_time / 60, data.video_time % 60));
        } else {
            ImageLoader.loadUrl(getContext(), (ImageView) holder.getView(R.id.iv_pv_img), data.url);
            holder.setGone(R.id.ll_video, true);
        }
        ImageView imgSelect = holder.getView(R.id.iv_sel_promote_like);
        imgSelect.setVisibility(editor ? View.VISIBLE : View.GONE);
        // The mark's selected state mirrors the item's isSelected flag, which toggleSelected
        // flips.
        imgSelect.setSelected(data.isSelected);
    }

    public void toggleSelected(int position) {
        // The flag sits on the item object itself, so the outer adapter sees it when collecting
        // selections; every cell is rebound afterwards.
        getData().get(position).isSelected = !getData().get(position).isSelected;
        notifyDataSetChanged();
    }
}
