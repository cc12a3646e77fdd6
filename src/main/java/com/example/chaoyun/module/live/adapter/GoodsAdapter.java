/*
 * Lists products with image, name and price, plus join and cancel promotion labels chosen by
 * tg_state. getSelectedPids reads the same flags to build a comma-separated pid list of the
 * products marked "1".
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.valrabex.wrapper.base.view.TextViewPrice;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.LiveProductListVo;

public class GoodsAdapter extends BaseQuickAdapter<LiveProductListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public GoodsAdapter(){
        super(R.layout.item_goods);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, LiveProductListVo.ListDTO item) {
        ImageLoader.loadImage(getContext(), item.picture, holder.getView(R.id.iv_goods));
        holder.setText(R.id.tv_goods_name, item.name);
        ((TextViewPrice)holder.getView(R.id.tv_goods_pice)).setText(item.price);
        // A tg_state of "1" hides the join label and shows the cancel one, and any other value
        // does the reverse; tg_state must be non-null.
        holder.setGone(R.id.tv_join_tuiguang, item.tg_state.equals("1"));
        holder.setGone(R.id.tv_cancel_tuiguang, !item.tg_state.equals("1"));
    }

    /**
     * 推广的pid
     */
    public String getSelectedPids() {
        // pids stays null until the first match, so commas go only between ids: marked pids 5 and
        // 8 give "5,8", and no marks give an empty string.
        StringBuffer pids = null;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).tg_state.equals("1")) {
                if (null == pids) {
                    pids = new StringBuffer();
                    pids.append(getData().get(i).pid);
                } else {
                    pids.append(",");
                    pids.append(getData().get(i).pid);
                }
            }
        }
        return pids==null?"":pids.toString();
    }
}
