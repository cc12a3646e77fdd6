/*
 * Binds each FriendVo of a group's member list to a row showing a rounded avatar and a nickname,
 * with the add-member icon hidden. Members whose isYinsi equals 1 are masked: their avatar is
 * loaded from an empty URL with the TextData.getImageHead() default, and their name is replaced by
 * "*".
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.TextData;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

public class ChatGroupMembersDetailsAdapter extends BaseQuickAdapter<FriendVo,BaseRecyclerHolder> implements LoadMoreModule {

    public ChatGroupMembersDetailsAdapter() {
        super(R.layout.item_chat_group_details);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, FriendVo data) {

        SelectableRoundedImageView selectedBook = helper.getView(R.id.iv_cgd_img);
        IconShapeHelper.applyIconShapeWithRadius(selectedBook, 4);

        // Only the exact value 1 masks a member; any other value, 0 included, shows the real
        // faceUrl and nickname.
        if (data.isYinsi == 1) {
            ImageLoader.loadImage(getContext(), (ImageView) helper.getView(R.id.iv_cgd_img), "", TextData.getImageHead());
            helper.setText(R.id.tv_cgd_u_name,"*");
        }else {
            ImageLoader.loadImage(getContext(), (ImageView) helper.getView(R.id.iv_cgd_img),  data.getFaceUrl(), TextData.getImageHead());
            helper.setText(R.id.tv_cgd_u_name, data.getNickName());
        }

        ImageView br = helper.getView(R.id.iv_cgd_add_group);
        // Rows are recycled, so every bind sets the avatar and name visible again and hides the
        // add icon, instead of relying on the layout's defaults.
        helper.setGone(R.id.iv_cgd_img,false);
        br.setVisibility(View.GONE);

        helper.setGone(R.id.tv_cgd_u_name,false);
    }
}
