/*
 * Binds each template in a load-more list to a row with a video cover, a product name, a video
 * title and two profit amounts, each shown after a yuan sign. The base adapter calls convert with
 * one TemplateVo.ListDTO for each row.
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
 * @class AnchorSelectTemplateAdapter
 */
public class AnchorSelectTemplateAdapter extends BaseQuickAdapter<TemplateVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

	public AnchorSelectTemplateAdapter() {
		super(R.layout.item_anchor_select_template);
	}

	@Override
	public void convert(BaseRecyclerHolder holder, TemplateVo.ListDTO item) {
		ImageLoader.loadImage(getContext(), item.video_img, holder.getView(R.id.iv_st_video_img));

		holder.setText(R.id.tv_ast_shop_name, item.pro_name);
		holder.setText(R.id.tv_st_video_name, item.video_title);

		// Unlike AnchorSelectShopAdapter, neither profit amount is ever hidden, so a profit of "0"
		// is shown as ￥0.
		holder.setText(R.id.tv_estimated_revenue_price, "￥" + item.profit);
		holder.setText(R.id.tv_js_estimated_revenue_price, "￥" + item.next_profit);
	}
}
