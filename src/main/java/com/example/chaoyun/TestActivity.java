/*
 * A test screen whose button clears a text field, makes it focusable with a visible cursor and
 * forces the soft keyboard open for it. Its layout, view and data hooks do nothing else.
 */
package com.example.chaoyun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class TestActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.et_input)
    public EditText et_input;

    @Override
    public int getViewLayout() {
        return R.layout.activity_test;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String tag, BaseVo vo) {

    }

    /**
     * Plain launch intent with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, TestActivity.class);
    }


    /**
     * Clicks the field three times, then empties it. SHOW_FORCED keeps the keyboard open until it
     * is closed explicitly, not just when focus moves. The id check matters because this handler
     * only acts for btn_sends.
     */
    @OnClick(R.id.btn_sends)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_sends) {
            et_input.performClick();
            et_input.performClick();
            et_input.performClick();
            et_input.setText("");

            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
            et_input.setCursorVisible(true);


            InputMethodManager systemService = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            systemService.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);

        }
    }
}
