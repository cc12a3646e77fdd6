/*
 * Binds each fan or followed user in a load-more list to a row with a rounded avatar, name, fan
 * count, and one of two follow-state views. The base adapter calls convert with one
 * AnchorFansVo.ListDTO per row.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.AnchorFansVo;
import com.joooonho.SelectableRoundedImageView;

/**
 * @package com.example.chaoyun.module.me.adapter
 * @class AnchorFansFocusAdapter
 */
public class AnchorFansFocusAdapter extends BaseQuickAdapter<AnchorFansVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

	public AnchorFansFocusAdapter() {
		super(R.layout.item_anchor_fans_focus);
	}

	@Override
	public void convert(BaseRecyclerHolder holder, AnchorFansVo.ListDTO item) {
		SelectableRoundedImageView view = holder.getView(R.id.iv_anchor_user_head);
		// Applies a corner radius of 4 to the avatar view before the image is loaded into it.
		IconShapeHelper.applyIconShapeWithRadius(view, 4);

		ImageLoader.loadImage(getContext(), item.user_img, view);
		holder.setText(R.id.tv_anchor_user_name, item.user_name);
		holder.setText(R.id.tv_anchor_fanss, String.format("粉丝:%1$s", item.fans_num));

		// Exactly one view is shown: is_attention "1" shows tv_anchor_have_been_added and hides
		// tv_anchor_add_buddy, and any other value does the reverse. Both branches set both views,
		// so a reused row never keeps the previous item's state. A null is_attention throws.
		if (item.is_attention.equals("1")) {
			holder.setGone(R.id.tv_anchor_have_been_added, false);
			holder.setGone(R.id.tv_anchor_add_buddy, true);
		}
		else {
			holder.setGone(R.id.tv_anchor_have_been_added, true);
			holder.setGone(R.id.tv_anchor_add_buddy, false);
		}
	}
}
