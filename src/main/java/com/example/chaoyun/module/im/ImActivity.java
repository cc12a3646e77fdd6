/*
 * Hosts the IM screen as a single ImFragment placed in the fl_im container of activity_im. The
 * activity loads no data and shows no content of its own. initView reuses a fragment already
 * attached to that container and adds a new one only when none is found, so the fragment field
 * refers to the one on screen. Permission results with request code 17 are passed on to that
 * fragment.
 */
package com.example.chaoyun.module.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class ImActivity extends WrapperMvpActivity<CommonPresenter> {
    public ImFragment fragment;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ImActivity.class);
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView view, Intent intent) {
        FragmentManager fm = getSupportFragmentManager();
        // Checking the container first keeps a fragment restored by the FragmentManager from
        // getting a second copy stacked on top of it.
        if (fm.findFragmentById(R.id.fl_im) instanceof ImFragment) {
            fragment = (ImFragment) fm.findFragmentById(R.id.fl_im);
            return;
        }
        // The field is set on both paths, because onRequestPermissionsResult calls it without a
        // null check.
        fragment = ImFragment.newInstance();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_im, fragment);
        // Unlike commit, commitAllowingStateLoss does not throw if the activity's state has
        // already been saved; the add can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String method, BaseVo data) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_im;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 17 is forwarded. Other codes stop at the activity, and this relies on initView
        // having set the fragment.
        if (requestCode == 17) {//转交给fragment处理其申请的权限
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
