/*
 * Activity that only supplies the activity_mall layout to WrapperMvpActivity; its view, data and
 * display hooks are empty, so no data reaches it and no content is filled in.
 */
package com.example.chaoyun.module.mall.ui;

import android.content.Intent;
import android.os.Bundle;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class MallActivity extends WrapperMvpActivity<CommonPresenter> {

    @Override
    public int getViewLayout() {
        return R.layout.activity_mall;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String pageIndex, BaseVo vo) {

    }


}
