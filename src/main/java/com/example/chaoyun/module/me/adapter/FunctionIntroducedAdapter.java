/*
 * Adapter over plain strings for the item_function layout, with load-more support; convert binds
 * nothing, so every row shows only the layout's static content.
 */
package com.example.chaoyun.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;

public class FunctionIntroducedAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> implements LoadMoreModule {

    public FunctionIntroducedAdapter() {
        super(R.layout.item_function);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, String item) {

    }

}
