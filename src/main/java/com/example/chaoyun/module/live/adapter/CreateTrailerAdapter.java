/*
 * Lists trailer entries with a title, a reservation count formatted through s_yyyrs, and a pair of
 * push buttons of which is_tuisong shows one. toggleTuiSong flips that flag on the item and
 * rebinds only that row.
 */
package com.example.chaoyun.module.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.LiveYuGaoListVo;

public class CreateTrailerAdapter extends BaseQuickAdapter<LiveYuGaoListVo.ListDTO, BaseRecyclerHolder> {

    public CreateTrailerAdapter(){
        super(R.layout.item_create_trailer);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, LiveYuGaoListVo.ListDTO item) {

        holder.setText(R.id.tv_ct_time, item.title);

        holder.setText(R.id.tv_ct_number, String.format(getContext().getString(R.string.s_yyyrs), item.user_count));

        // An is_tuisong of 1 hides tv_tui_song and shows the close button, and 0 does the reverse.
        holder.setGone(R.id.tv_tui_song, item.is_tuisong == 1);
        holder.setGone(R.id.tv_close_tui_song, item.is_tuisong == 0);
    }
    public void toggleTuiSong(int position){
        LiveYuGaoListVo.ListDTO item = getItem(position);
        // Any value other than 1 becomes 1; only the in-memory item changes here.
        item.is_tuisong = item.is_tuisong==1?0:1;

        notifyItemChanged(position);
    }
}
