/*
 * Binds each invited user's avatar, nick name and join time into an item_invitation row of a
 * pageable list, and shows exactly one of two friend-state labels.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.InviterListVo;

import org.jetbrains.annotations.NotNull;

public class InvitationAdapter extends BaseQuickAdapter<InviterListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public InvitationAdapter() {
        super(R.layout.item_invitation);
    }

    @Override
    public void convert(@NotNull BaseRecyclerHolder holder, InviterListVo.ListBean item) {
        ImageView iv_inv_user_head = holder.getView(R.id.iv_inv_user);
        // The avatar is loaded through ImageLoader with the adapter's context from the
        // header_image address.
        ImageLoader.display(getContext(), iv_inv_user_head, item.header_image);
        holder.setText(R.id.tv_inv_user_name, item.nick_name);
        // create_time is shown exactly as received, with no formatting.
        holder.setText(R.id.tv_inv_user_time, item.create_time);
        // An isAddFriend of true shows tv_have_been_added and hides tv_add_buddy, and false does
        // the reverse, so one label is always visible.
        holder.setGone(R.id.tv_have_been_added, !item.isAddFriend);
        holder.setGone(R.id.tv_add_buddy, item.isAddFriend);
    }
}
