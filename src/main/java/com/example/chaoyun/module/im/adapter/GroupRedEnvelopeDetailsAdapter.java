/*
 * Lists who opened a group red envelope: avatar, nickname, amount and receive time per
 * OpenListBean, with a best-luck badge on the entry flagged is_max.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.im.vo.GroupDetailsVo;
import com.joooonho.SelectableRoundedImageView;

public class GroupRedEnvelopeDetailsAdapter extends BaseQuickAdapter<GroupDetailsVo.OpenListBean, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Any nonzero value hides the currency label on every row; it applies to the whole list, not
     * to one position.
     */
    public int luckyIndex;

    public GroupRedEnvelopeDetailsAdapter() {
        super(R.layout.item_group_red_envelope_details);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, GroupDetailsVo.OpenListBean data) {

        SelectableRoundedImageView glImg = helper.getView(R.id.iv_gred);
        IconShapeHelper.applyIconShapeWithRadius(glImg, 4);

        ImageLoader.loadImage(getContext(),glImg, data.header_image);
        helper.setText(R.id.tv_gred_name, data.nick_name);
        helper.setText(R.id.tv_gred_amount, data.amount);
        helper.setText(R.id.tv_gred_time, data.receive_time);

        // is_max of 0 hides both the best-luck icon and its text; any other value shows them.
        helper.setGone(R.id.iv_best_luck, data.is_max == 0);
        helper.setGone(R.id.tv_best_luck, data.is_max == 0);

        // There is no else branch, so once luckyIndex is nonzero the label is hidden and never
        // made visible again by this method.
        if (luckyIndex != 0) helper.setGone(R.id.tv_yuan, true);
    }

    public void setLuckyIndex(int luckyIndex) {
        this.luckyIndex = luckyIndex;
    }
}
