/*
 * Renders balance change records: an image with a red-packet placeholder, a title, a signed
 * amount, the creation time and a short status line.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.ChangeListVo;
import com.joooonho.SelectableRoundedImageView;

/**
 * 变更列表
 */
public class ChangeAdapter extends BaseQuickAdapter<ChangeListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {

    public ChangeAdapter() {
        super(R.layout.item_change);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, ChangeListVo.ListBean item) {
        SelectableRoundedImageView imageView = helper.getView(R.id.iv_change);
        ImageLoader.loadImageWithPlaceholder(getContext(),imageView,item.image,R.mipmap.redpacket);
        helper.setText(R.id.tv_change_name,item.title);
        TextView uirTv = helper.getView(R.id.tv_change_num);
        // change_mode 1 counts as an addition and gets a leading plus with the TextView selected;
        // every other mode gets a minus, e.g. amount "5.00" becomes "-5.00". Both branches set the
        // selected state explicitly because recycled views would otherwise keep the previous row's
        // state.
        if (item.change_mode == 1){
            uirTv.setSelected(true);
            uirTv.setText(String.format("+%1$s",item.amount));
        }else {
            uirTv.setSelected(false);
            uirTv.setText(String.format("-%1$s",item.amount));
        }
        helper.setText(R.id.tv_date,item.create_time);

        helper.setText(R.id.tv_c_status,item.brief);
    }
}
