/*
 * Binds share options, each an icon drawable plus a name, into item_live_share rows.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.download.UiUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.vo.VpShareVo;

public class LiveShareAdapter extends BaseQuickAdapter<VpShareVo, BaseRecyclerHolder> {
    public LiveShareAdapter(){
        super(R.layout.item_live_share);
    }
    @Override
    public void convert(BaseRecyclerHolder holder, VpShareVo item) {
        ImageView img = holder.getView(R.id.iv_share_img);
        // item.img is passed to UiUtils.getDrawable as a drawable resource reference, so it must
        // name an existing resource.
        img.setImageDrawable(UiUtils.getDrawable(item.img));
        holder.setText(R.id.tv_share_name, item.name);
    }
}
