/*
 * Shows a confirmation page after a report, with a title chosen by the chat type in the start
 * intent. Every exit hands the same result back to the caller. getStartIntent stores the type
 * under "chatType" and initView reads it back. Both the return text and the title's left icon call
 * onBackPressedSupport, so each way out goes through one result-setting path.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class ReportSuccessActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.vp_tv_return)
    public TextView vp_tv_return;
    @BindView(R.id.iv_title_left)
    public ImageView iv_title_left;

    public int chatType;

    public static Intent getStartIntent(Context context, int type) {
        return new Intent(context, ReportSuccessActivity.class)
                .putExtra("chatType", type);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent extras) {
        // A missing extra reads as 0, which goes to the else branch like any value other than 1.
        chatType = extras.getIntExtra("chatType",0);
        if (chatType==1) {
            titleView.setTitle(getString(R.string.s_jbyhs));
        }else {
            titleView.setTitle(getString(R.string.s_jbqls));
        }


        // These clicks reuse the back handler instead of calling finish, so the result is set on
        // every exit path.
        vp_tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

    }

    @Override
    public void onBackPressedSupport() {

        Intent intent = new Intent();
        intent.putExtra("aaa","bbb");
        // setResult must run before finish, or the caller does not receive code 3 and this intent.
        setResult(3,intent);

        finish();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_report_success;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent extras) {

    }

    @Override
    public void showContentView(String title, BaseVo baseVo) {

    }
}
