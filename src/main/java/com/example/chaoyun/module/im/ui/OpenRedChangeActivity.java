/*
 * Screen that only inflates activity_open_red_change. Loading and view setup do nothing, and
 * content updates go straight to the WrapperStatusActivity base.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Intent;
import android.os.Bundle;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class OpenRedChangeActivity extends WrapperStatusActivity<CommonPresenter> {
    @Override
    public int getViewLayout() {
        return R.layout.activity_open_red_change;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
    }

    @Override
    public void showContentView(String key, BaseVo dataStore) {
        // Only the base class handles the data; no view here reacts to it.
        super.showContentView(key, dataStore);

    }
}
