/*
 * Shows payment methods as item_pay_type rows and tracks which one is chosen. buildPayTypes turns
 * server payment entries into PayTypeVo rows and marks the first one selected, which matches the
 * default selectedPosition of 0. setSelectedPosition moves the isSelected flag and redraws every
 * row, and the getSelected methods read the row at selectedPosition. The checkState passed to the
 * constructor picks the indicator image for all rows, while each row's isSelected decides whether
 * its indicator is shown.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.PayMentListVo;
import com.example.chaoyun.module.me.vo.PayTypeVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式
 */
public class PayTypeAdapter extends BaseQuickAdapter<PayTypeVo, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Index into getData(). The getters expect an item to exist there, and only getSelectedPayType
     * checks for an empty list.
     */
    public int selectedPosition = 0;//默认第一种支付方式

    public static final int STATE_UNCHECKED = 0;
    public static final int STATE_CHECKED = 1;

    public int checkState;

    public PayTypeAdapter(int checkState) {
        super(R.layout.item_pay_type);
        this.checkState = checkState;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, PayTypeVo item) {
        ImageView ivPayChecked = holder.getView(R.id.iv_pay_selected);

        // checkState sets one indicator image for the whole list; any value other than the two
        // constants keeps the layout's own image.
        if (checkState == STATE_UNCHECKED) {
            ivPayChecked.setImageDrawable(UiUtils.getDrawable(R.mipmap.common_single_choice_clip));
        } else if (checkState == STATE_CHECKED) {
            ivPayChecked.setImageDrawable(UiUtils.getDrawable(R.mipmap.common_single_choice_clip_y));
        }


        ImageLoader.loadUrl(getContext(), (ImageView) holder.getView(R.id.iv_pay), item.icon, item.imgId);
        holder.setText(R.id.tv_pay_name, item.name);
        ivPayChecked.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);

        LinearLayout llPayType = holder.getView(R.id.ll_pay_type);
        // The last row has no divider background: with three methods, index 2 gets null, while
        // indexes 0 and 1 get shape_bottom_line.
        int payTypePosition = getItemPosition(item);
        if (payTypePosition == getData().size() - 1) {
            llPayType.setBackground(null);
        } else {
            llPayType.setBackground(UiUtils.getDrawable(R.drawable.shape_bottom_line));
        }
    }

    public String getSelectedIcon() {
        return getItem(selectedPosition).icon;
    }

    public String getSelectedName() {
        return getItem(selectedPosition).name;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedPayType() {
        if (getData().size() == 0) return "";
        return getItem(selectedPosition).pay_type;
    }

    public void setSelectedPosition(int selectedPosition) {
        // The previous row's flag is cleared before the new one is set, so the old and new flags
        // do not both stay set; a value of -1 skips the clearing. notifyDataSetChanged rebinds
        // every row because two rows change.
        if (this.selectedPosition != -1) {
            getItem(this.selectedPosition).isSelected = false;
        }
        this.selectedPosition = selectedPosition;
        getItem(selectedPosition).isSelected = true;
        notifyDataSetChanged();
    }

    public List<PayTypeVo> buildPayTypes(List<PayMentListVo.DataBean> payMents) {
        List<PayTypeVo> payTypeVos = new ArrayList<>();
        for (int i = 0; i < payMents.size(); i++) {
            PayMentListVo.DataBean dataBean = payMents.get(i);
            // Each entry keeps its list index, its remote icon and a local drawable from
            // getPayIcon; only the entry at i == 0 starts selected.
            payTypeVos.add(new PayTypeVo(i, dataBean.name, dataBean.icon,
                    getPayIcon(dataBean.pay_type), dataBean.pay_type, i == 0));
        }
        return payTypeVos;
    }


    /**
     * Maps pay_type to a bundled icon, and unknown types give 0. A null payType throws
     * NullPointerException, because the switch is on a String.
     */
    private int getPayIcon(String payType) {
        int res = 0;
        switch (payType) {

            case "weipay"://微信支付
                res = R.mipmap.pay_icon_wechat;
                break;
            case "alipay"://支付宝
                res = R.mipmap.pay_icon_alipay;
                break;
            case "joinpay"://汇聚支付
                res = R.mipmap.pay_icon_hui;
                break;
            case "blockchainpay":
                res = R.mipmap.pay_icon_wechatss;
                break;
        }
        return res;
    }
}
