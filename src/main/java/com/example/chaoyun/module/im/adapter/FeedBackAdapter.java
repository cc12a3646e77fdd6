/*
 * Shows each feedback reason from FeedBackVo as a row whose title is the reason's val text; no
 * selection or click state is kept here.
 */
package com.example.chaoyun.module.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.im.vo.FeedBackVo;

public class FeedBackAdapter extends BaseQuickAdapter<FeedBackVo.ReasonListDTO,BaseRecyclerHolder> {

    public FeedBackAdapter() {
        super(R.layout.item_feed_back);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, FeedBackVo.ReasonListDTO data) {
        helper.setText(R.id.tv_fb_title,data.val);
    }
}
