/*
 * Binds VideoDetailsFragmentSY's view fields and click handlers to the views under a given root,
 * and undoes this in unbind. There is only the two-argument constructor, so the caller must pass
 * the fragment's inflated root. Each view with a handler is looked up once, cast into a fragment
 * field where there is one, kept in a field here, and wired to onViewClicked through a debouncing
 * listener. unbind clears the fragment fields, removes every listener and throws on a second call.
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

public class VideoDetailsFragmentSY_ViewBinding implements Unbinder {
    public VideoDetailsFragmentSY target;

    /**
     * Views kept so that unbind can detach their listeners; the last four have no fragment field
     * and are reachable only through these.
     */
    public View vpLLnoLoginView;
    public View llLookCommentsView;
    public View llInputCommentsView;
    public View rlRewardProView;
    public View ivChengWeiZhuBoView;
    public View vpTvLoginView;
    public View ivCloseLookCommentsView;
    public View viewClosCommentsView;
    public View tsdfsdfdfsdfView;

    @UiThread
    public VideoDetailsFragmentSY_ViewBinding(final VideoDetailsFragmentSY target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail, and the quoted string
        // names the field in the error.
        target.llempty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llempty'", LinearLayout.class);
        target.rv_video_detail = Utils.findRequiredViewAsType(source, R.id.rv_video_detail_frag, "field 'rv_video_detail'", RecyclerView.class);
        // Looked up once and then cast, because the same view fills a field and gets a click
        // handler.
        View view = Utils.findRequiredView(source, R.id.vp_ll_no_login, "field 'vpLLnoLogin' and method 'onViewClicked'");
        target.vpLLnoLogin = Utils.castView(view, R.id.vp_ll_no_login, "field 'vpLLnoLogin'", LinearLayout.class);
        vpLLnoLoginView = view;
        // Further clicks are ignored until the reset posted after a click has run, so a rapid
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_l_c_in_c, "field 'llLookComments' and method 'onViewClicked'");
        target.llLookComments = Utils.castView(view, R.id.ll_l_c_in_c, "field 'llLookComments'", LinearLayout.class);
        llLookCommentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCommentsNummber = Utils.findRequiredViewAsType(source, R.id.tv_comments_number, "field 'tvCommentsNummber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_input_comments, "field 'llInputComments' and method 'onViewClicked'");
        target.llInputComments = Utils.castView(view, R.id.ll_input_comments, "field 'llInputComments'", LinearLayout.class);
        llInputCommentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without handlers are only assigned to the fragment and need nothing kept here for
        // unbind.
        target.vpRvPingNun = Utils.findRequiredViewAsType(source, R.id.vp_rv_pingnun, "field 'vpRvPingNun'", RecyclerView.class);
        target.rlFvd = Utils.findRequiredViewAsType(source, R.id.rl_fvd, "field 'rlFvd'", RelativeLayout.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_reward_pro, "field 'rlRewardPro' and method 'onViewClicked'");
        target.rlRewardPro = Utils.castView(view, R.id.rl_reward_pro, "field 'rlRewardPro'", RelativeLayout.class);
        rlRewardProView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.arcProgress = Utils.findRequiredViewAsType(source, R.id.myProgress, "field 'arcProgress'", ArcProgress.class);
        // The field name string only labels this view in a failure message and must match the
        // fragment's field name exactly as written there.
        view = Utils.findRequiredView(source, R.id.iv_cheng_wei_zhu_bo, "field 'iv_cheng_wei_zhu_bo' and method 'onViewClicked'");
        target.iv_cheng_wei_zhu_bo = Utils.castView(view, R.id.iv_cheng_wei_zhu_bo, "field 'iv_cheng_wei_zhu_bo'", ImageView.class);
        ivChengWeiZhuBoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views only get handlers, so the fragment holds no reference to them.
        view = Utils.findRequiredView(source, R.id.vp_tv_login, "method 'onViewClicked'");
        vpTvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Here the close button gets only a handler, unlike the activity binding, which also
        // assigns it to a field.
        view = Utils.findRequiredView(source, R.id.iv_close_look_comments, "method 'onViewClicked'");
        ivCloseLookCommentsView = view;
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
        // Routed to the same onViewClicked as the rest, which has to tell this view apart by its
        // id.
        view = Utils.findRequiredView(source, R.id.tsdfsdfdfsdf, "method 'onViewClicked'");
        tsdfsdfdfsdfView = view;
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
        VideoDetailsFragmentSY target = this.target;
        // target is nulled straight after this check, so any repeat call fails here before
        // touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every fragment field set in the constructor is nulled, so the fragment keeps no views
        // after it is unbound.
        target.llempty = null;
        target.rv_video_detail = null;
        target.vpLLnoLogin = null;
        target.llLookComments = null;
        target.tvCommentsNummber = null;
        target.llInputComments = null;
        target.vpRvPingNun = null;
        target.rlFvd = null;
        target.mNestedRefreshLayout = null;
        target.rlRewardPro = null;
        target.arcProgress = null;
        target.iv_cheng_wei_zhu_bo = null;

        // Each anonymous listener captures the fragment, so removing them stops these views from
        // keeping the fragment reachable.
        vpLLnoLoginView.setOnClickListener(null);
        vpLLnoLoginView = null;
        llLookCommentsView.setOnClickListener(null);
        llLookCommentsView = null;
        llInputCommentsView.setOnClickListener(null);
        llInputCommentsView = null;
        rlRewardProView.setOnClickListener(null);
        rlRewardProView = null;
        ivChengWeiZhuBoView.setOnClickListener(null);
        ivChengWeiZhuBoView = null;
        vpTvLoginView.setOnClickListener(null);
        vpTvLoginView = null;
        ivCloseLookCommentsView.setOnClickListener(null);
        ivCloseLookCommentsView = null;
        viewClosCommentsView.setOnClickListener(null);
        viewClosCommentsView = null;
        tsdfsdfdfsdfView.setOnClickListener(null);
        tsdfsdfdfsdfView = null;
    }
}
