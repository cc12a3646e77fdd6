/*
 * Fills the member grid of a chat group's details screen. Each FriendVo shows an avatar and a
 * nickname, or TextData's head image and "*" when its isYinsi is 1. Items with identifier "-1" or
 * "-2" are not members but add and remove cells. These cells hide the avatar and name and show an
 * icon instead. getRealMembers returns the list with those two cells filtered out.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;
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

import java.util.ArrayList;
import java.util.List;

public class ChatGroupDetailsAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {
    public ChatGroupDetailsAdapter() {
        super(R.layout.item_chat_group_details);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, FriendVo item) {
        // Masking depends only on the item's own flag; there is no adapter-wide switch as in
        // BookAdapter.
        if (item.isYinsi==1) {
            ImageLoader.loadImage(getContext(),holder.getView(R.id.iv_cgd_img), "", TextData.getImageHead());
            holder.setText(R.id.tv_cgd_u_name, "*");
        } else {
            // Both branches pass TextData's head image; only the unmasked branch also passes the
            // member's face URL.
            ImageLoader.loadImage(getContext(),holder.getView(R.id.iv_cgd_img), item.getFaceUrl(), TextData.getImageHead());
            holder.setText(R.id.tv_cgd_u_name, item.getNickName());
        }
        SelectableRoundedImageView siv_img = holder.getView(R.id.iv_cgd_img);
        IconShapeHelper.applyIconShapeWithRadius(siv_img,4);
        ImageView iv_cgd_add_group = holder.getView(R.id.iv_cgd_add_group);
        // "-1" shows the add icon and "-2" the remove icon. identifier must be non-null here,
        // since equals is called on it.
        if (item.identifier.equals("-1")) {
            holder.setGone(R.id.iv_cgd_img, true);
            iv_cgd_add_group.setVisibility(View.VISIBLE);
            iv_cgd_add_group.setImageDrawable(UiUtils.getDrawable(R.mipmap.common_add_pictures));
            holder.setGone(R.id.tv_cgd_u_name, true);
        } else if (item.identifier.equals("-2")) {
            holder.setGone(R.id.iv_cgd_img, true);
            iv_cgd_add_group.setVisibility(View.VISIBLE);
            iv_cgd_add_group.setImageDrawable(UiUtils.getDrawable(R.mipmap.common_jian_pictures));
            holder.setGone(R.id.tv_cgd_u_name, true);
        } else {
            // Visibility is set back explicitly because a recycled holder may last have shown an
            // add or remove cell.
            holder.setGone(R.id.iv_cgd_img, false);
            iv_cgd_add_group.setVisibility(View.GONE);
            holder.setGone(R.id.tv_cgd_u_name, false);
        }
    }

    /**
     * 返回除"-1"(添加)和"-2"(删除)按钮项以外的成员
     */
    public List<FriendVo> getRealMembers() {
        List<FriendVo> selectedList = new ArrayList<>();
        // Order is kept: the list [A, B, "-1", "-2"] yields [A, B].
        for (int i = 0; i < getData().size(); i++) {
            FriendVo friendVo = getData().get(i);
            if (!friendVo.identifier.equals("-1") && !friendVo.identifier.equals("-2")) {
                selectedList.add(friendVo);
            }
        }
        return selectedList;
    }
}
