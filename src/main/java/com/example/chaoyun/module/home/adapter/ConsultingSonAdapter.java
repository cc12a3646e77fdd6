/*
 * Binds news items in two layouts. Type 1 shows one cover image; type 2 shows up to three. The
 * adapter registers a layout per type number, reads the view type at each item's position, and
 * dispatches to the matching bind method.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.NewsListVo;

public class ConsultingSonAdapter extends BaseMultiItemQuickAdapter<NewsListVo.ListDTO, BaseViewHolder> {
    public ConsultingSonAdapter() {
        // Starts with no data; items are supplied later.
        super(null);
        // These numbers must match the types the items report, or the items get no layout here.
        addItemType(1, R.layout.item_consulting_son_1);
        addItemType(2, R.layout.item_consulting_son_2);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NewsListVo.ListDTO item) {
        // Any type other than 1 or 2 binds nothing.
        switch (getDefItemViewType(getItemPosition(item))) {
            case 1:
                bindType1Item(holder, item);
                break;
            case 2:
                bindType2Item(holder, item);
                break;
        }
    }

    /**
     * 绑定第一种数据：单图
     */
    private void bindType1Item(BaseViewHolder holder, NewsListVo.ListDTO dataBean) {
        holder.setText(R.id.tv_cs_title_1, dataBean.title);
        holder.setText(R.id.tv_cs_c_name, dataBean.name);
        holder.setText(R.id.tv_cs_time, dataBean.create_time);
        // With a null or empty cover list, the image view is left as it was.
        if (dataBean.cover_image != null && dataBean.cover_image.size() >= 1) {
            ImageView imageView = holder.getView(R.id.im_cs_1);
            ImageLoader.loadImage(getContext(), dataBean.cover_image.get(0), imageView);
        }

    }

    /**
     * 绑定第二种数据：多图
     */
    private void bindType2Item(BaseViewHolder holder, NewsListVo.ListDTO dataBean) {
        holder.setText(R.id.tv_cs_title_2, dataBean.title);
        holder.setText(R.id.tv_cs_c_name_2, dataBean.name);
        holder.setText(R.id.tv_cs_time_2, dataBean.create_time);
        // Each slot loads only if the list is long enough. With two covers, slots one and two load
        // and the third stays untouched; covers past the third are ignored.
        if (dataBean.cover_image != null && dataBean.cover_image.size() >= 1) {
            ImageView imageView1 = holder.getView(R.id.im_cs_2_1);
            ImageLoader.loadImage(getContext(), dataBean.cover_image.get(0), imageView1);
        }
        if (dataBean.cover_image != null && dataBean.cover_image.size() >= 2) {
            ImageView imageView2 = holder.getView(R.id.im_cs_2_2);
            ImageLoader.loadImage(getContext(), dataBean.cover_image.get(1), imageView2);
        }
        if (dataBean.cover_image != null && dataBean.cover_image.size() >= 3) {
            ImageView imageView3 = holder.getView(R.id.im_cs_2_3);
            ImageLoader.loadImage(getContext(), dataBean.cover_image.get(2), imageView3);
        }

    }

}
