/*
 * Host activity that reads video query parameters from its launch intent and places a
 * VideoDetailsFragmentSY built from them in the rl_video_activity container. The static builders
 * create the launch intents. initView reads the extras back, adds the fragment only when the
 * container is empty, and posts a FlagHolder(true) event on the default EventBus. The title's back
 * image finishes the activity.
 */
package com.example.chaoyun.videoplayer.activity;

import app.common.base.event.model.FlagHolder;
import app.statusbar.core.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class VideoDetailsActivityV3 extends WrapperMvpActivity<CommonPresenter> {

    public String videoId;
    public String userId;
    public int type;
    public String condition;
    public String keyword;

    public static Intent newIntent(Context context, String videoId, String userId, int type) {
        return new Intent(context, VideoDetailsActivityV3.class)
                .putExtra("video_id", videoId).putExtra("user_id", userId).putExtra("type", type);
    }


    //带条件
    public static Intent newIntentWithCondition(Context context, String videoId, String userId, String condition, int type) {
        return new Intent(context, VideoDetailsActivityV3.class)
                .putExtra("video_id", videoId).putExtra("user_id", userId).putExtra("type", type).putExtra("condition", condition);
    }

    /**
     * The keyword is stored as the condition extra, and none of these builders sets the keyword
     * extra, so initView reads null for keyword with each of them.
     */
    public static Intent getIntent(Context context, String keyword) {
        return new Intent(context, VideoDetailsActivityV3.class).putExtra("condition", keyword);
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_video_details_v3;
    }

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String code, BaseVo entity) {

    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        StatusBarHelper.with(this).setDarkFont(false).setFitsWindow(false).init();

        videoId = getIntent().getStringExtra("video_id");
        userId = getIntent().getStringExtra("user_id");
        // type falls back to 1 when the intent has no such extra, as with getIntent(context,
        // keyword).
        type = getIntent().getIntExtra("type", 1);
        condition = getIntent().getStringExtra("condition");
        keyword = getIntent().getStringExtra("keyword");
        // The fragment is created on every call, even when the check below finds the container
        // filled and it goes unused.
        VideoDetailsFragmentSY videoDetailsFragmentSY = VideoDetailsFragmentSY.newInstance(videoId, userId, condition, keyword, type);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment, so this check keeps
        // a second copy from being added.
        if (fragmentManager.findFragmentById(R.id.rl_video_activity) == null) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.rl_video_activity, videoDetailsFragmentSY);
            // commitAllowingStateLoss lets the add go through after state has been saved, but the
            // add is then lost if that saved state is restored.
            beginTransaction.commitAllowingStateLoss();
        }
        // Posted on every initView, including after recreation, whether or not a fragment was
        // added.
        EventBus.getDefault().post(new FlagHolder(true));
    }


    @OnClick(R.id.iv_title_lefts_vd)
    public void onClick() {
        finish();
    }
}
