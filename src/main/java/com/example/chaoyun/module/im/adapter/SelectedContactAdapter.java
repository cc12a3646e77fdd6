/*
 * Shows the avatars of contacts picked so far, each rounded with radius 4, and contacts with
 * isYinsi 1 get only the placeholder instead of their faceUrl.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.TextData;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

public class SelectedContactAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {
    public SelectedContactAdapter() {
        super(R.layout.item_selected_contact);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, FriendVo item) {
        // Both branches pass TextData.getImageHead() as the placeholder image.
        if (item.isYinsi == 1){
            ImageLoader.loadImage(getContext(), helper.getView(R.id.iv_sc), "", TextData.getImageHead());
        }else {
            ImageLoader.loadImage(getContext(), helper.getView(R.id.iv_sc), item.faceUrl, TextData.getImageHead());
        }
        IconShapeHelper.applyIconShapeWithRadius((SelectableRoundedImageView) helper.getView(R.id.iv_sc), 4);
    }

    /**
     * Removes by index from the adapter's data list and rebinds every row; a position outside the
     * list makes the removal throw IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }
}
