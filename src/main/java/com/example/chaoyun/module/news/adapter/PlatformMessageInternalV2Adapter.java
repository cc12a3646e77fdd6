/*
 * Shows each TextPushBodyBean as a key and value row, with the title in tv_pmiv2_key and the value
 * in tv_pmiv2_value.
 */
package com.example.chaoyun.module.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.greendaos.entity.TextPushBodyBean;

public class PlatformMessageInternalV2Adapter extends BaseQuickAdapter<TextPushBodyBean, BaseRecyclerHolder> {

    public PlatformMessageInternalV2Adapter() {
        super(R.layout.item_platform_message_internal_v2);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, TextPushBodyBean item) {
        // The title is followed by a full-width colon; for example, a title "Amount" shows as
        // "Amount：".
        holder.setText(R.id.tv_pmiv2_key, String.format("%1$s：", item.title));
        holder.setText(R.id.tv_pmiv2_value, item.value);
    }
}
