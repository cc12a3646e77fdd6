/*
 * Binds each friend in a dialog list to one row layout, showing only the friend's face image;
 * load-more support comes from the LoadMoreModule interface with no extra code here.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

public class SendFriendDialogAdapterV2 extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {

    public SendFriendDialogAdapterV2() {
        super(R.layout.item_send_friend_dialog);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, FriendVo item) {
        SelectableRoundedImageView ivHead = (SelectableRoundedImageView) helper.getView(R.id.iv_send_firend_head);
        // Runs on every bind, so a recycled row always shows the current friend's face.
        ImageLoader.loadImage(getContext(), ivHead, item.faceUrl);
    }
}
