/*
 * Binds cells of the image grid inside each consultation entry. A cell with isAdd set shows only
 * the add button; any other cell loads its url and shows the image and its delete button.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.ConsultingContentVo;

public class ConsultingContentV2Adapter extends BaseQuickAdapter<ConsultingContentVo.ImgList, BaseRecyclerHolder> implements LoadMoreModule {
    public ConsultingContentV2Adapter() {
        super(R.layout.item_consulting_content_v2);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, ConsultingContentVo.ImgList item) {
        // All three views get their visibility on every bind, so a recycled cell never keeps the
        // state of the cell it showed before.
        holder.setGone(R.id.iv_add_con_img, !item.isAdd);
        if (!item.isAdd) {
            ImageView ivConImg = holder.getView(R.id.iv_con_img);
            ImageLoader.loadImage(getContext(), item.url, ivConImg);
        }
        holder.setGone(R.id.iv_con_img, item.isAdd);
        holder.setGone(R.id.iv_con_v2_del, item.isAdd);
    }
    public void removeItem(int position) {
        // Throws if the position is out of range. A full refresh redraws the remaining cells.
        getData().remove(position);//移除这条数据
        notifyDataSetChanged();//更新数据
    }

}
