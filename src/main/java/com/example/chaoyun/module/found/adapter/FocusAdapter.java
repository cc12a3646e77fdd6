/*
 * Fills each item_focus row from a PlatformBaseVo, showing its picture loaded by URL and its
 * platform name. LoadMoreModule lets the list that owns this adapter page in more rows.
 */
package com.example.chaoyun.module.found.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;
import com.valrabex.wrapper.base.BaseRecyclerHolder;

public class FocusAdapter extends BaseQuickAdapter<PlatformBaseVo, BaseRecyclerHolder> implements LoadMoreModule {
    public FocusAdapter() {
        super(R.layout.item_focus);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, PlatformBaseVo s) {
        // R.mipmap.icon_morentubiao goes to ImageLoader with the URL as the default image
        // resource.
        ImageLoader.loadUrl(getContext(), (ImageView) holder.getView(R.id.iv_focus_img),s.picture,R.mipmap.icon_morentubiao);
        holder.setText(R.id.tv_focus,s.platform_name);
    }
}
