/*
 * Renders each entry of a paged balance history into an item_history row, and the adapter's
 * load-more support lets the list page in more entries. All styling keys off ifpay: 0 marks an
 * incoming entry and any other value an outgoing one.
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
import com.example.chaoyun.module.me.vo.HostingVo;

import org.jetbrains.annotations.NotNull;

public class HostingAdapter extends BaseQuickAdapter<HostingVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public HostingAdapter() {
        super(R.layout.item_history);
    }

    @Override
    public void convert(@NotNull BaseRecyclerHolder holder, HostingVo.ListBean item) {
        ImageView iv_change = holder.getView(R.id.iv_change);
        TextView tv_change_num = holder.getView(R.id.tv_change_num);
        // The icon and the amount text share one selected state, and it is true only when ifpay is
        // 0.
        iv_change.setSelected(item.ifpay == 0);
        holder.setText(R.id.tv_change_name, item.title);
        // An ifpay of 0 prefixes "+" and anything else prefixes "-", placed before the amount as
        // formatted by format4Decimals.
        tv_change_num.setText(String.format("%1$s%2$s", item.ifpay == 0 ? "+" : "-", NumberFormatUtil.format4Decimals(item.amount)));
        tv_change_num.setSelected(item.ifpay == 0);
        // The time is rendered with a month, day, hour and minute pattern.
        holder.setText(R.id.tv_date, TimeFormatUtils.formatTime(item.time, "MM月dd日 HH:mm"));

    }
}
