/*
 * Lets the user edit a nickname and send it to the server as "weixin_name". initView fills the
 * field from the "nick_name" extra and keeps a character counter in step with the text. Tapping
 * save checks that the text is not empty and posts it through the presenter. When the response for
 * that URL arrives, the activity returns the sent name to its caller with result code 2 and
 * finishes.
 */
package com.example.chaoyun.module.me.ui;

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

import me.winds.widget.usage.TitleView;

public class EditorAnchorUsernameActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.et_input_nickname)
    public EditText etInputNickname;
    @BindView(R.id.tv_input_numbers)
    public TextView tv_input_numbers;

    public String originalNickname;
    /**
     * Holds the name as it was when save was tapped, so that exact value is returned when the
     * response arrives.
     */
    public String userName;

    @Override
    public void initView(Bundle savedInstanceState, TitleView view, Intent intent) {
        view.setTitle("修改昵称");
        originalNickname = getIntent().getStringExtra("nick_name");
        etInputNickname.setText(originalNickname);
        // The counter is set directly here because the watcher is added only after setText, so it
        // does not fire for the initial text; "Tom" shows "3".
        tv_input_numbers.setText(TextUtils.isEmpty(originalNickname) ? "0" : originalNickname.length() + "");
        etInputNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length of the current text, or "0" once the field is emptied.
                if (!TextUtils.isEmpty(s.toString())) {
                    tv_input_numbers.setText(String.valueOf(s.length()));
                } else {
                    tv_input_numbers.setText("0");
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_editor_anchor_user_name;
    }

    private void saveUsername() {
        userName = etInputNickname.getText().toString();
        // Empty input only shows a toast and sends nothing.
        if (TextUtils.isEmpty(userName)) {
            showToast(getString(R.string.s_please_enter_nickname));
        } else {
            BaseParams baseParams = new BaseParams();
            // The request starts from the stored user info, and the new name is added under
            // "weixin_name".
            baseParams.putUserInfo();
            baseParams.put("weixin_name", userName);
            // Turns off the presenter's dialog flag for this request only.
            presenter.setNeedDialog(false);
            presenter.postData(true, "siyu_video/api/index.php?m=video&a=plat_user_change", null, baseParams.getParams(), BaseVo.class);
        }
    }

    @OnClick({R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                saveUsername();
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // The response is matched by the same path string that was posted, so both must change
        // together.
        if (url.contains("siyu_video/api/index.php?m=video&a=plat_user_change")) {
            showToast(getString(R.string.s_save_success), R.mipmap.gous);
            Intent intent = new Intent();
            intent.putExtra("user_name", userName);
            // The caller gets result code 2 and reads the new name from the "user_name" extra.
            setResult(2, intent);
            finish();
        }
    }

    /**
     * The "nick_name" key must match the one initView reads back.
     */
    public static Intent getIntent(Context context, String nickName) {
        return new Intent(context, EditorAnchorUsernameActivity.class).putExtra("nick_name", nickName);
    }
}
