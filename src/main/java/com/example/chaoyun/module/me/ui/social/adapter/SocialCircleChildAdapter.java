/*
 * Shows the thumbnails of a multi-picture post in a grid, loading each URL string from its data
 * into the row's image view.
 */
package com.example.chaoyun.module.me.ui.social.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;

public class SocialCircleChildAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> implements LoadMoreModule{

  public SocialCircleChildAdapter() {
    super(R.layout.item_social_circle_child);
  }

  @Override
  public void convert(BaseRecyclerHolder helper, String item) {
    ImageLoader.loadImage(getContext(), item, helper.getView(R.id.iv_scc));
  }
}
