/*
 * Fragment that only styles the status bar: it binds status_bar_view, applies light status-bar
 * icons through StatusBarHelper and loads no data.
 */
package com.example.chaoyun.module.mall;

import app.ui.base.BaseMvpFragment;
import app.statusbar.core.StatusBarHelper;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

public class MallFragment extends BaseMvpFragment<CommonPresenter> {
    /**
     * Assigned by MallFragment_ViewBinding, so it is null before binding and after unbind.
     */
    @BindView(R.id.status_bar_view)
    public View statusBarView;


    public static MallFragment newInstance() {
     return new MallFragment();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarHelper.forFragment(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false).init();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplies the same styling each time the fragment becomes visible, so the light-font
        // setting is restored whenever it returns to the screen.
        StatusBarHelper.forFragment(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }

    /**
     * loadData and showContentView do nothing, so any BaseVo passed in is ignored.
     */
    @Override
    public void loadData(Bundle arguments) {
    }


    @Override
    public void showContentView(String page, BaseVo vo) {
    }
}
