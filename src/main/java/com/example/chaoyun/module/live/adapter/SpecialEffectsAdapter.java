/*
 * Lists special effects by name and marks the chosen one. Each item's isSel flag selects its name
 * text and shows the view_se marker, and selectItem moves that flag from selectedPosition to the
 * new position.
 */
package com.example.chaoyun.module.live.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.SpecialEffectsVo;

public class SpecialEffectsAdapter extends BaseQuickAdapter<SpecialEffectsVo, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Starts at 0, so the first selectItem clears item 0, and the list must not be empty.
     */
    public int selectedPosition=0;
    public SpecialEffectsAdapter() {
        super(R.layout.item_special_effects);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, SpecialEffectsVo item) {
        TextView tv_se_name = holder.getView(R.id.tv_se_name);
        tv_se_name.setSelected(item.isSel);
        tv_se_name.setText(item.name);
        holder.setVisible(R.id.view_se,item.isSel);
    }
    public void selectItem(int position) {
        // There is no -1 check here, so selectedPosition must always be a valid index when this
        // runs.
        getItem(selectedPosition).isSel = false;
        selectedPosition = position;
        getItem(selectedPosition).isSel = true;

        notifyDataSetChanged();
    }
}
