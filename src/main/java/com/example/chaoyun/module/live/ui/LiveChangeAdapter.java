/*
 * Fills one row of the change-record list for each LiveChangeDetailsVo.ListDTO, showing an image,
 * the title, a signed amount, the creation time and a brief. It also implements LoadMoreModule, so
 * the host page can append further pages through getLoadMoreModule.
 */
package com.example.chaoyun.module.live.ui;

import app.cache.core.ImageLoader;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.LiveChangeDetailsVo;
import com.joooonho.SelectableRoundedImageView;

public class LiveChangeAdapter extends BaseQuickAdapter<LiveChangeDetailsVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

    public LiveChangeAdapter() {
        super(R.layout.item_change);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, LiveChangeDetailsVo.ListDTO item) {
        SelectableRoundedImageView selectableRoundedImageView = helper.getView(R.id.iv_change);
        ImageLoader.loadImage(getContext(), item.image, com.example.chaoyun.R.mipmap.redpacket, selectableRoundedImageView);
        helper.setText(R.id.tv_change_name, item.title);
        TextView tv_change_num = helper.getView(R.id.tv_change_num);

        // change_mode 1 marks the amount as incoming: the row is selected and an amount of 5 shows
        // "+5". Any other value, including 0, clears selection and shows "-5", so state-based
        // styling in the layout can tell them apart.
        if (item.change_mode == 1) {
            tv_change_num.setSelected(true);
            tv_change_num.setText(String.format("+%1$s", item.amount));
        } else {
            tv_change_num.setSelected(false);
            tv_change_num.setText(String.format("-%1$s", item.amount));
        }

        helper.setText(R.id.tv_date, item.create_time);
        helper.setText(R.id.tv_c_status, item.brief);
    }
}
