/*
 * Shows the member's videos with a cover image and like count in a pageable list, and tracks
 * selection per item. isSelected drives the ll_xuanzhe overlay on each row, toggleSelected flips
 * it, and getSelectedItems collects the flagged items in list order. updateAgreeCount patches one
 * row's like count in place.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.SocialCircleVideoListVo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MeSocialCircleVideoAdapter extends BaseQuickAdapter<SocialCircleVideoListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public boolean selectionMode;

    public MeSocialCircleVideoAdapter() {
        super(R.layout.item_works);
    }

    @Override
    public void convert(@NotNull BaseRecyclerHolder holder, SocialCircleVideoListVo.ListDTO item) {
        ImageView iv_head = holder.getView(R.id.iv_head);
        ImageLoader.display(getContext(), iv_head, item.detail_video_image);
        // agree_count is a string and is shown exactly as received.
        holder.setText(R.id.tv_icon_like, item.agree_count);
        LinearLayout ll_xuanzhe = holder.getView(R.id.ll_xuanzhe);
        if (item.isSelected) {
            ll_xuanzhe.setVisibility(View.VISIBLE);
            // The overlay background is set to alpha 100 out of 255, about 39 percent opaque, each
            // time it is shown.
            ll_xuanzhe.getBackground().setAlpha(100);
        } else {
            ll_xuanzhe.setVisibility(View.GONE);
        }
        ImageView iv_xuan_zhe = holder.getView(R.id.iv_xuan_zhe);
        // Color.parseColor throws IllegalArgumentException if the theme's primary color string is
        // not a valid color.
        iv_xuan_zhe.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Flipping the flag on the item and then refreshing all rows shows or hides that row's
     * overlay.
     */
    public void toggleSelected(int position) {
        getItem(position).isSelected = !getItem(position).isSelected;
        notifyDataSetChanged();
    }

    /**
     * Returns a new list built in data order, which is empty when no item is flagged.
     */
    public List<SocialCircleVideoListVo.ListDTO> getSelectedItems() {
        List<SocialCircleVideoListVo.ListDTO> selectedItems = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            SocialCircleVideoListVo.ListDTO item = getItem(i);
            if (item.isSelected) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * Changes the stored item and rebinds only that row, so for example updateAgreeCount(2, "15")
     * makes the item at data index 2 show 15.
     */
    public void updateAgreeCount(int position, String agreeCount) {
        SocialCircleVideoListVo.ListDTO item = getItem(position);
        item.agree_count = agreeCount;
        notifyItemChanged(position);
    }
}
