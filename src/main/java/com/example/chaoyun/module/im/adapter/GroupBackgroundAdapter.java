/*
 * Shows a grid of group background images and tracks which one is selected. selectedPosition and
 * each GroupBgVo's isSelected flag are kept in step by setSelectedPosition and selectByImgUrl, so
 * at most one item is flagged when only these methods change it. imgUrl is an int drawable
 * resource id, not a URL.
 */
package com.example.chaoyun.module.im.adapter;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.im.vo.GroupBgVo;

public class GroupBackgroundAdapter extends BaseQuickAdapter<GroupBgVo, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * Starts at 0, so getSelectedImgUrl and the two setters read item 0 and need a non-empty list
     * before first use.
     */
    public int selectedPosition = 0;

    public GroupBackgroundAdapter() {
        super(R.layout.group_bg);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, GroupBgVo data) {
        ImageView imageView = helper.getView(R.id.iv_item_material_img);
        LinearLayout ll = helper.getView(R.id.ll_gbg_selected);
        ll.setBackgroundColor(Color.parseColor(ThemeColors.getColorPrimary()));
        // getDrawable takes a resource id, so imgUrl must name a drawable in the app's resources.
        Drawable icon = getContext().getDrawable(data.imgUrl);
        imageView.setImageDrawable(icon);
        helper.setVisible(R.id.ll_gbg_selected, data.isSelected);
    }

    public int getSelectedImgUrl() {
        return getItem(selectedPosition).imgUrl;
    }

    public void setSelectedPosition(int position) {
        // The old item is cleared first; otherwise both the old and the new item would keep
        // isSelected true and show the overlay.
        getItem(selectedPosition).isSelected = false;
        selectedPosition = position;
        GroupBgVo data = getItem(position);
        data.isSelected = true;
        notifyDataSetChanged();
    }

    /**
     * Finds the first item whose imgUrl equals url and moves the selection to it. With no match
     * the selection stays as it was, but the list is still refreshed.
     */
    public void selectByImgUrl(int url) {
        for (int i = 0; i < getData().size(); i++) {
            GroupBgVo data = getItem(i);
            if (data.imgUrl == url) {
                getItem(selectedPosition).isSelected = false;
                this.selectedPosition = i;
                data.isSelected = true;
                break;
            }
        }
        notifyDataSetChanged();
    }

}
