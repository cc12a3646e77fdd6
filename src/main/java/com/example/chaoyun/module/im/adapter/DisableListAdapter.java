/*
 * Binds each FriendVo to a row with an avatar loaded from faceUrl and a nickname, and supports
 * paged loading through LoadMoreModule.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

public class DisableListAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {

    public DisableListAdapter() {
        super(R.layout.item_disable);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, FriendVo data) {
        // This ImageLoader overload is given no placeholder, unlike the head-image calls in the
        // other adapters.
        ImageLoader.loadImage(getContext(),data.faceUrl,helper.getView(R.id.iv_disable_img));
        helper.setText(R.id.tv_disable_user_name,data.nickName);
    }
}
