/*
 * Fills the platform header row in the message list from one PlatformBaseVo: picture, name,
 * description, follower count and company name. It also wires the company row to a
 * CompanyClickListener, which reads this helper's activity and vo.
 */
package com.example.chaoyun.module.news.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;

public class PlatformTitleHelper implements ViewHolderCallback {
    public final PlatformBaseVo vo;
    public final PlatformActivity activity;

    public PlatformTitleHelper(PlatformActivity activity, PlatformBaseVo vo) {
        this.activity = activity;
        this.vo = vo;

    }

    @Override
    public void help(ViewHolder holder) {
        ImageLoader.loadImage(PlatformActivity.getActivity(activity), vo.platform_picture, ((ImageView) holder.findView(R.id.iv_platform_img)));
        holder.setText(R.id.tv_p_name, vo.platform_name);
        holder.setText(R.id.tv_p_details, vo.description);
        // The localized template receives the follower count as its only format argument, so the
        // string resource needs a matching placeholder.
        holder.setText(R.id.tv_p_focus_on, String.format(activity.getString(R.string.s_friends_attention), vo.like_the_platform_friends));
        holder.setText(R.id.tv_p_company, vo.enterprise_name);
        //公司点击事件
        holder.setOnClickListener(R.id.ll_p_company, new CompanyClickListener(this));

    }

}
