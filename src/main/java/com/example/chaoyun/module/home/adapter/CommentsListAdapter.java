/*
 * Binds comment rows: the commenter's avatar, with the default avatar resource passed as
 * placeholder, then the nickname, the comment text and the creation time. Paging comes from
 * LoadMoreModule.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.home.vo.CommentsVo;

public class CommentsListAdapter extends BaseQuickAdapter<CommentsVo.DataBean, BaseRecyclerHolder> implements LoadMoreModule {
    public CommentsListAdapter() {
        super(R.layout.item_comments_list);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, CommentsVo.DataBean item) {
        ImageView iv = holder.getView(R.id.iv_comments);
        ImageLoader.loadImageWithPlaceholder(getContext(), iv, item.header_image, R.mipmap.default_avatar_me);
        holder.setText(R.id.tv_comments_user, item.nick_name);
        holder.setText(R.id.tv_comments_content, item.content);
        // The time string is shown as received, with no formatting.
        holder.setText(R.id.tv_comments_time, item.create_time);

    }
}
