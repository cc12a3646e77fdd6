/*
 * Shows filter choices as an image plus a name, giving the chosen one a translucent overlay and
 * selected text state. selectedPos records which item has isSel set, so selectItem can clear it
 * without scanning the list.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.FilterVo;

public class FilterAdapter extends BaseQuickAdapter<FilterVo, BaseRecyclerHolder> implements LoadMoreModule {
    public FilterAdapter(){
        super(R.layout.item_filter);
    }
    /**
     * This starts at 0, so the first selectItem call clears isSel on item 0; the data should start
     * with that item selected to keep exactly one marked.
     */
    public int selectedPos = 0;
    @Override
    public void convert(BaseRecyclerHolder holder, FilterVo item) {
        ImageLoader.loadImageWithPlaceholder(getContext(), holder.getView(R.id.iv_filter), "", item.img);
        LinearLayout llFilterSel = holder.getView(R.id.ll_filter_sel);
        // The overlay background alpha is 100 out of 255.
        llFilterSel.getBackground().setAlpha(100);
        llFilterSel.setVisibility(item.isSel?View.VISIBLE:View.GONE);
        TextView tvFilter = holder.getView(R.id.tv_filter);
        tvFilter.setText(item.name);
        tvFilter.setSelected(item.isSel);
    }

    /**
     * 更新选中状态
     */
    public void selectItem(int pos){
        getItem(selectedPos).isSel = false;
        this.selectedPos = pos;
        getItem(pos).isSel = true;
        // A full refresh rebinds every row, so both the old and the new selection redraw.
        notifyDataSetChanged();
    }
}
