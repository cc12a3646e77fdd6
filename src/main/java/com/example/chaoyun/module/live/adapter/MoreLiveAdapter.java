/*
 * Binds each live room to a card with cover, room name, host nickname and user count. The
 * constructor picks item_more_live_v2 when liveType is 1 and item_more_live otherwise.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;

public class MoreLiveAdapter extends BaseQuickAdapter<PlayInfoListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

    public MoreLiveAdapter(int liveType) {
        // The layout is fixed at construction, so another liveType needs a new adapter.
        super(liveType == 1 ? R.layout.item_more_live_v2 : R.layout.item_more_live);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, PlayInfoListVo.ListDTO item) {
        ImageLoader.loadUrl(getContext(), holder.getView(R.id.iv_more_live), item.cover_image);
        holder.setText(R.id.tv_more_live_name, item.room_name);
        holder.setText(R.id.tv_more_live_anchor, item.nick_name);
        holder.setText(R.id.tv_zan, item.user_count);
    }
}
