/*
 * Shows top-level comments. Each row has an avatar, a name, an author badge, the text, the time,
 * and a nested list of replies. convert builds a new CommentsChildAdapter for each bound row. A
 * tap on a reply goes to replyListener with the parent's cid and that reply. addSubmittedComment
 * merges a newly posted comment into the list.
 */
package com.example.chaoyun.videoplayer.adapter;

import app.cache.core.ImageLoader;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.vo.CommentsVo;
import com.example.chaoyun.videoplayer.vo.SubmitCommentsVo;

public class CommentsAdapter extends BaseQuickAdapter<CommentsVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * The listener is stored as given and called on every reply tap, so a null listener would
     * throw once a reply is tapped.
     */
    public CommentsAdapter(ReplyListener replyListener) {
        super(R.layout.vp_item_comments);
        this.replyListener=replyListener;
    }


    @Override
    public void convert(BaseRecyclerHolder helper,CommentsVo.ListBean item) {
        ImageView iv = helper.getView(R.id.vp_iv_comments);
        ImageLoader.loadImage(getContext(), item.header_image, iv);
        helper.setText(R.id.vp_tv_com_name, item.nick_name);
        //是否是作者
        helper.setVisible(R.id.vp_tv_is_author, item.is_owner==1);
        helper.setText(R.id.vp_tv_com_des, item.reply_content);
        helper.setText(R.id.vp_tv_com_time, item.create_time);
        // A new child adapter and layout manager are made on every bind, replacing whatever the
        // recycled holder showed before.
        CommentsChildAdapter commentsChildAdapter = new CommentsChildAdapter();
        RecyclerView mRecyclerView = helper.getView(R.id.vp_mrl_item_com);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(commentsChildAdapter);
        //设置数据
        commentsChildAdapter.setNewInstance(item.childrens);

        // The callback captures this bind's item and child adapter, so the cid it passes always
        // belongs to the parent row of the tapped reply.
        commentsChildAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,@NonNull View view, int position) {
                // 回复点击事件
                replyListener.onReplyClick(item.cid,commentsChildAdapter.getItem(position));
            }
        });

    }

    // 回复监听器接口
    public interface ReplyListener {
        void onReplyClick(int pCid ,CommentsVo.ListBean.ChildrensBean bean);
    }
    public ReplyListener replyListener;


    /**
     * Scans rows for the posted row's cid. For example, if row 3 has that cid, the posted replies
     * are put in front of row 3's replies and the scan stops at that first match. With no match,
     * the whole posted row becomes row 0. A full refresh follows either way.
     */
    public void addSubmittedComment(SubmitCommentsVo submitCommentsVo) {
        boolean needaddCommentsType = false;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).cid == submitCommentsVo.row.cid) {
                needaddCommentsType = true;
                // The matching row's childrens list must not be null, since addAll is called on
                // it.
                getData().get(i).childrens.addAll(0, submitCommentsVo.row.childrens);
                break;
            }
        }
        if (!needaddCommentsType) {
            getData().add(0, submitCommentsVo.row);
        }
        notifyDataSetChanged();
    }
}
