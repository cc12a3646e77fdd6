/*
 * Binds search-history entries to item_history_search_sy rows with the same divider rule as the
 * plain history list: the divider shows only at even positions that are not the last.
 */
package com.example.chaoyun.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;

public class HistorySYAdapter extends BaseQuickAdapter<SearchHistoryVo, BaseRecyclerHolder> implements LoadMoreModule {
    public HistorySYAdapter() {
        super(R.layout.item_history_search_sy);

    }
    @Override
    public void convert(BaseRecyclerHolder holder, SearchHistoryVo vo) {
        holder.setText(R.id.tv_history_name, vo.historyName);
        int position = getItemPosition(vo);
        // For example, with four entries only positions 0 and 2 show the divider. Position 3 is
        // hidden because it is odd, and it is also the last entry.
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
