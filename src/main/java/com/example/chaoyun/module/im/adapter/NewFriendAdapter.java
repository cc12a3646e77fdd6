/*
 * Binds friend-request rows: each row shows the requester's avatar with corner radius 4, the
 * nickname and the request wording, a status label chosen from isAdd and type, and a time-group
 * header. The header depends on the previous item in the adapter's data, so rows sharing an
 * isWithinThreeDays value must sit next to each other for the grouping to read correctly.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.greendaos.entity.NewFriendVo;
import com.joooonho.SelectableRoundedImageView;

public class NewFriendAdapter extends BaseQuickAdapter<NewFriendVo, BaseRecyclerHolder> implements LoadMoreModule {
    public NewFriendAdapter() {
        super(R.layout.item_news_friend);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, NewFriendVo item) {
        ImageLoader.loadImage(getContext(), helper.getView(R.id.iv_new_friend_img), item.faceUrl);
        IconShapeHelper.applyIconShapeWithRadius((SelectableRoundedImageView) helper.getView(R.id.iv_new_friend_img), 4);
        helper.setText(R.id.tv_new_friend_name, item.nickName);
        helper.setText(R.id.tv_new_friend_msg, item.addWording);
        // With isAdd 1 the verification label is gone and the added label shows, with 0 it is the
        // reverse, and any other value leaves both labels visible.
        helper.setGone(R.id.tv_through_verification, item.isAdd==1);
        helper.setGone(R.id.tv_have_been_added, item.isAdd==0);

        // Only type 2 gets the waiting text, while 1 and every other value show the
        // through-verification text.
        int type = item.type;
        if (type == 1) {
            helper.setText(R.id.tv_through_verification, getContext().getString(R.string.s_through_verification));
        }else if(type == 2){
            helper.setText(R.id.tv_through_verification, getContext().getString(R.string.s_waiting_validation));
        }else {
            helper.setText(R.id.tv_through_verification, getContext().getString(R.string.s_through_verification));
        }

        TextView textView = helper.getView(R.id.tv_new_friend_eg);
        // The header shows on row 0 and wherever isWithinThreeDays differs from the previous item,
        // so values 1,1,0 show headers at rows 0 and 2 only.
        int itemPosition = this.getItemPosition(item);
        if (itemPosition != 0 && item.isWithinThreeDays == getItem(itemPosition - 1).isWithinThreeDays){
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
        }

        if (item.isWithinThreeDays==0){
            textView.setText(getContext().getString(R.string.s_nearly_three_days));
        }else if(item.isWithinThreeDays==1){
            textView.setText(getContext().getString(R.string.s_nearly_day));
        }else {
            textView.setText(getContext().getString(R.string.s_three_days_ago));
        }
    }
}
