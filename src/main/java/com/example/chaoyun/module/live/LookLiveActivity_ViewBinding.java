/*
 * Binds the live-viewing layout's views into LookLiveActivity fields and forwards clicks on four
 * views to its onClick. Each id is found under a source view and cast to the field's type. The
 * recycler, reward and close views and tv_ssss are also remembered here so their listeners can be
 * removed. unbind clears the activity's fields and this object's references in one pass and
 * refuses a second call. The drawer is looked up by rl_look_live; the V2 binding uses a different
 * id for it.
 */
package com.example.chaoyun.module.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.czp.library.ArcProgress;
import com.example.chaoyun.R;

import me.winds.widget.autolayout.AutoFrameLayout;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class LookLiveActivity_ViewBinding implements Unbinder {
    public LookLiveActivity target;

    public View recyclerViewView;
    public View rewardProView;
    public View closeView;
    public View ssView;

    @UiThread
    public LookLiveActivity_ViewBinding(LookLiveActivity target) {
        // The decor view is the search root, so the activity's content view has to be set before
        // this binding runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LookLiveActivity_ViewBinding(final LookLiveActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type raises IllegalStateException carrying the quoted
        // field description, so a layout mismatch shows up during binding.
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        target.rlLookLive = Utils.findRequiredViewAsType(source, R.id.rl_look_live, "field 'rlLookLive'", DrawerLayout.class);
        View recyclerView = Utils.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView' and method 'onClick'");
        target.mRecyclerView = Utils.castView(recyclerView, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        recyclerViewView = recyclerView;
        // Clicks are debounced, so a second tap arriving before the first is dispatched is
        // dropped. The clicked view is handed to onClick for an id switch.
        recyclerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.flLookLive = Utils.findRequiredViewAsType(source, R.id.fl_look_live, "field 'flLookLive'", AutoFrameLayout.class);
        View rewardPro = Utils.findRequiredView(source, R.id.rl_reward_pro_live, "field 'rlRewardPro' and method 'onClick'");
        target.rlRewardPro = Utils.castView(rewardPro, R.id.rl_reward_pro_live, "field 'rlRewardPro'", RelativeLayout.class);
        rewardProView = rewardPro;
        rewardPro.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.arcProgress = Utils.findRequiredViewAsType(source, R.id.myProgress_live, "field 'arcProgress'", ArcProgress.class);

        // These two views only feed onClick and have no activity field, so the binding keeps them
        // in order to detach their listeners in unbind.
        View closeView = Utils.findRequiredView(source, R.id.ll_close_rlght, "method 'onClick'");
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View ssView = Utils.findRequiredView(source, R.id.tv_ssss, "method 'onClick'");
        this.ssView = ssView;
        ssView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LookLiveActivity target = this.target;
        // Clearing target before anything else makes a repeated unbind fail here instead of
        // dereferencing nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mNestedRefreshLayout = null;
        target.rlLookLive = null;
        target.mRecyclerView = null;
        target.llRight = null;
        target.flLookLive = null;
        target.rlRewardPro = null;
        target.arcProgress = null;
        // Each listener captures target, so removing it breaks the view's path back to the
        // activity.
        recyclerViewView.setOnClickListener(null);
        recyclerViewView = null;
        rewardProView.setOnClickListener(null);
        this.rewardProView = null;
        closeView.setOnClickListener(null);
        this.closeView = null;
        ssView.setOnClickListener(null);
        this.ssView = null;
    }
}
