/*
 * Shows the result of a real-name authentication attempt, chosen by the int "type" extra that
 * newIntent passes in. A TYPE_FAILED value swaps in a warning icon and a failure title and hides
 * the description. Any other value keeps the layout's own content and marks the cached user as
 * authenticated. No request is made, and the single button just closes the screen.
 */
package com.example.chaoyun.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class RealStatusActivity extends WrapperMvpActivity<CommonPresenter> {

    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = -1;
    @BindView(R.id.iv_real_satus_img)
    public ImageView ivRealSatusImg;
    @BindView(R.id.tv_real_status_name)
    public TextView tvRealStatusName;
    @BindView(R.id.tv_real_status_des)
    public TextView tvRealStatusDes;
    public int type;

    /**
     * Stores the status under the key "type", which initView reads back.
     */
    public static Intent newIntent(Context context, int status) {
        return new Intent(context, RealStatusActivity.class).putExtra("type", status);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_real_name_authentication));
        // A missing extra defaults to 0, which equals TYPE_SUCCESS, so it takes the success
        // branch. A status of 3 does too, since only -1 is checked.
        type = getIntent().getIntExtra("type", 0);
        if (type == TYPE_FAILED) {
            ivRealSatusImg.setImageResource(R.mipmap.icon_warn_msg);
            tvRealStatusName.setText(getString(R.string.s_authentication_failed));
            tvRealStatusDes.setVisibility(View.GONE);
        } else {
            // Mark the cached user as authenticated
            UserInfoVo userInfoVo = WrapperApplication.getUserInfo();
            // The cached user must exist, because its field is written without a check. The
            // changed object is then stored again through setUserInfo.
            userInfoVo.auth_status = 1;
            WrapperApplication.setUserInfo(userInfoVo);
        }

    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_real_status;
    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }


    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        finish();
    }
}
