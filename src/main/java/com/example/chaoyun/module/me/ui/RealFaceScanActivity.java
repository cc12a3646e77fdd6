/*
 * Shows a face-scan layout titled as real-name authentication and does nothing else: loadData and
 * showContentView are empty, so it makes no requests and ignores any presenter reply.
 */
package com.example.chaoyun.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class RealFaceScanActivity extends WrapperMvpActivity<CommonPresenter> {


    /**
     * The intent carries no extras, since the screen reads no input.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, RealFaceScanActivity.class);
    }

    @Override
    public int getViewLayout() { return  R.layout.activity_real_face_scan; }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) { titleView.setTitle(getString(R.string.s_real_name_authentication)); }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) { }

    @Override
    public void showContentView(String method, BaseVo vo) { }
}
