/*
 * Binds each order in a load-more list to a row with the order number, status label, estimated
 * profit, and the buyer's name, id and pay time. It takes the same OrderDetailVo.ListDTO items as
 * AnchorCarryingDataAdapter but inflates item_anchor_privilege_data and shows no product image, no
 * product name and no HTML price summary. The base adapter calls convert once for each row, and
 * each call touches only that row's views.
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
import com.example.chaoyun.module.me.vo.OrderDetailVo;

/**
 * @package com.example.chaoyun.module.me.adapter
 * @class AnchorPrivilegeDateAdapter
 */
public class AnchorPrivilegeDateAdapter extends BaseQuickAdapter<OrderDetailVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

	/**
	 * The layout passed here is inflated for every row.
	 */
	public AnchorPrivilegeDateAdapter() {
		super(R.layout.item_anchor_privilege_data);
	}

	/**
	 * Uses the same code-to-text and code-to-color mapping as
	 * AnchorCarryingDataAdapter.bindOrderStatus, so a change to either should be made in both. "1"
	 * and "2" use the primary color, and "3", "4", "5", "11" and "16" use textLesser. Other codes
	 * clear the view's text and set textLesser, and a null status throws.
	 */
	private void bindOrderStatus(TextView view, String status) {
		switch (status) {
			case "1":
				view.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
				view.setText(getContext().getString(R.string.s_dzf));
				break;

			case "2":
				view.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
				view.setText(getContext().getString(R.string.s_dfh));
				break;

			case "3":
				view.setTextColor(UiUtils.getColor(R.color.textLesser));
				view.setText(getContext().getString(R.string.s_yfh));
				break;

			case "4":
				view.setTextColor(UiUtils.getColor(R.color.textLesser));
				view.setText(getContext().getString(R.string.s_ysh));
				break;

			case "5":
				view.setTextColor(UiUtils.getColor(R.color.textLesser));
				view.setText(getContext().getString(R.string.s_ywc));
				break;

			case "11":
				view.setTextColor(UiUtils.getColor(R.color.textLesser));
				view.setText(getContext().getString(R.string.s_yqx));
				break;

			case "16":
				view.setTextColor(UiUtils.getColor(R.color.textLesser));
				view.setText(getContext().getString(R.string.s_ygb));
				break;

			default:
				view.setTextColor(UiUtils.getColor(R.color.textLesser));
				view.setText("");
				break;
		}
	}

	@Override
	public void convert(BaseRecyclerHolder holder, OrderDetailVo.ListDTO item) {
		// batchcode fills the format specifier of s_order_no, the same pattern that
		// AnchorCarryingDataAdapter uses.
		holder.setText(R.id.tv_privilege_order_no, String.format(getContext().getString(R.string.s_order_no), item.batchcode));

		bindOrderStatus(holder.getView(R.id.tv_privilege_order_status), item.status);

		// Unlike AnchorCarryingDataAdapter, estimate_profit is shown as received, without the
		// s_yjsy format pattern around it.
		holder.setText(R.id.tv_privilege_price, item.estimate_profit);
		holder.setText(R.id.tv_privilege_order_user, item.user_name);
		// For user_id 42 this shows (ID:42).
		holder.setText(R.id.tv_privilege_order_user_id, String.format("(ID:%1$s)", item.user_id));
		holder.setText(R.id.tv_privilege_order_user_time, item.paytime);
	}
}
