/*
 * Binds each nearby user to a row with a rounded avatar, nickname, gender icon and distance text.
 * Users with level_val equal to 1 get their avatar and name overwritten at the end of convert with
 * the default avatar and "*".
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.im.vo.NearUserVo;
import com.joooonho.SelectableRoundedImageView;

public class NearFriendAdapter extends BaseQuickAdapter<NearUserVo.ListBean,BaseRecyclerHolder> implements LoadMoreModule {

    public NearFriendAdapter() {
        super(R.layout.item_near_friend);
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void convert(BaseRecyclerHolder helper, NearUserVo.ListBean data) {

        SelectableRoundedImageView selectedBook = helper.getView(R.id.iv_near_img);
        IconShapeHelper.applyIconShapeWithRadius(selectedBook, 4);
        ImageLoader.loadImage(getContext(),(ImageView) helper.getView(R.id.iv_near_img), data.header_image,R.drawable.default_avatar_set_up);

        helper.setText(R.id.tv_near_name,data.nick_name);

        ImageView imageView = helper.getView(R.id.iv_near_sex);
        // gender 0 hides the icon. Any other value shows it, and the selected state tells the
        // genders apart: 1 gives not selected, 2 or more gives selected.
        if (data.gender==0){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setSelected(data.gender>1);
        }
        // distance is set as given, with no formatting or unit conversion here.
        helper.setText(R.id.tv_near_distance,data.distance);

        // This runs after the real avatar and name were set, so the masking load and "*" are
        // issued last for the same views.
        if (data.level_val==1){
            ImageLoader.loadImage(getContext(),(ImageView) helper.getView(R.id.iv_near_img), "",R.drawable.default_avatar_set_up);
            helper.setText(R.id.tv_near_name,"*");
        }

    }
}
