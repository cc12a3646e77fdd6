/*
 * Binds each entry of a red envelope's open list to a row with the receiver's avatar, nickname,
 * amount and receive time. A best-luck mark depends on the item, and a yuan label depends on the
 * adapter-wide displayMode.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.im.vo.RedEnvelopeDetailVo;
import com.joooonho.SelectableRoundedImageView;

public class SingleChatRedEnvelopeDetailsAdapter extends BaseQuickAdapter<RedEnvelopeDetailVo.OpenListBean, BaseRecyclerHolder> implements LoadMoreModule {

    // 0 shows the "yuan" label, any other value hides it
    public int displayMode;

    public SingleChatRedEnvelopeDetailsAdapter() {
        super(R.layout.item_group_red_envelope_details);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, RedEnvelopeDetailVo.OpenListBean item) {
        SelectableRoundedImageView ivHead = (SelectableRoundedImageView) helper.getView(R.id.iv_gred);
        IconShapeHelper.applyIconShapeWithRadius(ivHead, 4);
        ImageLoader.loadImage(getContext(), ivHead, item.header_image);
        helper.setText(R.id.tv_gred_name, item.nick_name);
        helper.setText(R.id.tv_gred_amount, item.amount);
        helper.setText(R.id.tv_gred_time, item.receive_time);
        // An is_max of 0 hides both the best-luck icon and its label; any other value shows them.
        helper.setGone(R.id.iv_best_luck, item.is_max == 0);
        helper.setGone(R.id.tv_best_luck, item.is_max == 0);
        if (displayMode == 0) {
            helper.setGone(R.id.tv_yuan, false);
        } else {
            helper.setGone(R.id.tv_yuan, true);
        }
    }

    /**
     * Changing the mode does not redraw anything; rows already on screen keep their old yuan label
     * until they are bound again.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
