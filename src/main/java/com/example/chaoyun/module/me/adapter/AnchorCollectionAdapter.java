/*
 * Binds each collected video in a scrolling load-more list to a row showing its cover, its title
 * and its like count. The base adapter inflates item_anchor_works for each row and calls convert
 * with one CollectVo.ListDTO, which writes only to that row's views, so rows share no state.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;
import app.video.download.VideoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.me.vo.CollectVo;

/**
 * @package com.example.chaoyun.module.me.adapter
 * @class AnchorCollectionAdapter
 */
public class AnchorCollectionAdapter extends BaseQuickAdapter<CollectVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

	public AnchorCollectionAdapter() {
		super(R.layout.item_anchor_works);
	}

	/**
	 * Binds the cover with TextData.getImageHead() as its placeholder, the video's title, and the
	 * like count passed through VideoUtils.formatCount.
	 */
	@Override
	public void convert(BaseRecyclerHolder holder, CollectVo.ListDTO item) {
		ImageLoader.loadImage(getContext(), item.video_img, TextData.getImageHead(), holder.getView(R.id.iv_anchor_works_head));
		holder.setText(R.id.tv_anchor_works_title, item.video_title);

		holder.setText(R.id.tv_anchor_icon_like, VideoUtils.formatCount(item.dianzan_num));
	}
}
