/*
 * Lets the user change a friend's remark in three network steps that run one after another through
 * showContentView. A Save tap runs submitRemark, which stores the edited text in newRemark and
 * asks for the server time. The time response starts a text check that sends newRemark with that
 * timestamp. The check response passes the server's returned text to updateFriendRemark, which
 * writes it to the IM friendship profile. On success the local friend row is updated, the result
 * is set and the screen closes, while a counter under the input shows the text length as the user
 * types.
 */
package com.example.chaoyun.module.im.ui;

import app.data.db.ChatDbManager;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.EncryptedParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.im.vo.CheckVerifyVo;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import me.winds.widget.usage.TitleView;

public class SettingRemarkActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.et_input_signature)
    public EditText etInputSignature;
    @BindView(R.id.tv_signature_number)
    public TextView tvSignatureNumber;

    /**
     * userId and oldRemark come from the launching intent in initView. newRemark is filled by
     * submitRemark, read by requestTextVerify, and then replaced by the server-checked text in
     * updateFriendRemark.
     */
    public String userId;
    public String oldRemark;
    public String newRemark;
    /**
     * Length of the current input, shown by the counter in the form length/10.
     */
    public int signatureLength;

    /**
     * Builds the launch intent; the extra keys used here must match the ones read back in
     * initView.
     */
    public static Intent createIntent(Context context, String userId, String remark) {
        return new Intent(context, SettingRemarkActivity.class).putExtra("user_id", userId).putExtra("user_remark", remark);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_setting_remark;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_setting_remark));
        userId = getIntent().getStringExtra("user_id");
        oldRemark = getIntent().getStringExtra("user_remark");
        // The text is set before the watcher is added, so the watcher does not run for it; the
        // block after the watcher sets the counter for the initial remark instead.
        etInputSignature.setText(oldRemark);
        etInputSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Empty or cleared input gives 0, otherwise the count is the character length, so
                // typing "hello" shows "5/10".
                if (!TextUtils.isEmpty(content)) {
                    signatureLength = content.length();
                } else {
                    signatureLength = 0;
                }
                tvSignatureNumber.setText(String.format("%1$s/10", signatureLength));
            }
        });
        // With no initial remark the counter keeps whatever text the layout gives it until the
        // user types.
        if (!TextUtils.isEmpty(oldRemark)) {
            signatureLength = oldRemark.length();
            tvSignatureNumber.setText(String.format("%1$s/10", signatureLength));
        }
    }

    @Override
    public void showContentView(String requestCode, BaseVo baseVo) {
        // Responses are matched by a substring of the request path, and each branch moves the
        // chain forward: the server time leads to the text check, and the check result leads to
        // the remark update. Other request codes are ignored.
        if (requestCode.contains("api/common/get_server_time.html")) {
            GetServerVo getServerVo = (GetServerVo) baseVo;
            requestTextVerify(getServerVo.timestamp);
        } else if (requestCode.contains("api/common/check_text_verify.html")) {
            CheckVerifyVo verifyVo = (CheckVerifyVo) baseVo;
            updateFriendRemark(verifyVo.verify_contents);
        }
    }

    private void requestServerTime() {
        presenter.setNeedDialog(true);
        RequestParams requestParams = new RequestParams();
        presenter.postData("api/common/get_server_time.html", requestParams.getParams(), null, GetServerVo.class);
    }

    /**
     * Sends the new remark for checking together with the server timestamp. The timestamp, remark
     * and label go both as plain fields and, together with the user id, inside the encrypted
     * rand_str value, with the same values in both copies.
     */
    private void requestTextVerify(long timestamp) {
        RequestParams requestParams = new RequestParams();
        BaseParams baseParams = new BaseParams();
        baseParams.put("flg", getString(R.string.s_remark));
        baseParams.put("contents", newRemark);
        baseParams.put("timestamp", timestamp);
        baseParams.put("tag_id", 18);

        EncryptedParams params2 = new EncryptedParams();
        params2.putUserId();
        params2.put("timestamp", timestamp);
        params2.put("flg", getString(R.string.s_remark));
        params2.put("contents", newRemark);
        baseParams.put("rand_str", params2.toEncryptedJson());

        presenter.postData("api/common/check_text_verify.html", requestParams.getParams(), baseParams.getParams(), CheckVerifyVo.class);
    }

    /**
     * Shows a toast and makes no request when the input is empty or equals the remark passed in.
     * Otherwise it starts the chain with the server-time request.
     */
    private void submitRemark() {
        newRemark = etInputSignature.getText().toString();
        if (TextUtils.isEmpty(newRemark)) {
            showToast(getString(R.string.s_setting_remark_input));
            return;
        }
        if(newRemark.equals(oldRemark)){
            showToast(getString(R.string.s_no_please_enter_remarks));
            return;
        }

        requestServerTime();
    }

    private void updateFriendRemark(String verify_contents) {
        // The remark saved to IM and to the local row is the text returned by the check, which may
        // differ from what was typed.
        newRemark = verify_contents;
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.setUserID(userId);
        // 设置好友备注
        info.setFriendRemark(verify_contents);
        WrapperApplication.getImManager();
        V2TIMManager.getFriendshipManager().setFriendInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                showToast(getString(R.string.s_set_success));
                // Result code 24 with the "remark" extra returns the checked text to the caller. The
                // local friend row is updated before the screen closes.
                setResult(24, new Intent().putExtra("remark", newRemark));
                FriendBean friend = ChatDbManager.getFriend(userId);
                // The local FriendBean keeps the remark in its nickName field.
                friend.nickName = newRemark;
                ChatDbManager.saveFriend(friend);

                finish();
            }

            @Override
            public void onError(int code, String desc) {
                String logStr = "修改备注失败 " + "错误" + desc;
                // Code 30001 shows the blocked message. Any other failure shows the error text
                // and leaves the screen open.
                if (code == 30001) {
                    showToast(getString(R.string.s_been_blocked));
                } else {
                    showToast(logStr);
                }
            }
        });
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        submitRemark();
    }
}
