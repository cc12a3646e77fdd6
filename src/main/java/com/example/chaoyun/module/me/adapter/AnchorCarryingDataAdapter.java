/*
 * Fills each row of a scrolling list of order records with the order number, a status label, the
 * product image, name and estimated profit, a colored summary of quantity and total price, and the
 * buyer's name, id and pay time. The BaseQuickAdapter base class inflates one layout per row and
 * calls convert with that row's OrderDetailVo.ListDTO. Each convert call reads only its own item
 * and writes only to views reached through the holder, so rows share no state. Implementing
 * LoadMoreModule lets the base class attach its load-more support.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.OrderDetailVo;

/**
 * @package com.example.chaoyun.module.me.adapter
 * @class AnchorCarryingDataAdapter
 */
public class AnchorCarryingDataAdapter extends BaseQuickAdapter<OrderDetailVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

	/**
	 * The layout given to the base class is inflated for every row.
	 */
	public AnchorCarryingDataAdapter() {
		super(R.layout.item_anchor_carrying_data);
	}

	/**
	 * Sets the status text and color from the order status code. "1" and "2" use the theme's
	 * primary color, while "3", "4", "5", "11" and "16" use textLesser. Any other code clears the
	 * view's text and sets textLesser. status must not be null, since a switch on a null String
	 * throws.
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
		// batchcode is inserted where the s_order_no resource puts its format specifier.
		holder.setText(R.id.tv_carrying_order_no, String.format(getContext().getString(R.string.s_order_no), item.batchcode));

		bindOrderStatus(holder.getView(R.id.tv_carrying_order_status), item.status);

		ImageLoader.loadImage(getContext(), item.pro_img, holder.getView(R.id.carrying_carrying_img));

		holder.setText(R.id.tv_carrying_shop_name, item.pro_name);
		holder.setText(R.id.tv_carrying_shop_price, String.format(getContext().getString(R.string.s_yjsy), item.estimate_profit));

		// Builds four font runs: the s_gong label in grey, the quantity in dark grey, the
		// s_jian_all label in grey, then a yuan sign and the total in red. For pro_num "2" and
		// order_price "99.00", the label text is followed by 2, the second label, then ￥99.00.
		String content = String.format("<font color='#929292'>%1$s</font><font color='#333333'>%2$s</font><font color='#929292'>%3$s</font><font color='#F02B2B'>￥%4$s</font>",
				getContext().getString(R.string.s_gong), item.pro_num, getContext().getString(R.string.s_jian_all), item.order_price);

		// Html.fromHtml turns the font tags into colored spans; passing the string itself would
		// show the tags as text.
		holder.setText(R.id.tv_carrying_shop_price_all, Html.fromHtml(content));

		holder.setText(R.id.tv_carrying_order_user, item.user_name);
		// For user_id 123 this shows (ID:123).
		holder.setText(R.id.tv_carrying_order_user_id, String.format("(ID:%1$s)", item.user_id));
		holder.setText(R.id.tv_carrying_order_user_time, item.paytime);
	}
}
