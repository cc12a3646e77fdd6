/*
 * Lists complaint options, each a name with an optional details line.
 */
package com.example.chaoyun.module.me.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.ComplaintsVo;

public class ComplaintsAdapter extends BaseQuickAdapter<ComplaintsVo, BaseRecyclerHolder> implements LoadMoreModule {

    public ComplaintsAdapter() {
        super(R.layout.item_complaints);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, ComplaintsVo item) {
        helper.setText(R.id.tv_complaints_name, item.name);
        helper.setText(R.id.tv_complains_details, item.details);
        // The details view is hidden when details is empty or null, leaving only the name shown.
        helper.setGone(R.id.tv_complains_details, TextUtils.isEmpty(item.details));
    }

}
