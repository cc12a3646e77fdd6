/*
 * Shows one avatar per ranking entry by loading its header_image into iv_user. LookLiveAdapter
 * builds one of these for each live item and sets it on a horizontal RecyclerView.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.LiveCustomMessageVo;

public class OnLineFriendAdapter extends BaseQuickAdapter<LiveCustomMessageVo.PaihangbanDTO, BaseRecyclerHolder> implements LoadMoreModule {

    public OnLineFriendAdapter() {
        super(R.layout.item_on_line_friend);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, LiveCustomMessageVo.PaihangbanDTO item) {
        ImageLoader.loadUrl(getContext(), holder.getView(R.id.iv_user), item.header_image);

    }

    public void setFilter(String chapterId) {
    }
}
