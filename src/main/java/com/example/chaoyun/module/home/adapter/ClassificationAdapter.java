/*
 * Binds classification grid entries: it loads each entry's picture into the icon, sets the title,
 * and tints the title only when the entry carries a colour string.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.HomeCustomVo;

public class ClassificationAdapter extends BaseQuickAdapter<HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO, BaseRecyclerHolder> {
    public ClassificationAdapter() {
        super(R.layout.item_classification);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO item) {
        ImageView iv = holder.getView(R.id.iv_cl);
        ImageLoader.loadImage(getContext(), item.pic, iv);
        holder.setText(R.id.tv_cl_text,item.title);
        // With no colour, the text keeps the colour its view already has, which on a recycled view
        // can be the one set for an earlier entry. Color.parseColor throws
        // IllegalArgumentException on an unrecognised string.
        if (!TextUtils.isEmpty(item.color)){
            holder.setTextColor(R.id.tv_cl_text,Color.parseColor(item.color));
        }
    }
}
