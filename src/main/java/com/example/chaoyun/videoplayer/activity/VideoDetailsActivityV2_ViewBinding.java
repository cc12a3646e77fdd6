/*
 * Binds VideoDetailsActivityV2's view fields and click handlers to views found under a root view,
 * and clears them again in unbind. The constructor looks up each view by id and casts it into the
 * activity's field where there is one. A view with a handler is also kept in a field of its own,
 * and its clicks go through a debouncing listener to the activity's onViewClicked. unbind clears
 * the activity fields, detaches every listener and drops the kept views, and a second call throws.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.czp.library.ArcProgress;
import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class VideoDetailsActivityV2_ViewBinding implements Unbinder {
    public VideoDetailsActivityV2 target;

    /**
     * Views kept only so that unbind can remove their click listeners; each is set once in the
     * constructor.
     */
    public View llLookCommentsView;
    public View llInputCommentsView;
    public View tvTvPView;
    public View ivCloseLookCommentsView;
    public View rlRewardView;
    public View ivTitleLeftsView;
    public View viewClosCommentsView;
    public View tvSsssView;

    @UiThread
    public VideoDetailsActivityV2_ViewBinding(VideoDetailsActivityV2 target) {
        // Using the window's decor view as the root lets the lookups reach any view in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailsActivityV2_ViewBinding(final VideoDetailsActivityV2 target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup fail, and the quoted string
        // names the field in that error.
        target.rl_video_details = Utils.findRequiredViewAsType(source, R.id.rl_video_details, "field 'rl_video_details'", RelativeLayout.class);
        target.llempty = Utils.findRequiredViewAsType(source, R.id.ll_video_empty, "field 'llempty'", LinearLayout.class);
        // The view both fills a field and gets a handler, so it is looked up once and then cast,
        // rather than searched for twice.
        View view = Utils.findRequiredView(source, R.id.ll_l_c_in_c, "field 'llLookComments' and method 'onViewClicked'");
        target.llLookComments = Utils.castView(view, R.id.ll_l_c_in_c, "field 'llLookComments'", LinearLayout.class);
        llLookCommentsView = view;
        // The debouncing listener ignores further clicks until the reset it posts after a click
        // has run, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_input_comments, "field 'llInputComments' and method 'onViewClicked'");
        target.llInputComments = Utils.castView(view, R.id.ll_input_comments, "field 'llInputComments'", LinearLayout.class);
        llInputCommentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vpRvPingNun = Utils.findRequiredViewAsType(source, R.id.vp_rv_pingnun, "field 'vpRvPingNun'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.vp_tv_p, "field 'tvTvP' and method 'onViewClicked'");
        target.tvTvP = Utils.castView(view, R.id.vp_tv_p, "field 'tvTvP'", TextView.class);
        tvTvPView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCommentsNummber = Utils.findRequiredViewAsType(source, R.id.tv_comments_number, "field 'tvCommentsNummber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_look_comments, "field 'ivCloseLookComments' and method 'onViewClicked'");
        target.ivCloseLookComments = Utils.castView(view, R.id.iv_close_look_comments, "field 'ivCloseLookComments'", ImageView.class);
        ivCloseLookCommentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_reward, "field 'rlReward' and method 'onViewClicked'");
        target.rlReward = Utils.castView(view, R.id.rl_reward, "field 'rlReward'", RelativeLayout.class);
        rlRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.arcProgress = Utils.findRequiredViewAsType(source, R.id.myProgress, "field 'arcProgress'", ArcProgress.class);
        // These three views get handlers but no activity field, so the kept reference is the only
        // way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.iv_title_lefts, "method 'onViewClicked'");
        ivTitleLeftsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_clos_comments, "method 'onViewClicked'");
        viewClosCommentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ssss, "method 'onViewClicked'");
        tvSsssView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailsActivityV2 target = this.target;
        // target is nulled right after this check, so any repeat call to unbind fails here instead
        // of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops the activity from holding views after the binding is
        // released.
        target.rl_video_details = null;
        target.llempty = null;
        target.llLookComments = null;
        target.llInputComments = null;
        target.vpRvPingNun = null;
        target.tvTvP = null;
        target.tvCommentsNummber = null;
        target.ivCloseLookComments = null;
        target.mNestedRefreshLayout = null;
        target.rlReward = null;
        target.arcProgress = null;

        // Each anonymous listener captures the activity, so removing it stops these views from
        // keeping the activity reachable.
        llLookCommentsView.setOnClickListener(null);
        llLookCommentsView = null;
        llInputCommentsView.setOnClickListener(null);
        llInputCommentsView = null;
        tvTvPView.setOnClickListener(null);
        tvTvPView = null;
        ivCloseLookCommentsView.setOnClickListener(null);
        ivCloseLookCommentsView = null;
        rlRewardView.setOnClickListener(null);
        rlRewardView = null;
        ivTitleLeftsView.setOnClickListener(null);
        ivTitleLeftsView = null;
        viewClosCommentsView.setOnClickListener(null);
        viewClosCommentsView = null;
        tvSsssView.setOnClickListener(null);
        tvSsssView = null;
    }
}
