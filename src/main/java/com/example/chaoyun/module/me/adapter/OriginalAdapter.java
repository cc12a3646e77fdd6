/*
 * Binds OriginVo.ListBean records into item_original rows. An ifpay of 0 gives the row a selected
 * state and a "+" sign, and any other value gives a "-" sign.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.download.NumberFormatUtil;
import app.util2.TimeFormatUtils;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.OriginVo;

public class OriginalAdapter extends BaseQuickAdapter<OriginVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {

    public OriginalAdapter() {
        super(R.layout.item_original);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, OriginVo.ListBean item) {
        ImageView iv_change = helper.getView(R.id.iv_change);
        TextView tv_change_num = helper.getView(R.id.tv_change_num);

        // One ifpay test drives the selected state of both the icon and the amount, so their
        // selector drawables stay in step. With ifpay 1, the amount formatted by format4Decimals
        // is shown after a "-".
        iv_change.setSelected(item.ifpay == 0);
        helper.setText(R.id.tv_change_name, item.title);
        tv_change_num.setText(String.format("%1$s%2$s", item.ifpay == 0 ? "+" : "-", NumberFormatUtil.format4Decimals(item.amount)));
        tv_change_num.setSelected(item.ifpay == 0);
        helper.setText(R.id.tv_date, TimeFormatUtils.formatTime(item.time, "MM\u6708dd\u65e5 HH:mm"));

    }

}
