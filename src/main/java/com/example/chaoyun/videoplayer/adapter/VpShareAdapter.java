/*
 * Shows share targets, each as an icon and a name from its VpShareVo. img is a drawable resource
 * id, turned into a drawable through UiUtils.getDrawable.
 */
package com.example.chaoyun.videoplayer.adapter;

import app.cache.download.UiUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.vo.VpShareVo;

public class VpShareAdapter extends BaseQuickAdapter<VpShareVo, BaseRecyclerHolder> {
  public VpShareAdapter() {
    super(R.layout.vp_item_share);

  }

  @Override
  public void convert(BaseRecyclerHolder helper,VpShareVo vpShareVo) {
    ImageView imageView = helper.getView(R.id.iv_share_img);
    imageView.setImageDrawable(UiUtils.getDrawable(vpShareVo.img));
    helper.setText(R.id.tv_share_name, vpShareVo.name);
  }

  public void updateShareIcon(int isCollection) {
    // Sets the item at index 5 to the collection icon and redraws, so the list must hold at least
    // six entries.
    getItem(5).img =R.mipmap.share_icon_collectionsss;
    notifyDataSetChanged();

  }
}
