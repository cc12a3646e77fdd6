/*
 * Binds a friend entry to its avatar and nickname, and picks between a followed label and a follow
 * button from show_btn and is_attention.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

public class OnlineAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {
    public OnlineAdapter() {
        super(R.layout.item_online);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, FriendVo item) {
        ImageLoader.loadUrl(getContext(), holder.getView(R.id.iv_onlin_img), item.faceUrl);
        holder.setText(R.id.tv_c_name,item.nickName);
        // With show_btn 1, is_attention 1 keeps only tv_c_have_been_added and 0 keeps only
        // tv_c_add_buddy. Any other show_btn value hides both.
        if (item.show_btn==1){
            holder.setGone(R.id.tv_c_have_been_added,item.is_attention==0);//已关注
            holder.setGone(R.id.tv_c_add_buddy,item.is_attention==1);//关注
        }else {
            holder.setGone(R.id.tv_c_have_been_added,true);
            holder.setGone(R.id.tv_c_add_buddy,true);
        }

    }
}
