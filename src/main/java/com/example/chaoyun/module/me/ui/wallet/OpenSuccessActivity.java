/*
 * Shows a success message built from the s_opened_successfullys string and the configured tz_name.
 * Its single button finishes with RESULT_FIRST_USER, which lets the caller tell that exit apart
 * from a back press, which yields RESULT_CANCELED.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;

import me.winds.widget.usage.TitleView;

public class OpenSuccessActivity extends WrapperActivity {

    @BindView(R.id.tv_open_success)
    public TextView tv_open_success;

    /**
     * The intent carries no extras, and initView reads none.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, OpenSuccessActivity.class);

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        tv_open_success.setText(getString(R.string.s_opened_successfullys,
                WrapperApplication.getConfigs().tz_name));

    }

    @Override
    public int getViewLayout() {
        return R.layout.layout_open_success;
    }

    @OnClick({R.id.tv_return_wallet})
    public void onViewClicked() {
        setResult(RESULT_FIRST_USER);
        finish();
    }
}
