/*
 * Screen that only inflates activity_red_envelope_get_details: initView, loadData and
 * showContentView are empty, so no request is made and no view is filled in.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class RedEnvelopeGetDetailsActivityV2 extends WrapperMvpActivity<CommonPresenter> {
    /**
     * The intent carries no extras, since nothing in this activity reads any.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, RedEnvelopeGetDetailsActivityV2.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_red_envelope_get_details;
    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }
}
