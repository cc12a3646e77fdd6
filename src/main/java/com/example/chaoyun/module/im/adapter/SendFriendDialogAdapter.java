/*
 * Draws only the avatar for each conversation in a dialog list. It uses the same choice as
 * SendFriendAdapter, but has no groupAvatarEnabled switch, no name text and no selection.
 */
package com.example.chaoyun.module.im.adapter;

import app.avatar.grid.ImageGridBuilder;
import app.avatar.grid.layout.GridLayoutConfig;
import app.avatar.grid.listener.OnItemIndexListener;
import app.cache.core.ImageLoader;
import app.data.db.ChatDbManager;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.joooonho.SelectableRoundedImageView;

public class SendFriendDialogAdapter extends BaseQuickAdapter<MessageDataBean, BaseRecyclerHolder> implements LoadMoreModule {
    public SendFriendDialogAdapter() {
        super(R.layout.item_send_friend_dialog);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, MessageDataBean bean) {
        SelectableRoundedImageView userHead = holder.getView(R.id.iv_send_firend_head);
        // A type 2 row with no group id on its last message gets the default avatar. With a group
        // id and a null bitmap the avatar is a grid of member ids from the local chat database,
        // and with a non-null bitmap the default avatar is loaded.
        if (bean.type == 2){
            if (TextUtils.isEmpty(bean.LastMessage.getGroupID())) {
                ImageLoader.loadImage(getContext(), userHead, "", R.mipmap.default_avatar_me);
            } else {
                if (bean.bitmap == null) {
                    String[] imIds = ChatDbManager.getImIds(bean.LastMessage.getGroupID());
                    if (imIds == null || imIds.length == 0) {
                        // The bitmap is null here, so a group with no member ids ends up with an
                        // empty avatar.
                        userHead.setImageBitmap(bean.bitmap);
                    } else {
                        // Builds a grid of size 180 with 5-unit light gray gaps, one cell per
                        // member id, drawn into the head view; the listener only logs.
                        ImageGridBuilder.with(getContext())
                                .setLayoutConfig(new GridLayoutConfig())
                                .setSize(180)
                                .setGap(5)
                                .setGapColor(Color.parseColor("#E8E8E8"))
                                .setImages(imIds)
                                .setImageView(userHead)
                                .setOnItemIndexListener(new OnItemIndexListener() {
                                    @Override
                                    public void onItemIndex(int subItemIndex) {
                                        Log.e("SubItemIndex", "--->" + subItemIndex);
                                    }
                                })
                                .build();
                    }
                } else {
                    ImageLoader.loadImage(getContext(), userHead, "", R.mipmap.default_avatar_me);
                }
            }
        }else {
            // Any type other than 2 loads FaceUrl directly.
            ImageLoader.loadImage(getContext(), userHead, bean.FaceUrl);
        }
    }
}
