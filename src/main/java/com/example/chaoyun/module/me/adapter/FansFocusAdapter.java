/*
 * Binds the fans and followed-users list: a rounded avatar, the nickname, and one of two mutually
 * exclusive action labels chosen by is_attention.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.UserListVo;
import com.joooonho.SelectableRoundedImageView;

/**
 * 粉丝 我的关注 适配器
 */
public class FansFocusAdapter extends BaseQuickAdapter<UserListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {

    public FansFocusAdapter() {
        super(R.layout.item_fans_focus);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, UserListVo.ListBean item) {
        SelectableRoundedImageView userImage = helper.getView(R.id.iv_ff_user_head);
        IconShapeHelper.applyIconShapeWithRadius(userImage, 4);
        ImageLoader.loadUrl(getContext(), userImage, item.header_image);
        helper.setText(R.id.tv_tt_user_name, item.nick_name);
        // is_attention 1 shows tv_have_been_added and hides tv_add_buddy; any other value reverses
        // them. Both views are set in each branch because rows are recycled and would otherwise
        // keep a stale label.
        if (item.is_attention == 1){
            helper.setGone(R.id.tv_have_been_added,false);
            helper.setGone(R.id.tv_add_buddy,true);
        }else {
            helper.setGone(R.id.tv_have_been_added,true);
            helper.setGone(R.id.tv_add_buddy,false);
        }
    }


}
