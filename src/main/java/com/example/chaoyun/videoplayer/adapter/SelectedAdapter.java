/*
 * Lists categories by cate_name. The one at selectedPosition is drawn in the theme's primary color
 * and the others in textMain. selectedPosition starts at 0 and changes through
 * setSelectedPosition, which redraws every row so the old highlight clears. The two getters read
 * the selected item's name and category id.
 */
package com.example.chaoyun.videoplayer.adapter;

import app.cache.download.UiUtils;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.vo.VideoVo;

/**
 * 精选
 */
public class SelectedAdapter extends BaseQuickAdapter<VideoVo.DataBean, BaseRecyclerHolder> implements LoadMoreModule {
    public SelectedAdapter() {
        super(R.layout.vp_item_selected);
    }


    @Override
    public void convert(BaseRecyclerHolder helper,VideoVo.DataBean item) {
        TextView vp_rl_fl = helper.getView(R.id.vp_tv_fl_name);
        vp_rl_fl.setText(item.cate_name);

        // getItemPosition looks the item up in the data, so the comparison follows the item's
        // current index.
        if (getItemPosition(item) == selectedPosition) {
            vp_rl_fl.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
        } else {
            vp_rl_fl.setTextColor(UiUtils.getColor(R.color.textMain));
        }
    }

    public String getSelectedCateName(){
       // Position 0 is read even before any selection, so the list must hold at least one item
       // when this is called.
       return getItem(selectedPosition).cate_name;
    }
    public int selectedPosition = 0;
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedCategoryId() {
        return getItem(selectedPosition).category_id;
    }
}
