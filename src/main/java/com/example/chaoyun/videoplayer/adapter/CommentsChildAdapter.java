/*
 * Binds one reply row inside a comment: avatar, replier name, an optional @-target name, the text,
 * the time and an author badge. When the reply names someone, the @ icon and name are shown and
 * the replier's name is given a narrower maximum width.
 */
package com.example.chaoyun.videoplayer.adapter;

import app.cache.core.ImageLoader;

import widget.style.auto.layout.util.AutoUtils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.vo.CommentsVo;

public class CommentsChildAdapter extends BaseQuickAdapter<CommentsVo.ListBean.ChildrensBean, BaseRecyclerHolder> implements LoadMoreModule {
    public CommentsChildAdapter() {
        super(R.layout.vp_item_comments_child);
    }


    @Override
    public void convert(BaseRecyclerHolder helper,CommentsVo.ListBean.ChildrensBean item) {
        ImageView iv = helper.getView(R.id.vp_iv_comments_huifu);
        ImageLoader.loadImage(getContext(), item.header_image, iv);

        TextView vp_tv_reply_name = helper.getView(R.id.vp_tv_reply_name);
        vp_tv_reply_name.setText(item.nick_name);
        if (!TextUtils.isEmpty(item.at_nick_name)) {
            helper.setGone(R.id.iv_at_reply,false);
            helper.setGone(R.id.vp_tv_at_reply_name,false);
            helper.setText(R.id.vp_tv_at_reply_name, item.at_nick_name);
            // The narrower cap (190 before scaling, against 500 otherwise) leaves room for the
            // @-target name on the same line.
            vp_tv_reply_name.setMaxWidth(AutoUtils.scaleWidth(190));
        } else {
            // The @-reply views are hidden again here.
            helper.setGone(R.id.iv_at_reply,true);
            // Both branches set every @ view and the width, because holders are recycled.
            // Otherwise a row without at_nick_name would keep the previous row's @ views and
            // narrow width.
            helper.setGone(R.id.vp_tv_at_reply_name,true);
            vp_tv_reply_name.setMaxWidth(AutoUtils.scaleWidth(500));
        }
        helper.setText(R.id.vp_tv_com_reply_des, item.reply_content);
        helper.setText(R.id.vp_tv_com_reply_time, item.create_time);
        //非作者隐藏作者标记    作者需要显示作者标记
        helper.setGone(R.id.vp_tv_is_author_v2, item.is_owner!=1);
    }


}
