/*
 * Binds search-history entries to item_history_search rows, writing historyName and switching the
 * view_history divider by position. The divider is visible only at even positions that are not the
 * last one.
 */
package com.example.chaoyun.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;

public class HistoryAdapter extends BaseQuickAdapter<SearchHistoryVo, BaseRecyclerHolder> implements LoadMoreModule {
    public HistoryAdapter() {
        super(R.layout.item_history_search);

    }
    @Override
    public void convert(BaseRecyclerHolder holder, SearchHistoryVo vo) {
        holder.setText(R.id.tv_history_name, vo.historyName);
        int position = getItemPosition(vo);
        // For example, with five entries, positions 0 and 2 show the divider and positions 1 and 3
        // hide it. Position 4 is even but hides the divider because it is the last entry.
        boolean isOdd = position % 2 != 0;
        if (isOdd){
            holder.setGone(R.id.view_history, true);
        } else {
            if (position == getData().size() - 1){
                holder.setGone(R.id.view_history, true);
            } else
                holder.setGone(R.id.view_history, false);
        }
    }
}
