/*
 * Shows beauty options as a single-selection row: selectedPosition remembers which item carries
 * isSel, and convert mirrors isSel into the selected state of the row and its label.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.BeautyVo;

public class BeautyAdapter extends BaseQuickAdapter<BeautyVo, BaseRecyclerHolder> implements LoadMoreModule {

    public int selectedPosition=0;

    public BeautyAdapter() {
        super(R.layout.item_beauty);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, BeautyVo item) {
        ImageLoader.loadImage(getContext(), "", item.imgId, helper.getView(R.id.iv_special));
        LinearLayout ll_beauty = helper.getView(R.id.ll_beauty);
        TextView tv = helper.getView(R.id.tv_beauty);

        ll_beauty.setSelected(item.isSel);
        tv.setSelected(item.isSel);

        tv.setText(item.name);
    }

    /**
     * Clears the old item, marks the new one and redraws all rows. Example: with 0 selected,
     * select(3) leaves only item 3 selected, and selecting the current item keeps it selected.
     * Both indexes must exist in the list.
     */
    public void select(int position) {
        getItem(selectedPosition).isSel = false;
        selectedPosition = position;
        getItem(position).isSel = true;
        notifyDataSetChanged();
    }
}
