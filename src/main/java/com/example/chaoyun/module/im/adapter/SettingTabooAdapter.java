/*
 * Shows a list of time options, each with its text and an icon tinted by a color the caller
 * supplies; the icon is visible only on the selected item. selectItem changes the items'
 * isSelected flags and redraws the list, and convert reads those flags.
 */
package com.example.chaoyun.module.im.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.im.vo.TabooTimeVo;

public class SettingTabooAdapter extends BaseQuickAdapter<TabooTimeVo, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * -1 means nothing is selected yet, so the first selectItem has no previous item to clear.
     */
    public int selectedIndex = -1;
    public String color;

    public SettingTabooAdapter() {
        super(R.layout.item_taboo_time);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, TabooTimeVo item) {
        ImageView iv_tt = helper.getView(R.id.iv_tt);
        // setColor must be called before any row is bound, because parseColor cannot handle a null
        // string.
        iv_tt.setColorFilter(Color.parseColor(color));
        // INVISIBLE keeps the icon's space, so row text stays aligned whether or not the row is
        // selected.
        int isSelected = item.isSelected ? View.VISIBLE : View.INVISIBLE;
        iv_tt.setVisibility(isSelected);
        helper.setText(R.id.tv_tt, item.timeStr);
    }

    public void setColor(String color) {
        this.color = color;
    }

    // Single selection: clears the previously selected item before marking the new one
    public void selectItem(int position) {
        if (selectedIndex != -1) {
            getItem(selectedIndex).isSelected = false;
        }

        selectedIndex = position;
        // For example, selecting 2 and then 5 clears item 2, marks item 5 and stores 5; position
        // must be a valid index into the current data.
        getItem(position).isSelected = true;

        notifyDataSetChanged();
    }
}
