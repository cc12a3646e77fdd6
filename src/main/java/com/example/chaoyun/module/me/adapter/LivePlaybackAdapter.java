/*
 * Binds live-playback entries into a pageable list and supports batch selection. selectionMode
 * shows or hides the selection area on every row, each item's isSelected flag picks which of two
 * marker icons shows, and getSelectedItems gathers the flagged items.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.LivePlaybackVo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LivePlaybackAdapter extends BaseQuickAdapter<LivePlaybackVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public boolean selectionMode;

    public LivePlaybackAdapter() {
        super(R.layout.item_live_playback);
    }

    @Override
    public void convert(@NotNull BaseRecyclerHolder holder, LivePlaybackVo.ListDTO item) {
        ImageView iv_lp_img = holder.getView(R.id.iv_lp_img);
        ImageLoader.display(getContext(), iv_lp_img, item.cover_img);
        holder.setText(R.id.tv_lp_title, item.title);
        // The s_rcgk string is used as a format pattern with user_count as its single argument.
        holder.setText(R.id.tv_lp_detailed, String.format(getContext().getString(R.string.s_rcgk), item.user_count));
        holder.setText(R.id.tv_lp_time, item.video_duration);
        //文章批量管理
        holder.setGone(R.id.rl_article, !selectionMode);
        // Selected items show iv_article_selected and the rest show iv_article_selectedv2, so
        // exactly one of the two is visible.
        holder.setGone(R.id.iv_article_selected, !item.isSelected);
        holder.setGone(R.id.iv_article_selectedv2, item.isSelected);
        TextView textView = holder.getView(R.id.tv_lp_time);
        // An alpha of 100 out of 255 leaves the duration label's background about 39 percent
        // opaque.
        textView.getBackground().setAlpha(100);

    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Every row reads selectionMode, so all of them must rebind.
        notifyDataSetChanged();
    }

    public void toggleSelected(int position) {
        // Flips the flag on the data item itself, so the choice survives scrolling and rebinding.
        getItem(position).isSelected = !getItem(position).isSelected;
        notifyDataSetChanged();
    }

    /**
     * Walks the data in order and returns a new list in list order, which is empty when nothing is
     * selected.
     */
    public List<LivePlaybackVo.ListDTO> getSelectedItems() {
        List<LivePlaybackVo.ListDTO> selectedItems = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            LivePlaybackVo.ListDTO item = getItem(i);
            if (item.isSelected) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

}
