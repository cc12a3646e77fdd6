/*
 * Lets the user rename a group chat and returns the approved name to the caller. newIntent packs
 * the current name and a permission flag, and initView shows them with a live length counter under
 * the input. Tapping the confirm button runs checkAndSubmit, which stores the text in inputName
 * and starts a two-step chain through the presenter. First the server time is fetched, then
 * showContentView feeds that timestamp into a text verification request. When verification
 * returns, the verified text is sent back as the result and the activity closes.
 */
package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.util2.BaseParams;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.CheckVerifyVo;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.usage.TitleView;

import widget.style.auto.layout.util.AutoUtils;

/**
 * 修改群聊名称
 */
public class ModifyGroupChatNameActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.iv_mgc_img)
    public SelectableRoundedImageView ivMgcImg;
    @BindView(R.id.et_input_mgc_name)
    public EditText etInputMgcName;
    @BindView(R.id.tv_input_mgc_name)
    public TextView tvInputMgcName;
    @BindView(R.id.tv_is_not_group_master)
    public TextView tv_is_not_group_master;

    /**
     * Name passed in by the caller; checkAndSubmit compares the input against it to reject an
     * unchanged name.
     */
    public String groupName;
    /**
     * Text read at submit time and reused later by requestTextVerify, so it has to be set before
     * that request is built.
     */
    public String inputName;
    public boolean canModified;

    /**
     * Builds the launch intent; initView reads back the same extra keys "groupName" and
     * "canModified".
     */
    public static Intent newIntent(Context context,String groupName,boolean canModified){
        return new Intent(context, ModifyGroupChatNameActivity.class)
                .putExtra("groupName",groupName)
                .putExtra("canModified",canModified);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent lastIntent) {
        groupName = getIntent().getStringExtra("groupName");
        canModified = getIntent().getBooleanExtra("canModified",false);
        // The notice is visible only when the caller passed canModified as false; tapping it opens
        // the prompt dialog.
        tv_is_not_group_master.setVisibility(canModified?View.GONE:View.VISIBLE);
        etInputMgcName.setText(groupName);
        // The counter starts at the initial name's length, so a 4-character name shows "4/10".
        tvInputMgcName.setText(String.format("%1$s/10", groupName.length()));
        etInputMgcName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is untrimmed, so spaces count toward the shown length.
                String text = s.toString();
                // Empty input falls back to an explicit 0, so clearing the field shows "0/10";
                // typing "ab" shows "2/10".
                if (!TextUtils.isEmpty(text)) {
                    tvInputMgcName.setText(String.format("%1$s/10", text.length()));
                } else {
                    tvInputMgcName.setText(String.format("%1$s/10", 0));
                }
            }
        });
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_modify_group_chat_name;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent lastIntent) {

    }

    @OnClick({R.id.tv_is_not_group_master, R.id.tv_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_is_not_group_master:
                showPromptDialog(getString(R.string.s_only_group_zhu));
                break;
            case R.id.tv_determine:
                checkAndSubmit();
                break;
        }
    }

    /**
     * 校验并提交
     */
    private void checkAndSubmit() {
        inputName = etInputMgcName.getText().toString();
        // Empty input and input identical to the current name are both rejected with a toast
        // before any network call is made.
        if (TextUtils.isEmpty(inputName)) {
            showToast(getString(R.string.s_please_input_group_name));
            return;
        }
        if (groupName.equals(inputName)){
            showToast(getString(R.string.s_no_group_name));
            return;
        }
        // Submission goes through the server-time request first, because the verify request needs
        // that timestamp.
        requestServerTime();

    }


    private void requestServerTime() {
        presenter.setNeedDialog(true);
        // Starts the chain; the response arrives in showContentView, which passes its timestamp on
        // to requestTextVerify.
        presenter.postData("api/common/get_server_time.html", new RequestParams().getParams(), null, GetServerVo.class);

    }

    private void requestTextVerify(long timestamp) {
        // Sends the name in plain fields plus rand_str, an encrypted JSON of the user id with the
        // same timestamp, flg and contents, so both copies carry the timestamp value passed in
        // here.
        presenter.postData("api/common/check_text_verify.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("flg", getString(R.string.s_group_chat_name))
                        .put("contents", inputName)
                        .put("timestamp", timestamp)
                        .put("tag_id", 16)
                        .put("rand_str", new EncryptedParams().putUserId()
                                .put("timestamp", timestamp)
                                .put("flg", getString(R.string.s_group_chat_name))
                                .put("contents", inputName)
                                .toEncryptedJson())
                        .getParams(), CheckVerifyVo.class);
    }

    /**
     * Shows a centred prompt with the given text and a single button that only dismisses it;
     * touches outside the dialog do not close it.
     */
    private void showPromptDialog(String content) {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.dialog_prompt, content);
                holder.setText(R.id.tv_determine, ModifyGroupChatNameActivity.this.getString(R.string.s_i_know));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                            default:
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Calls the four-argument variant to size the dialog to a scaled width of 620 and
                // a content-wrapping height, centred on screen.
                setDialogParams(dialog, AutoUtils.scaleSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }
        }.show();
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Responses are routed by matching the request path inside the URL, so each branch handles
        // one step of the chain.
        if (url.contains("api/common/get_server_time.html")) {
            GetServerVo getServerVo = (GetServerVo) baseVo;
            requestTextVerify(getServerVo.timestamp);
        } else if (url.contains("api/common/check_text_verify.html")) {
            CheckVerifyVo checkVerifyVo = (CheckVerifyVo) baseVo;
            Intent intent = new Intent();
            // The result carries the server's verify_contents, not the raw inputName, under the
            // "groupName" key with result code 2.
            intent.putExtra("groupName", checkVerifyVo.verify_contents);
            setResult(2,intent);
            finish();
        }

    }
}
