/*
 * Lists links by name and tracks one selected link. The selection is held twice: as selectedIndex,
 * and as each LinkVo's isSelected flag, which convert copies into the TextView's selected state.
 * setSelectedPosition keeps the two in step.
 */
package com.example.chaoyun.videoplayer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.bean.LinkVo;

public class LinkAdapter extends BaseQuickAdapter<LinkVo, BaseRecyclerHolder> implements LoadMoreModule {
  //选中的链接
  public int selectedIndex;

  public LinkAdapter() {
    super(R.layout.vp_item_link);
  }

  @Override
  public void convert(BaseRecyclerHolder helper, LinkVo item) {
    TextView iv = helper.getView(R.id.iv_link_name);
    iv.setSelected(item.isSelected);
    iv.setText(item.name);
  }

  /**
   * 设置选中的位置
   *
   * @param position 位置
   */
  public void setSelectedPosition(int position) {
    // Clears the old item's flag before marking the new one. An index of -1 skips the clearing.
    if (selectedIndex != -1) {
      getItem(selectedIndex).isSelected = false;
    }
    this.selectedIndex = position;
    getItem(selectedIndex).isSelected = true;
    notifyDataSetChanged();
  }
}
