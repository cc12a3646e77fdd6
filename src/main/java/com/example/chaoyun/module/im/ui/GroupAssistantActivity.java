/*
 * Shows whether a group's welcome message is switched on and opens the editor for it. loadData
 * requests the welcome info for the group id taken from the intent, and showContentView stores the
 * reply in welcomeInfo and sets the status text from its state, where 1 means set. Tapping the row
 * starts SetGroupWelcomeActivity with the current welcomeInfo, and onActivityResult applies the
 * state and contents that come back.
 */
package com.example.chaoyun.module.im.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.GroupWelComInfoVo;

import me.winds.widget.usage.TitleView;

public class GroupAssistantActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.tv_ga_setting)
    public TextView tv_ga_setting;
    @BindView(R.id.ll_set_welcom_text)
    public LinearLayout ll_set_welcom_text;
    /**
     * Null until the welcome-info reply arrives, so a tap before then hands null to the editor.
     */
    public GroupWelComInfoVo welcomeInfo;
    public String groupId;

    /**
     * The "groupID" key must match the one read in initView.
     */
    public static Intent getIntent(Context context, String groupId) {
        return new Intent(context, GroupAssistantActivity.class).putExtra("groupID", groupId);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_assistant;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_qzl));
        groupId = getIntent().getStringExtra("groupID");
        ll_set_welcom_text.setOnClickListener(v -> {
            // Starts the editor with request code 2.
            startActivityForResult(SetGroupWelcomeActivity.getStartIntent(mActivity, groupId, welcomeInfo), 2);
        });
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState, Intent intent) {
        requestWelcomeInfo();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2 is checked, not the request code. The returned state and contents are
        // copied into welcomeInfo once it has loaded, so the next edit starts from the saved values.
        if (resultCode == 2 && data != null) {
            int state = data.getIntExtra("state", 0);
            if (welcomeInfo != null) {
                welcomeInfo.state = state;
                welcomeInfo.welcome_info = data.getStringExtra("contents");
            }
            // The status text follows the returned state even if welcomeInfo has not loaded: state
            // 1 shows set, and 0 or a missing extra shows not set.
            tv_ga_setting.setText(getString(state == 1 ? R.string.s_set_set : R.string.s_is_not_set));
        }
    }

    private void requestWelcomeInfo() {
        // No loading dialog is requested for this background fetch.
        presenter.setNeedDialog(false);
        presenter.postData(
                "api/im/get_welcome_info.html",
                new RequestParams().getParams(),
                new BaseParams().put("group_id", groupId).getParams(),
                GroupWelComInfoVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        if (url.contains("api/im/get_welcome_info.html")) {
            welcomeInfo = (GroupWelComInfoVo) baseVo;
            updateSettingText();
        }
    }

    private void updateSettingText() {
        tv_ga_setting.setText(getString(welcomeInfo.state == 1 ? R.string.s_set_set : R.string.s_is_not_set));
    }
}
