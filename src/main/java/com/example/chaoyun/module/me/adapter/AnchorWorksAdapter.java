/*
 * Binds video entries into grid cells: the cover image is loaded from its URL and the like count
 * is shown. LoadMoreModule lets the grid grow by pages.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.AnchorVideoVo;

public class AnchorWorksAdapter extends BaseQuickAdapter<AnchorVideoVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public AnchorWorksAdapter() {
        super(R.layout.item_anchor_works);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, AnchorVideoVo.ListDTO item) {
        ImageView img = holder.getView(R.id.iv_anchor_works_head);
        ImageLoader.loadUrl(getContext(), img, item.video_img);
        // The like count is set without the count formatting applied in the works manager list.
        holder.setText(R.id.tv_anchor_icon_like,item.dianzan_num);

    }
}
