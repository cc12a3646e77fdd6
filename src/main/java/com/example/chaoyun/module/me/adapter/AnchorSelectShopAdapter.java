/*
 * Binds each product in a load-more list to a row with its image, name, current price and two
 * profit amounts, hiding each profit block when its value is "0".
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.TemplateVo;

/**
 * @package com.example.chaoyun.module.me.adapter
 * @class AnchorSelectShopAdapter
 */
public class AnchorSelectShopAdapter extends BaseQuickAdapter<TemplateVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

	public AnchorSelectShopAdapter() {
		super(R.layout.item_anchor_select_shop);
	}

	@Override
	public void convert(BaseRecyclerHolder holder, TemplateVo.ListDTO item) {
		ImageLoader.loadImage(getContext(), item.pro_img, holder.getView(R.id.iv_st_shop_img));

		holder.setText(R.id.tv_st_shop_name, item.pro_name);
		// Each price is shown as a yuan sign followed by the string as received, so now_price
		// "19.9" becomes ￥19.9.
		holder.setText(R.id.tv_shop_prices, "￥" + item.now_price);

		holder.setText(R.id.tv_shop_estimated_revenue_price, "￥" + item.profit);
		holder.setText(R.id.tv_shop_js_estimated_revenue_price, "￥" + item.next_profit);

		// A block is hidden only when its value is exactly the string "0", so "0.00" stays
		// visible. All three setGone calls run for every row, so a reused row is reset. The
		// divider view_astss is hidden only when both values are "0". A null profit or next_profit
		// throws.
		holder.setGone(R.id.ll_shop_estimated_revenue_price, item.profit.equals("0"));
		holder.setGone(R.id.ll_shop_js_estimated_revenue_price, item.next_profit.equals("0"));
		holder.setGone(R.id.view_astss, item.profit.equals("0") && item.next_profit.equals("0"));
	}
}
