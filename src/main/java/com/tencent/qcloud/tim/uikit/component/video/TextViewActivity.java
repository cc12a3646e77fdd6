/*
 * Activity that shows one string from its launch intent and closes when that text is tapped.
 * getIntent(Context, String) stores the text under the "text" extra, and initView reads it back,
 * sets up the status bar with dark font and fills the TextView. loadData and showContentView do
 * nothing.
 */
package com.tencent.qcloud.tim.uikit.component.video;

import app.ui.presenter.BasePresenter;
import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.tencent.qcloud.tim.uikit.R;

import me.winds.widget.usage.TitleView;

public class TextViewActivity extends WrapperMvpActivity<BasePresenter> {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a non-activity context, such as the
     * application context.
     */
    public static Intent getIntent(Context context, String text) {
        return new Intent(context, TextViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("text", text);
    }

    public TextView tv_text;
    public String text;
    public View status_bar_view;

    @Override
    public int getViewLayout() {
        return R.layout.activity_text_view;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        // A missing extra yields null, which setText displays as empty text.
        text = getIntent().getStringExtra("text");
        status_bar_view = findViewById(R.id.status_bar_view);
        StatusBarHelper.with(this).setDarkFont(true).setStatusBarView(status_bar_view).init();
        tv_text = findViewById(R.id.tv_text);
        tv_text.setText(text);
        // A TextView only scrolls as a marquee while selected, if its layout enables marquee.
        tv_text.setSelected(true);
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void showContentView(String action, BaseVo baseVo) {

    }
}
