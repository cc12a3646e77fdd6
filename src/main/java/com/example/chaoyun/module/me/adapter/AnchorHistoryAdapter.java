/*
 * Binds each monthly record in a load-more list to a row with the month, a settlement status
 * label, the income, the user count and the order count. The base adapter calls convert once for
 * each row with one DaiHuoVo, and convert writes only to that row's views.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.download.UiUtils;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.DaiHuoVo;

/**
 * @package com.example.chaoyun.module.me.adapter
 * @class AnchorHistoryAdapter
 */
public class AnchorHistoryAdapter extends BaseQuickAdapter<DaiHuoVo, BaseRecyclerHolder> implements LoadMoreModule {

	public AnchorHistoryAdapter() {
		super(R.layout.item_anchor_history);
	}

	@Override
	public void convert(BaseRecyclerHolder holder, DaiHuoVo item) {
		holder.setText(R.id.tv_a_history_time, item.month_time);

		TextView tv_fr_order_status = holder.getView(R.id.tv_history_status);

		// Codes "0" and "1" get the theme's primary color and "2" gets textLesser. Any other code
		// matches no case and leaves the view's text and color unchanged. A null status throws.
		switch (item.status) {
			case "0":
				tv_fr_order_status.setText(getContext().getString(R.string.s_dqr));
				tv_fr_order_status.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
				break;

			case "1":
				tv_fr_order_status.setText(getContext().getString(R.string.s_djs));
				tv_fr_order_status.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
				break;

			case "2":
				tv_fr_order_status.setText(getContext().getString(R.string.s_over));
				tv_fr_order_status.setTextColor(UiUtils.getColor(R.color.textLesser));
				break;
		}

		// income, user_total and order_total are shown exactly as received, with no formatting or
		// unit added.
		holder.setText(R.id.tv_history_settlement_income, item.income);
		holder.setText(R.id.tv_history_order_users, item.user_total);
		holder.setText(R.id.tv_history_order_number, item.order_total);
	}
}
