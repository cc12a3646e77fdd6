/*
 * Screen that only supplies the frame_activity layout to the wrapper MVP base class with a
 * CommonPresenter; the view setup, data loading and content callbacks are empty, so nothing is
 * initialised, fetched or shown beyond that layout.
 */
package com.example.chaoyun.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class SelectedFrameActivity extends WrapperMvpActivity<CommonPresenter> {
    @Override
    public int getViewLayout() {
        return R.layout.frame_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent intent) {

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String uri, BaseVo error) {

    }
}
