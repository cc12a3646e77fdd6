/*
 * Binds each order entry of a paged list into one order row: order number, status label and color,
 * product image, name, estimated profit, a multi-colored quantity and total line, buyer name,
 * buyer ID and pay time. The base adapter calls convert for each visible row, and convert hands
 * the status cell to setOrderStatus. Implementing LoadMoreModule lets the list append further
 * pages of entries.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.OrderDetailVo;

public class AnchorSettlementBillDataAdapter extends BaseQuickAdapter<OrderDetailVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public AnchorSettlementBillDataAdapter() {
        super(R.layout.item_anchor_carrying_data);
    }

    /**
     * Codes "1" and "2" get the theme's primary color, while "3", "4", "5", "11" and "16" get the
     * lesser text color. Any other code, for example "7", matches no case and leaves the view
     * untouched, so a recycled row keeps the previous row's text and color. A null status throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    private void setOrderStatus(TextView view,String status) {
        switch (status){
            case "1"://待支付
                view.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                view.setText(getContext().getString(R.string.s_dzf));
                break;
            case "2"://待发货
                view.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                view.setText(getContext().getString(R.string.s_dfh));
                break;
            case "3"://已发货
                view.setTextColor(UiUtils.getColor(R.color.textLesser));
                view.setText(getContext().getString(R.string.s_yfh));
                break;
            case "4"://已收货
                view.setTextColor(UiUtils.getColor(R.color.textLesser));
                view.setText(getContext().getString(R.string.s_ysh));
                break;
            case "5"://已完成
                view.setTextColor(UiUtils.getColor(R.color.textLesser));
                view.setText(getContext().getString(R.string.s_ywc));
                break;
            case "11"://已取消
                view.setTextColor(UiUtils.getColor(R.color.textLesser));
                view.setText(getContext().getString(R.string.s_yqx));
                break;
            case "16"://已关闭
                view.setTextColor(UiUtils.getColor(R.color.textLesser));
                view.setText(getContext().getString(R.string.s_ygb));
                break;
        }
    }
    @Override
    public void convert(BaseRecyclerHolder holder, OrderDetailVo.ListDTO orderDetailVo) {
        // The s_order_no format string receives the batch code as its only argument.
        holder.setText(R.id.tv_carrying_order_no,String.format(getContext().getString(R.string.s_order_no),orderDetailVo.batchcode));
        TextView view = holder.getView(R.id.tv_carrying_order_status);
        setOrderStatus(view, orderDetailVo.status);
        ImageView carryingImg = holder.getView(R.id.carrying_carrying_img);
        ImageLoader.loadUrl(getContext(), carryingImg, orderDetailVo.pro_img);
        holder.setText(R.id.tv_carrying_shop_name,orderDetailVo.pro_name);
        holder.setText(R.id.tv_carrying_shop_price,String.format(getContext().getString(R.string.s_yjsy),orderDetailVo.estimate_profit));
        // Gray labels, a dark count and a red total are built as HTML font tags, and Html.fromHtml
        // turns them into color spans. For example, pro_num 2 and order_price 39.90 render as the
        // gray label, a dark "2", the second gray label and a red "￥39.90".
        String text ="<font color='#929292'>"+getContext().getString(R.string.s_gong)+"</font><font color='#333333'>"+orderDetailVo.pro_num+
                "</font><font color='#929292'>" + getContext().getString(R.string.s_jian_all) +
                        "</font><font color='#F02B2B'>"+"￥"+orderDetailVo.order_price+"</font>";
        holder.setText(R.id.tv_carrying_shop_price_all, Html.fromHtml(text));
        holder.setText(R.id.tv_carrying_order_user,orderDetailVo.user_name);
        // The user ID is wrapped in a fixed pattern, so an ID of 123 shows as "(ID:123)".
        holder.setText(R.id.tv_carrying_order_user_id,String.format("(ID:%1$s)", orderDetailVo.user_id));
        holder.setText(R.id.tv_carrying_order_user_time,orderDetailVo.paytime);
        // This label is a literal string, not a string resource, so it is not localized.
        holder.setText(R.id.tv_daihuo_leix,"带货主播:");

    }
}
