/*
 * Hosts one FoundFragment, created with argument 1, in the rl_found container. loadData and
 * showContentView are empty, so this activity itself does nothing with presenter replies.
 */
package com.example.chaoyun.module.found.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.FoundFragment;

import me.winds.widget.usage.TitleView;

public class FoundActivity extends WrapperMvpActivity<CommonPresenter>{
    @BindView(R.id.rl_found)
    public FrameLayout rl_found;

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        // After recreation the fragment manager restores the fragment already in the container,
        // and adding another would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.rl_found) != null) {
            return;
        }
        FoundFragment fragment = FoundFragment.newInstance(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(R.id.rl_found, fragment);
        // Lets the add go through even after state has been saved, at the cost of losing the
        // transaction if the activity is then destroyed and restored.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_found;
    }

    /**
     * Carries no extras; the hosted fragment always gets argument 1.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, FoundActivity.class);
        return intent;
    }


    @Override
    public boolean isUserTitle() {
        return false;
    }
}
