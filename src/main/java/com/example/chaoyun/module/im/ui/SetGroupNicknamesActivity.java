/*
 * Lets the user edit a group nickname and hands the accepted value back to the caller. The old
 * name arrives as the "nikeName" extra and fills the input and a live "n/20" length counter.
 * Confirming starts a two-step chain through the shared presenter: a server-time request, whose
 * response triggers a text-verification post stamped with that time. The verification response
 * returns the server's text with result code 2 and closes the screen. Both responses arrive in
 * showContentView and are told apart by URL, so the requests must run in that order.
 */
package com.example.chaoyun.module.im.ui;

import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.util2.BaseParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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

import me.winds.widget.usage.TitleView;

public class SetGroupNicknamesActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.et_input_mgc_name)
    public EditText etInputMgcName;
    @BindView(R.id.tv_input_mgc_name)
    public TextView tvInputMgcName;
    /**
     * 修改前名字
     */
    public String originalNickname;
    /**
     * 输入的名字
     */
    public String inputNickname;

    /**
     * Builds the launch intent; the nickname goes under the "nikeName" key, which initView reads
     * back, so both places must change together.
     */
    public static Intent getIntent(Context context, String s) {
        return new Intent(context, SetGroupNicknamesActivity.class).putExtra("nikeName", s);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        originalNickname = getIntent().getStringExtra("nikeName");
        etInputMgcName.setText(originalNickname);
        // A null or empty name shows 0/20, and any other name shows its character count, e.g.
        // "Alice" gives 5/20; the 20 is only displayed and is not checked by this code.
        tvInputMgcName.setText(String.format("%1$s/20", !TextUtils.isEmpty(originalNickname) ? originalNickname.length() : 0));
        etInputMgcName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the counter from the whole text after every edit, so pasting or
                // deleting several characters at once still gives the right count.
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    tvInputMgcName.setText(String.format("%1$s/20", text.length()));
                } else {
                    tvInputMgcName.setText(String.format("%1$s/20", 0));
                }

            }
        });

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Responses are dispatched by matching part of the request URL, so these strings must stay
        // identical to the paths posted in requestServerTime and checkNicknameVerify.
        if (url.contains("api/common/get_server_time.html")) {
            GetServerVo serverVo = (GetServerVo) vo;
            checkNicknameVerify(serverVo.timestamp);
        } else if (url.contains("api/common/check_text_verify.html")) {
            CheckVerifyVo verifyVo = (CheckVerifyVo) vo;
            // 成功
            Intent intent = new Intent();
            // Returns the server's verify_contents rather than the local input, under
            // "group_nikeName" with result code 2, so the caller must read that key and that code.
            intent.putExtra("group_nikeName", verifyVo.verify_contents);
            setResult(2, intent);
            showToast(getString(R.string.s_modify_success));
            finish();
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_modify_this_group_chat_nike_name;
    }

    @OnClick(R.id.tv_determine)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_determine) {
            submitNickname();
        }
    }

    /**
     * 提交昵称
     */
    private void submitNickname() {
        inputNickname = etInputMgcName.getText().toString();
        // Stops before any request when the field is empty or unchanged, e.g. original "Bob" and
        // input "Bob" only shows a toast.
        if (TextUtils.isEmpty(inputNickname)) {
            showToast(getString(R.string.s_my_nickname));
            return;
        }
        if (inputNickname.equals(originalNickname)) {
            showToast(getString(R.string.s_xiagntong_nicheng));
            return;
        }
        requestServerTime();
    }

    /**
     * 检验昵称是否合法
     */
    private void checkNicknameVerify(long timestamp) {
        // Called only from the server-time response. It reads inputNickname, which submitNickname
        // stored before the chain began, and sends the flag, text and timestamp as plain fields.
        // The same values go again inside rand_str, together with the user id, through
        // EncryptedParams.toEncryptedJson.
        presenter.postData("api/common/check_text_verify.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("flg", getString(R.string.s_nickname))
                        .put("contents", inputNickname)
                        .put("timestamp", timestamp)
                        .put("tag_id", 20)
                        .put("rand_str", new EncryptedParams()
                                .putUserId()
                                .put("timestamp", timestamp)
                                .put("flg", getString(R.string.s_nickname))
                                .put("contents", inputNickname)
                                .toEncryptedJson())
                        .getParams(),
                CheckVerifyVo.class);
    }

    /**
     * 获取服务器时间
     */
    private void requestServerTime() {
        // Turns on the presenter's loading dialog before the first request of the chain.
        presenter.setNeedDialog(true);
        presenter.postData("api/common/get_server_time.html", new RequestParams().getParams(), null, GetServerVo.class);
    }
}
