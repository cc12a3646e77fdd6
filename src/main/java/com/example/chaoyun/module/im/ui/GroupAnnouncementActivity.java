/*
 * Lets a user view and edit a group announcement and submit it for a server text check before
 * returning it. initView styles the title bar's right button, fills the edit box from the
 * "announcement" extra and keeps an "n/100" counter in step with typing. For a group master,
 * tapping the right button stores the text in content and starts a two-step chain:
 * requestServerTime first, then showContentView passes the returned timestamp to
 * requestTextVerify. The checked text from the verify reply is posted on EventBus and returned to
 * the caller with result code 2. Non-masters see a notice that opens an explanatory dialog when
 * tapped.
 */
package com.example.chaoyun.module.im.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import org.greenrobot.eventbus.EventBus;

import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.CheckVerifyVo;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.tencent.qcloud.tim.uikit.base.ImEvent;

import me.winds.widget.usage.TitleView;

public class GroupAnnouncementActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.et_input_announcement)
    public EditText etInputAnnouncement;
    @BindView(R.id.tv_title_right)
    public TextView tvTitleRight;
    @BindView(R.id.tv_input_announcement)
    public TextView tvInputAnnouncement;
    @BindView(R.id.tv_is_not_group_master)
    public TextView tvIsNotGroupMaster;
    /**
     * Defaults to false when the extra is missing. It decides both whether the notice is shown and
     * whether the right button does anything.
     */
    public boolean isGroupMaster;
    public String announcement;
    /**
     * Set only on the button tap, not while typing, and read later by requestTextVerify once the
     * server time arrives.
     */
    public String content;

    /**
     * initView calls length() on the announcement extra, so callers must pass a non-null string,
     * empty if there is none.
     */
    public static Intent getStartIntent(Context context, String announcement, boolean isGroupMaster) {
        return new Intent(context, GroupAnnouncementActivity.class)
                .putExtra("announcement", announcement)
                .putExtra("isGroupMaster", isGroupMaster);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_group_announcement));
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setBackgroundResource(R.drawable.shape_bg_red_v4);
        // Alpha 60 out of 255 makes only the background about a quarter opaque; the text keeps
        // full opacity.
        tvTitleRight.getBackground().setAlpha(60);
        tvTitleRight.setText(getString(R.string.s_completes));
        // The title bar (TitleView) is a RelativeLayout: the right text keeps its place on the right.
        android.widget.RelativeLayout.LayoutParams rightParams = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
        // Margin and padding go through AutoUtils so they scale with the screen like the rest of
        // the layout.
        rightParams.setMargins(0, 0, AutoUtils.getPercentHeightSize(30), 0);
        tvTitleRight.setPadding(AutoUtils.getPercentWidthSize(25), AutoUtils.getPercentHeightSize(15), AutoUtils.getPercentWidthSize(25), AutoUtils.getPercentHeightSize(15));
        tvTitleRight.setLayoutParams(rightParams);

        announcement = getIntent().getStringExtra("announcement");
        isGroupMaster = getIntent().getBooleanExtra("isGroupMaster", false);
        tvIsNotGroupMaster.setVisibility(isGroupMaster ? View.GONE : View.VISIBLE);
        etInputAnnouncement.setText(announcement);
        // The counter shows the current length over 100, e.g. "Hello" gives "5/100"; this code
        // only displays the count and does not cut the text.
        tvInputAnnouncement.setText(String.format("%1$s/100", announcement.length()));

        etInputAnnouncement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local shadows the content field, which keeps its old value until the next
                // button tap.
                String content = s.toString();
                tvInputAnnouncement.setText(String.format("%1$s/100", content.length()));
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_announcement;
    }

    @OnClick({R.id.tv_title_right, R.id.tv_is_not_group_master})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                // For non-masters the tap falls through to break and nothing is sent.
                if (isGroupMaster) {
                    content = etInputAnnouncement.getText().toString();
                    // isEmpty rejects only "", so text made of spaces still goes to the server.
                    if (TextUtils.isEmpty(content)) {
                        showToast(getString(R.string.s_enter_announcement));
                        return;
                    }
                    requestServerTime();
                }
                break;
            case R.id.tv_is_not_group_master:
                showNotGroupMasterDialog(getString(R.string.s_only_group));
                break;
        }
    }

    private void requestServerTime() {
        // The flag is set once before the chain starts and is not changed again by
        // requestTextVerify.
        presenter.setNeedDialog(true);
        presenter.postData("api/common/get_server_time.html", new RequestParams().getParams(), null, GetServerVo.class);
    }

    // The server timestamp is part of the text verification request
    private void requestTextVerify(long timestamp) {
        // The same timestamp, flg and contents are sent both as plain fields and inside rand_str,
        // which EncryptedParams builds with the user id added.
        presenter.postData("api/common/check_text_verify.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("flg", getString(R.string.s_group_announcement))
                        .put("contents", content)
                        .put("timestamp", timestamp)
                        .put("tag_id", 17)
                        .put("rand_str", new EncryptedParams().putUserId()
                                .put("timestamp", timestamp)
                                .put("flg", getString(R.string.s_group_announcement))
                                .put("contents", content)
                                .toEncryptedJson())
                        .getParams(),
                CheckVerifyVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        if (url.contains("api/common/get_server_time.html")) {
            // The verify request is sent only after the server-time reply arrives, so the
            // timestamp always comes from the server.
            requestTextVerify(((GetServerVo) baseVo).timestamp);
        } else if (url.contains("api/common/check_text_verify.html")) {
            CheckVerifyVo checkVerifyVo = (CheckVerifyVo) baseVo;
            // The text from the check reply, not the typed content, is what gets broadcast and
            // handed back.
            EventBus.getDefault().post(new ImEvent(18, checkVerifyVo.verify_contents, ""));
            Intent intent = new Intent();
            intent.putExtra("announcement", checkVerifyVo.verify_contents);
            // The caller gets result code 2 with the checked text under the "announcement" key.
            setResult(2, intent);
            finish();
        }
    }

    private void showNotGroupMasterDialog(String message) {
        // The anonymous dialog fills in the prompt and button text in help, and its only button
        // just dismisses it.
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.dialog_prompt, message);
                holder.setText(R.id.tv_determine, GroupAnnouncementActivity.this.getString(R.string.s_i_know));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
                // The dialog is 620 layout units wide, scaled by AutoUtils, with wrapped height,
                // and sits centred on screen.
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }
        };
        baseBottomDialog.show();
    }
}
