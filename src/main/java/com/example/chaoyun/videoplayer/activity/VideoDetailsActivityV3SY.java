/*
 * Activity that only supplies its layout, activity_video_details_sy, to the WrapperMvpActivity
 * base. Its view, data and content callbacks are empty, so what it shows comes from that layout
 * and the base class, and newIntent builds a launch intent with no extras.
 */
package com.example.chaoyun.videoplayer.activity;

import app.login.realname.RealNameLoginHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;

import me.winds.widget.usage.TitleView;

public class VideoDetailsActivityV3SY extends WrapperMvpActivity<RealNameLoginHandler> {

    @Override
    public int getViewLayout() {
        return R.layout.activity_video_details_sy;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String code, BaseVo entity) {

    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, VideoDetailsActivityV3SY.class);
        return intent;
    }


}
