/*
 * Binds TaskCenterActivity's views. The constructor looks up each bound id in the given root view,
 * casts it to the field's type and assigns it on the activity, then attaches a debounced listener
 * to the back arrow that calls onViewClicked. unbind reverses this by nulling every field and
 * removing the listener. A second unbind call throws.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class TaskCenterActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, which uses null as its "already cleared" marker.
     */
    public TaskCenterActivity target;

    /**
     * Kept so unbind can detach the back arrow's listener.
     */
    public View titleLeftView;

    @UiThread
    public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field when the id is missing from the layout.
        // The typed lookups also check the view's class.
        target.statusBarView = Utils.findRequiredView(source, R.id.vp_status_bar_viewss, "field 'statusBarView'");
        target.vpTaskImg = Utils.findRequiredViewAsType(source, R.id.vp_task_img, "field 'vpTaskImg'", SelectableRoundedImageView.class);
        target.vpTvTaskName = Utils.findRequiredViewAsType(source, R.id.vp_tv_task_name, "field 'vpTvTaskName'", TextView.class);
        target.vpTvTaskReward = Utils.findRequiredViewAsType(source, R.id.vp_tv_task_reward, "field 'vpTvTaskReward'", TextView.class);
        target.vpTaskMRecyclerView = Utils.findRequiredViewAsType(source, R.id.vp_task_mRecyclerView, "field 'vpTaskMRecyclerView'", RecyclerView.class);
        target.tvDailyTask = Utils.findRequiredViewAsType(source, R.id.tv_daily_task, "field 'tvDailyTask'", TextView.class);
        target.vpTaskRecyclerview = Utils.findRequiredViewAsType(source, R.id.vp_task_recyclerview, "field 'vpTaskRecyclerview'", RecyclerView.class);
        target.vpIvTc = Utils.findRequiredViewAsType(source, R.id.vp_iv_tc, "field 'vpIvTc'", ImageView.class);
        target.vpTaskLiveRecyclerView = Utils.findRequiredViewAsType(source, R.id.vp_task_live_mRecyclerView, "field 'vpTaskLiveRecyclerView'", RecyclerView.class);
        target.llLookVideo = Utils.findRequiredViewAsType(source, R.id.ll_look_video, "field 'llLookVideo'", LinearLayout.class);
        target.llLookLive = Utils.findRequiredViewAsType(source, R.id.ll_look_live, "field 'llLookLive'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_title_lefts, "method 'onViewClicked'");
        titleLeftView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCenterActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.vpTaskImg = null;
        target.vpTvTaskName = null;
        target.vpTvTaskReward = null;
        target.vpTaskMRecyclerView = null;
        target.tvDailyTask = null;
        target.vpTaskRecyclerview = null;
        target.vpIvTc = null;
        target.vpTaskLiveRecyclerView = null;
        target.llLookVideo = null;
        target.llLookLive = null;

        // The listener is detached before the reference is dropped, so the view no longer calls
        // into the activity.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
