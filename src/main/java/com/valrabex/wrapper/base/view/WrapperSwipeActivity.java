/*
 * Adds a swipe-back gesture to an MVP activity through a SwipeHelper. initContentView builds and
 * initialises the helper right after the superclass content setup, and onPostCreate forwards to
 * it. The gesture toggle, the layout getter and swipeBackFinish all go through that helper, so
 * they need initContentView to have run.
 */
package com.valrabex.wrapper.base.view;

import app.ui.presenter.BasePresenter;

import widget.core.swipe.back.helper.SwipeBack;
import widget.core.swipe.back.helper.SwipeHelper;
import widget.core.swipe.back.helper.SwipeUtils;

import android.os.Bundle;
import android.view.View;

import me.winds.widget.cluster.swipe.SwipeBackLayout;

public abstract class WrapperSwipeActivity<P extends BasePresenter> extends WrapperMvpActivity<P> implements SwipeBack {

    public SwipeHelper swipeHelper;

    @Override
    public void setSwipeEnabled(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * 获取SwipeBackLayout
     *
     * @return 获取SwipeBackLayout
     */
    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeLayout();
    }

    @Override
    public void swipeBackFinish() {
        SwipeUtils.convertActivityFromTranslucent(this);
        getSwipeBackLayout().slideToFinish();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views the activity cannot find are looked up through the helper, a step skipped while it
        // is still null.
        if (null == v && swipeHelper != null) {
            return swipeHelper.findViewById(id);
        } else {
            return v;
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        swipeHelper = new SwipeHelper(this);
        swipeHelper.init();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.onPostCreate();
    }
}
