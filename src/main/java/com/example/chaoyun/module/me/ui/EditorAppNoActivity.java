/*
 * Lets the user edit an "app number" and save it for the current user id. initView reads the
 * "app_number" extra and attaches a watcher that shows the length as "n/10". It then fills the
 * field, which triggers the watcher. A clear icon empties the field. Save rejects empty input or
 * input of five characters or fewer, then posts through the presenter. On success the cached
 * member info takes the new value, and the activity finishes with result code 2.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.RequestParams;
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
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class EditorAppNoActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.et_input_app_no)
    public EditText etInputAppNo;
    @BindView(R.id.tv_app_no_number)
    public TextView tv_app_no_number;

    public String appNo;
    /**
     * The length counted by the watcher on the last text change.
     */
    public int appNoLength;
    public String initialAppNo;

    @Override
    public void initView(Bundle savedInstanceState, TitleView view, Intent intent) {
        view.setTitle(getString(R.string.s_app_num));
        initialAppNo = getIntent().getStringExtra("app_number");
        etInputAppNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local shadows the appNo field, which is set only when save is tapped.
                String appNo = s.toString();
                if (!TextUtils.isEmpty(appNo)) {
                    appNoLength = appNo.length();
                } else {
                    appNoLength = 0;
                }
                // Seven characters show "7/10". The 10 is only display text; nothing here limits
                // input to ten.
                tv_app_no_number.setText(String.format("%1$s/10", appNoLength));
            }
        });
        // Filling the field after the watcher is attached makes the counter show the initial
        // length. A missing extra leaves the field empty and the counter at "0/10".
        etInputAppNo.setText(initialAppNo);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_editor_app;
    }

    private void saveAppNo() {
        appNo = etInputAppNo.getText().toString();
        if (TextUtils.isEmpty(appNo)) {
            showToast(getString(R.string.s_enter_app_number));
        } else if (appNo.length() <= 5) {
            showToast(getString(R.string.s_app_no_length));
        } else {
            // The query params are empty; the body carries the user id and "app_number".
            presenter.postData("api/user/edit_app_number.html", new RequestParams().getParams(), new BaseParams().putUserId().put("app_number", appNo).getParams(), BaseVo.class);
        }
    }

    @OnClick({R.id.iv_delete_app_id, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_app_id:
                // Clearing the text fires the watcher, which resets the counter to "0/10".
                etInputAppNo.setText("");
                break;
            case R.id.tv_save:
                saveAppNo();
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/user/edit_app_number.html")) {
            showToast(getString(R.string.s_save_success));
            // Stores the value captured when save was tapped into the shared member info object.
            WrapperApplication.getMemberInfo().app_number = appNo;
            // Result code 2 carries no data; the caller has to read the new value from the member
            // info.
            setResult(2);
            finish();
        }
    }

    public static Intent getIntent(Context context, String appNo) {
        return new Intent(context, EditorAppNoActivity.class).putExtra("app_number", appNo);
    }
}
