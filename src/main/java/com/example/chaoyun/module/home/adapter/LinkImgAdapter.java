/*
 * Shows link images that switch between a selected and a default drawable, with selectItem moving
 * a single selection flag between items. selectedPosition records which item currently has
 * isSelected set, so each call clears only that item, marks the new one, and then redraws the
 * whole list.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.download.UiUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.LinkImgVo;

public class LinkImgAdapter extends BaseQuickAdapter<LinkImgVo, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * This starts at 0, so the first selectItem call clears item 0 and needs the list to hold at
     * least one item. A value of -1 skips the clearing step.
     */
    public int selectedPosition = 0;

    public LinkImgAdapter() {
        super(R.layout.item_img_link);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, LinkImgVo vo) {
        ImageView ivImg = holder.getView(R.id.iv_link_img);
        // When isSelected is true the drawable comes from selImg; otherwise it comes from defImg.
        // Both are resolved through UiUtils.getDrawable.
        if (vo.isSelected) {
            ivImg.setImageDrawable(UiUtils.getDrawable(vo.selImg));
        } else {
            ivImg.setImageDrawable(UiUtils.getDrawable(vo.defImg));
        }
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        // position must be a valid index. For example, with item 0 selected, selectItem(2) sets
        // item 0 to false and item 2 to true, then refreshes every row.
        if (selectedPosition != -1) {
            getItem(selectedPosition).isSelected = false;
        }
        selectedPosition = position;
        getItem(selectedPosition).isSelected = true;

        notifyDataSetChanged();
    }
}
