/*
 * Chat-background settings screen built on the base MVP activity with the shared CommonPresenter;
 * getViewLayout supplies the activity_chat_background layout, and the remaining overrides of the
 * base class's view, data and result hooks do nothing here.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Intent;
import android.os.Bundle;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

/**
 * 功能描述: 设置聊天背景
 */
public class ChatBackgroundActivity extends WrapperMvpActivity<CommonPresenter> {
    @Override
    public int getViewLayout() {
        return R.layout.activity_chat_background;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String flag, BaseVo vo) {

    }
}
