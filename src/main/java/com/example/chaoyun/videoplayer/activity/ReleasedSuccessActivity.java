/*
 * A result screen that shows a message and a return button taken from intent extras. Tapping the
 * button sets result code 22 and finishes. When a screen started from here returns 22, this one
 * finishes too, so a 22 closes each such screen in turn.
 */
package com.example.chaoyun.videoplayer.activity;

import app.login.realname.RealNameLoginHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;

import me.winds.widget.usage.TitleView;

public class ReleasedSuccessActivity extends WrapperMvpActivity<RealNameLoginHandler> {
    @BindView(R.id.vp_tv_released_dex)
    public TextView tvReleasedDes;
    public String dataStr;
    public String btnStr;
    @BindView(R.id.vp_tv_return)
    public TextView vp_tv_return;
    public static Intent createIntent(Context context, String dataStr,String btnStr) {
        Intent intent = new Intent(context, ReleasedSuccessActivity.class);
        intent.putExtra("dataStr", dataStr);
        intent.putExtra("btnStr", btnStr);
        return intent;
    }
    /**
     * Leaves btnStr unset, so the button shows the default return-home text.
     */
    public static Intent getIntent(Context context, String dataStr) {
        Intent intent = new Intent(context, ReleasedSuccessActivity.class);
        intent.putExtra("dataStr", dataStr);
        return intent;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open.
        if(resultCode==22){
            finish();
        }
    }
    @Override
    public int getViewLayout() {
        return  R.layout.activity_released_success;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView view,Intent intent) {
        dataStr=getIntent().getStringExtra("dataStr");
        btnStr=getIntent().getStringExtra("btnStr");
        // dataStr must be present, since equals is called on it. When it equals the
        // release-success string, the text is hidden with INVISIBLE, which keeps its space in the
        // layout.
        if (!dataStr.equals(getString(R.string.s_release_success))) {
            tvReleasedDes.setText(dataStr);
        } else {
            tvReleasedDes.setVisibility(View.INVISIBLE);
        }
        vp_tv_return.setText(TextUtils.isEmpty(btnStr)?getString(R.string.s_return_home):btnStr);
    }



    @Override
    public void loadData(Bundle bundle, Intent intent) {

    }

    @Override
    public void showContentView(String stateString, BaseVo result) {

    }

    @OnClick(R.id.vp_tv_return)
    public void onViewClicked() {
        setResult(22);
        finish();
    }
}
