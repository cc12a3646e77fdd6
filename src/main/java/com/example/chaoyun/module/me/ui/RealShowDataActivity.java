/*
 * Shows the user's stored real-name authentication details as read-only text. loadData posts one
 * request to the auth-info endpoint, and when the response arrives, showContentView fills four
 * text views from the returned AuthInfoVo. The four views are @BindView fields that the matching
 * ViewBinding class fills in.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.RequestParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.AuthInfoVo;

import me.winds.widget.usage.TitleView;

public class RealShowDataActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.tv_real_name)
    public TextView tvRealName;
    @BindView(R.id.tv_real_type)
    public TextView tvRealType;
    @BindView(R.id.tv_real_car_id)
    public TextView tvRealCarId;
    @BindView(R.id.tv_real_zp)
    public TextView tvRealZp;

    /**
     * Needs no extras, because the screen fetches everything it shows.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, RealShowDataActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_real_name_authentication));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.setNeedDialog(false);
        // Sends the default params from a fresh RequestParams with a null third argument. It names
        // AuthInfoVo.class as the response type, which the cast in showContentView relies on.
        presenter.postData(
                "api/user_auth/get_auth_info",
                new RequestParams().getParams(),
                null,
                AuthInfoVo.class
        );
    }


    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Matches on a substring of the request url, so only responses from this endpoint are cast
        // and displayed; the base handling above runs first for every response.
        if (url.contains("api/user_auth/get_auth_info")) {
            AuthInfoVo authInfoVo = (AuthInfoVo) vo;
            tvRealName.setText(authInfoVo.real_name);
            tvRealType.setText(authInfoVo.idcard_type_name);
            tvRealCarId.setText(authInfoVo.idcard_no);
            tvRealZp.setText(authInfoVo.idcard_img);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_real_show_data;
    }
}
