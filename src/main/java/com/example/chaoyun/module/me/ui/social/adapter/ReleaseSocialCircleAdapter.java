/*
 * Manages the picture list of a post editor, keeping picture items (state true) ahead of a single
 * trailing add-button item (state false). The add button is dropped once maxCount pictures are
 * present and restored after a removal. Helpers collect ids and paths for upload. fillPaths writes
 * uploaded URLs back onto the new pictures in list order.
 */
package com.example.chaoyun.module.me.ui.social.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.TempPicVo;

import java.util.ArrayList;
import java.util.List;

public class ReleaseSocialCircleAdapter extends BaseQuickAdapter<TempPicVo, BaseRecyclerHolder> {
  public int maxCount;

  public ReleaseSocialCircleAdapter(int maxCount) {
    super(R.layout.item_apply_refund_v2);
    this.maxCount = maxCount;
  }

  public void addPicture(TempPicVo vo) {
    //判断是否达到了最大数量，达到了就删除最后一项的添加按钮
    if (getData().size() == maxCount && !getData().get(maxCount - 1).state) {
      getData().remove(maxCount - 1);
      vo.thisPosition = getData().size();
      getData().add(vo);
      notifyDataSetChanged();
      return;
    }
    // Otherwise the picture goes in just before the trailing add button: with 3 pictures plus the
    // button, it lands at index 3. This assumes the list is not empty.
    vo.thisPosition = getData().size() - 1;
    getData().add(getData().size() - 1, vo);
    notifyDataSetChanged();
  }

  public void addAddButton() {
    TempPicVo vo = new TempPicVo();
    getData().add(vo);
    notifyDataSetChanged();
  }

  public String joinSelectedIds() {
    StringBuilder builder = new StringBuilder();
    for (TempPicVo vo : getData()) {
      if (vo.state) {
        builder.append(vo.id);
        builder.append(",");
      }
    }
    if (builder.length() > 0) {
      // Drops the trailing comma, so ids 5 and 7 become "5,7". With no pictures the result is "".
      builder.deleteCharAt(builder.length() - 1);
    }
    return builder.toString();
  }

  @Override
  public void convert(BaseRecyclerHolder holder, TempPicVo vo) {
    if (vo.state) {
      ImageLoader.loadImage(getContext(), vo.path, holder.getView(R.id.iv_image));
      holder.setBackgroundRes(R.id.iv_image, R.drawable.shape_round_border);
    } else {
      ((ImageView) holder.getView(R.id.iv_image)).setImageResource(R.color.transparent);
      holder.setBackgroundRes(R.id.iv_image, R.drawable.common_add_pictures);

    }
    //如果是+号就隐藏删除按钮
    holder.setVisible(R.id.iv_delete, vo.state);
  }

  public List<String> getIdList() {
    List<Integer> ids = new ArrayList<>();
    List<String> stringBuffer = new ArrayList<>();
    for (TempPicVo vo : getData()) {
      // The add button is not skipped here; an item is dropped only when its id is 0.
      if (vo.id != 0) {
        ids.add(vo.id);
      }
    }
    for (Integer s : ids) {
      stringBuffer.add(String.valueOf(s));
    }
    return stringBuffer;
  }

  public String getPath(int position) {
    return getItem(position).path;
  }

  /**
   * 编辑时重新获取上传的新照片
   */
  public String getNewPaths() {
    // Joins the paths of items flagged isNew with commas, without checking state. The result is ""
    // when there are none. getNewPathsJoined below builds the same string.
    StringBuffer stringBuffer = null;
    for (int i = 0; i < getData().size(); i++) {
      if (getData().get(i).isNew) {
        String path = getData().get(i).path;
        if (stringBuffer == null) {
          stringBuffer = new StringBuffer();
          stringBuffer.append(path);
        } else {
          stringBuffer.append(",");
          stringBuffer.append(path);
        }
      }
    }
    if (stringBuffer == null) {
      return "";
    }
    return stringBuffer.toString();
  }

  /**
   * 编辑时重新获取上传的新照片
   */
  public String getNewPathsJoined() {
    StringBuffer stringBuffer = null;
    for (int i = 0; i < getData().size(); i++) {
      if (getData().get(i).isNew) {
        String path = getData().get(i).path;
        if (stringBuffer == null) {
          stringBuffer = new StringBuffer();
          stringBuffer.append(path);
        } else {
          stringBuffer.append(",");
          stringBuffer.append(path);
        }
      }
    }
    if (stringBuffer == null) {
      return "";
    }
    return stringBuffer.toString();
  }

  public List<TempPicVo> getNewSelectedItems() {
    List<TempPicVo> selectedItems = new ArrayList<>();
    for (int i = 0; i < getData().size(); i++) {
      // Uses the non-short-circuit &, so both flags are read; the result is the same as with &&.
      if (getData().get(i).isNew & getData().get(i).state) {
        selectedItems.add(getData().get(i));
      }
    }
    return selectedItems;
  }

  /**
   * Hands out URLs in list order to items that are both new and pictures, which is the order
   * getNewSelectedItems returns. Example: [old, newA, newB, add] with [u1, u2] sets newA to u1 and
   * newB to u2. The loop stops once the URLs run out.
   */
  public void fillPaths(List<String> urls) {
    int index = 0;
    for (int i = 0; i < getData().size(); i++) {
      TempPicVo vo = getData().get(i);
      if (index >= urls.size()) {
        return;
      }
      if (vo.isNew & vo.state) {
        vo.path = urls.get(index);
        index++;
      }
    }
  }

  public void removeItem(int position) {
    this.getData().remove(position);
    //删除后判断是否需要补回添加按钮
    if (getData().size() == (maxCount - 1)) {
      if (getItem((maxCount - 1) - 1).state) {
        addAddButton();
      }
    }
    notifyDataSetChanged();
  }
}
