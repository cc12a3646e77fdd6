/*
 * Shows the agreement page as a fixed layout with a titled bar and makes no network requests.
 */
package com.example.chaoyun.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class AgreementActivity  extends WrapperMvpActivity<CommonPresenter> {

    public static Intent createIntent(Context context) {
        return new Intent(context, AgreementActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_agreement));
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_agreement;
    }

    /**
     * Nothing is loaded, so this and showContentView stay empty.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String requestCode, BaseVo bean) {

    }
}
