/*
 * Lets the user edit their display name and save it for the current user id. The field is filled
 * from the "nick_name" extra, and a clear icon empties it. Save rejects only empty text, then
 * posts through the presenter. When the response for that URL arrives, the activity writes the new
 * name into the cached member info and finishes with result code 2.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.RequestParams;
import app.util2.BaseParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.MemberVo;

import me.winds.widget.usage.TitleView;

public class EditorNicknameActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.et_input_nickname)
    public EditText etInputNickname;

    public String nickname;
    /**
     * A missing extra leaves this null, and the field starts empty.
     */
    public String initialNickname;

    @Override
    public void initView(Bundle savedInstanceState, TitleView view, Intent intent) {
        view.setTitle(getString(R.string.s_nickname));

        initialNickname = getIntent().getStringExtra("nick_name");
        etInputNickname.setText(initialNickname);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_editor_nickname;
    }

    private void saveNickname() {
        nickname = etInputNickname.getText().toString();
        // Only empty text is rejected; whitespace such as " " passes this check and is sent.
        if (TextUtils.isEmpty(nickname)) {
            showToast(getString(R.string.s_please_enter_nickname));
        } else {
            // The body carries the user id and the name under "user_name"; the query params are
            // empty.
            presenter.postData("api/user/edit_user_name.html", new RequestParams().getParams(), new BaseParams().putUserId().put("user_name", nickname).getParams(), BaseVo.class);
        }
    }

    @OnClick({R.id.iv_delete_nickname, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_nickname:
                etInputNickname.setText("");
                break;
            case R.id.tv_save:
                saveNickname();
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/user/edit_user_name.html")) {
            showToast(getString(R.string.s_save_success));
            // The name saved at tap time goes into the cached member object, which is then stored
            // back through setMemberInfo.
            MemberVo memberInfo = WrapperApplication.getMemberInfo();
            memberInfo.nick_name = nickname;
            WrapperApplication.setMemberInfo(memberInfo);
            // No extras are returned, so the caller has to read the new name from the member info.
            setResult(2);
            finish();
        }
    }

    /**
     * The extra key must match the one initView reads.
     */
    public static Intent getIntent(Context context, String nickName) {
        return new Intent(context, EditorNicknameActivity.class).putExtra("nick_name", nickName);
    }
}
