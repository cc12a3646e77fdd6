/*
 * Lists the sub-articles of one pushed message as rows with a title and a cover image;
 * PlatformMessageAdapter fills it with every article after the first. The last row gets a plain
 * background color and every other row a bottom-line drawable, so separators appear only between
 * rows.
 */
package com.example.chaoyun.module.news.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.greendaos.entity.NewsPushBodyBean;

public class PlatformMessageInternalAdapter extends BaseQuickAdapter<NewsPushBodyBean, BaseRecyclerHolder> {


    public PlatformMessageInternalAdapter() {
        super(R.layout.item_platform_message_internal);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, NewsPushBodyBean item) {
        TextView tvPmi = holder.getView(R.id.tv_pmi);
        // The background is set in both branches so a reused row never keeps the other style.
        if (getItemPosition(item) == getData().size() - 1) {
            tvPmi.setBackgroundColor(UiUtils.getColor(R.color.colorFore));
        } else {
            tvPmi.setBackground(UiUtils.getDrawable(R.drawable.shape_bottom_line));
        }
        holder.setText(R.id.tv_pmi, item.title);
        ImageLoader.loadImage(getContext(), item.cover_image, (ImageView) holder.getView(R.id.iv_pmi));

    }


}
