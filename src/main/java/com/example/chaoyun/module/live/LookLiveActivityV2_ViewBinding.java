/*
 * Binds the live-viewing layout's views into LookLiveActivityV2 fields and routes clicks on four
 * of them to the activity's onClick. The constructor looks each id up under a source view, casts
 * it to the field's type and stores it. The clickable views are also kept here so that unbind can
 * detach their listeners. unbind reverses the binding and may run only once; afterwards the
 * activity's bound fields are null. The only difference from the LookLiveActivity binding is the
 * drawer id rl_look_live_sss.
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

public class LookLiveActivityV2_ViewBinding implements Unbinder {
    public LookLiveActivityV2 target;

    public View recyclerViewView;
    public View rewardProView;
    public View closeView;
    public View ssView;

    @UiThread
    public LookLiveActivityV2_ViewBinding(LookLiveActivityV2 target) {
        // Uses the window's decor view, so the content view must already be set or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LookLiveActivityV2_ViewBinding(final LookLiveActivityV2 target, View source) {
        this.target = target;

        // The required lookups throw IllegalStateException with the quoted description when the id
        // is missing, and castView does the same on a wrong type. Binding therefore fails at once
        // instead of leaving a null field.
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        target.rlLookLive = Utils.findRequiredViewAsType(source, R.id.rl_look_live_sss, "field 'rlLookLive'", DrawerLayout.class);
        View recyclerView = Utils.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView' and method 'onClick'");
        target.mRecyclerView = Utils.castView(recyclerView, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        recyclerViewView = recyclerView;
        // The debouncing listener ignores repeat clicks that arrive before the first one has been
        // dispatched. It passes the clicked view along, so onClick can tell the four sources apart
        // by id.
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

        // The close view and tv_ssss have no field on the activity; this binding holds the only
        // reference needed to remove their listeners later.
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
        LookLiveActivityV2 target = this.target;
        // target is cleared first, so a second unbind call fails at this check instead of calling
        // methods on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mNestedRefreshLayout = null;
        target.rlLookLive = null;
        target.mRecyclerView = null;
        target.llRight = null;
        target.flLookLive = null;
        target.rlRewardPro = null;
        target.arcProgress = null;
        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reach the activity.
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
