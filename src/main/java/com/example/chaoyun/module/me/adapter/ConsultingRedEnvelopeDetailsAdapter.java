/*
 * Lists who opened a red envelope: a rounded avatar, the nickname, the receive date, a best-luck
 * badge and the amount. The amount's format depends on displayType, which setDisplayType should
 * set before rows are bound.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.joooonho.SelectableRoundedImageView;

public class ConsultingRedEnvelopeDetailsAdapter extends BaseQuickAdapter<ClickRedEnvelopesVo.OpenListDTO, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * A value of 1 shows the plain amount together with the tv_yuan label; any other value,
     * including the default 0, prefixes the amount with "₿ " and hides that label.
     */
    public int displayType;

    public ConsultingRedEnvelopeDetailsAdapter() {
        super(R.layout.item_group_red_envelope_details);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, ClickRedEnvelopesVo.OpenListDTO item) {
        SelectableRoundedImageView imageView = helper.getView(R.id.iv_gred);
        // Rounds the avatar corners with radius 4 before the image loads.
        IconShapeHelper.applyIconShapeWithRadius(imageView, 4);
        ImageLoader.loadUrl(getContext(), imageView, item.header_image);
        helper.setText(R.id.tv_gred_name, item.nick_name);
        helper.setText(R.id.tv_gred_time, item.receive_date);
        // The best-luck icon and text are both hidden when is_max is 0 and shown for any other
        // value.
        helper.setGone(R.id.iv_best_luck,item.is_max==0?true:false);
        helper.setGone(R.id.tv_best_luck,item.is_max==0?true:false);

        if (displayType == 1) {
            helper.setText(R.id.tv_gred_amount, item.amount);
            helper.setGone(R.id.tv_yuan,false);
        } else {
            helper.setGone(R.id.tv_yuan,true);
            helper.setText(R.id.tv_gred_amount, "₿ " + item.amount);
        }
    }
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}
