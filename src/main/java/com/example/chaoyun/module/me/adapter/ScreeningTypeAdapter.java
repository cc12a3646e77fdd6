/*
 * Single-choice list of screening types. Each item's isSelected flag drives the selected look of
 * its text. setSelectedPosition keeps one item flagged by clearing the previously stored index
 * before flagging the new one and refreshing.
 */
package com.example.chaoyun.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.ScreeningTypeVo;

import me.winds.widget.autolayout.BaseTextViewSelected;

public class ScreeningTypeAdapter extends BaseQuickAdapter<ScreeningTypeVo,BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * The index whose flag setSelectedPosition clears next. It starts at 0, and a value of -1
     * skips the clearing step.
     */
    public int selectedPosition = 0;

    public ScreeningTypeAdapter() {
        super(R.layout.item_screening_type);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, ScreeningTypeVo type) {
        BaseTextViewSelected textView = holder.getView(R.id.tv_s_type);
        textView.setText(type.name);
        textView.setSelected(type.isSelected);
        textView.setSelecteds(type.isSelected);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Both the old and new indexes must be inside the data range. For example, going from 2 to 5
     * clears item 2, flags item 5 and stores 5.
     */
    public void setSelectedPosition(int position) {
        if(selectedPosition != -1) {
            getItem(selectedPosition).isSelected = false;
        }
        selectedPosition = position;
        getItem(selectedPosition).isSelected = true;
        notifyDataSetChanged();
    }
}
