/*
 * Lists languages by name and marks a single row with the iv_selected_lan check, namely the one
 * whose index matches selectedPosition.
 */
package com.example.chaoyun.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.LanguageVo;

import org.jetbrains.annotations.NotNull;

public class LanguageAdapter extends BaseQuickAdapter<LanguageVo, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * Starts at 0, so the first language is marked until a choice is made.
     */
    public int selectedPosition=0;

    public LanguageAdapter() {
        super(R.layout.item_language);
    }

    @Override
    public void convert(@NotNull BaseRecyclerHolder holder, LanguageVo item) {
        holder.setText(R.id.tv_language_text, item.name);
        // The item's index is looked up in the data and compared with selectedPosition.
        holder.setGone(R.id.iv_selected_lan, getItemPosition(item) != selectedPosition);
    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is needed because both the previously marked row and the new one must
        // rebind.
        notifyDataSetChanged();
    }
}
