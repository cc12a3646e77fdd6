/*
 * Binds one reply row of the CommentSyVo model: avatar, user name, text, time, and the author
 * badge when is_creator equals "1". It uses the same reply layout as CommentsChildAdapter but has
 * no @-target handling. is_creator must not be null, because equals is called on it.
 */
package com.example.chaoyun.videoplayer.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.videoplayer.vo.CommentSyVo;

public class CommentsChildSyAdapter extends BaseQuickAdapter<CommentSyVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public CommentsChildSyAdapter() {
        super(R.layout.vp_item_comments_child);
    }


    @Override
    public void convert(BaseRecyclerHolder helper,CommentSyVo.ListDTO item) {
        ImageView iv = helper.getView(R.id.vp_iv_comments_huifu);
        // Unlike CommentsChildAdapter, this load passes TextData.getImageHead() as the placeholder
        // image.
        ImageLoader.loadImageWithPlaceholder(getContext(), iv,item.user_img,TextData.getImageHead());

        helper.setText(R.id.vp_tv_reply_name, item.user_name);
        helper.setText(R.id.vp_tv_com_reply_des, item.comment);
        helper.setText(R.id.vp_tv_com_reply_time, item.createtime);
        //非作者隐藏作者标记    作者需要显示作者标记
        helper.setVisible(R.id.vp_tv_is_author_v2, item.is_creator.equals("1"));

    }


}
