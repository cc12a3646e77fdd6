/*
 * Binds the views of SocialCircleNoticeDetailsActivity from a root view into its fields and sends
 * clicks on five views to the activity's onClick. The one-argument constructor uses the window's
 * decor view as that root. The two-argument constructor runs the lookups in order, and the first
 * missing id or wrong type throws, leaving the fields after it unset. unbind nulls every bound
 * field and detaches all five listeners through the views held here. It then clears target, so a
 * second call throws IllegalStateException.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class SocialCircleNoticeDetailsActivity_ViewBinding implements Unbinder {
    public SocialCircleNoticeDetailsActivity target;

    /**
     * These five views are the click targets. They are held here because one of them,
     * ll_commentsss, has no activity field, and the others' fields are nulled before the listeners
     * are removed.
     */
    public View rlScVideoView;
    public View llDianzanNumberView;
    public View ivMenuPopView;
    public View llInputCommentsEstView;
    public View llCommentsssView;

    @UiThread
    public SocialCircleNoticeDetailsActivity_ViewBinding(SocialCircleNoticeDetailsActivity target) {
        // This form passes the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SocialCircleNoticeDetailsActivity_ViewBinding(final SocialCircleNoticeDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType checks both that the id exists under source and that the
        // view casts to the given class.
        target.scnd_scrollview = Utils.findRequiredViewAsType(source, R.id.scnd_scrollview, "field 'scnd_scrollview'", NestedScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ivScHead = Utils.findRequiredViewAsType(source, R.id.iv_sc_head, "field 'ivScHead'", SelectableRoundedImageView.class);
        target.tvScUserName = Utils.findRequiredViewAsType(source, R.id.tv_sc_user_name, "field 'tvScUserName'", TextView.class);
        target.tvTvScTime = Utils.findRequiredViewAsType(source, R.id.tv_tv_sc_time, "field 'tvTvScTime'", TextView.class);
        target.tvScTet = Utils.findRequiredViewAsType(source, R.id.tv_sc_tet, "field 'tvScTet'", TextView.class);
        target.ivScVideo = Utils.findRequiredViewAsType(source, R.id.iv_sc_video, "field 'ivScVideo'", ImageView.class);
        target.ivScBofangVideo = Utils.findRequiredViewAsType(source, R.id.iv_sc_bofang_video, "field 'ivScBofangVideo'", ImageView.class);
        // For a view that is both stored and clickable, it is found once as a plain View and then
        // cast, so the same instance gets the field and the listener.
        view = Utils.findRequiredView(source, R.id.rl_sc_video, "field 'rlScVideo' and method 'onClick'");
        target.rlScVideo = Utils.castView(view, R.id.rl_sc_video, "field 'rlScVideo'", RelativeLayout.class);
        rlScVideoView = view;
        // Every listener here calls the same onClick, so the activity must switch on the clicked
        // view's id to tell the five apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlScImg = Utils.findRequiredViewAsType(source, R.id.rl_sc_img, "field 'rlScImg'", RelativeLayout.class);
        target.ivDianzanNumber = Utils.findRequiredViewAsType(source, R.id.iv_dianzan_number, "field 'ivDianzanNumber'", ImageView.class);
        target.tvDianzanNumber = Utils.findRequiredViewAsType(source, R.id.tv_dianzan_number, "field 'tvDianzanNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_dianzan_number, "field 'llDianzanNumber' and method 'onClick'");
        target.llDianzanNumber = Utils.castView(view, R.id.ll_dianzan_number, "field 'llDianzanNumber'", LinearLayout.class);
        llDianzanNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCommentsNumber = Utils.findRequiredViewAsType(source, R.id.tv_comments_number, "field 'tvCommentsNumber'", TextView.class);
        target.tvSccDianzan = Utils.findRequiredViewAsType(source, R.id.tv_scc_dianzan, "field 'tvSccDianzan'", TextView.class);
        // viewComments is looked up with findRequiredView and no cast, so it is stored as a plain
        // View.
        target.viewComments = Utils.findRequiredView(source, R.id.view_comments, "field 'viewComments'");
        target.commentsMRecyclerView = Utils.findRequiredViewAsType(source, R.id.comments_mRecyclerView, "field 'commentsMRecyclerView'", RecyclerView.class);
        target.llSccAgentComments = Utils.findRequiredViewAsType(source, R.id.ll_scc_agent_comments, "field 'llSccAgentComments'", LinearLayout.class);
        target.ll_scc_dianzan = Utils.findRequiredViewAsType(source, R.id.ll_scc_dianzan, "field 'll_scc_dianzan'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_menu_pop, "field 'iv_menu_pop' and method 'onClick'");
        target.iv_menu_pop = Utils.castView(view, R.id.iv_menu_pop, "field 'iv_menu_pop'", ImageView.class);
        ivMenuPopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_input_comments_est, "field 'll_input_comments_est' and method 'onClick'");
        target.ll_input_comments_est = Utils.castView(view, R.id.ll_input_comments_est, "field 'll_input_comments_est'", LinearLayout.class);
        llInputCommentsEstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_commentsss is only a click target with no field on the activity, so this saved
        // reference is the only handle unbind has on it.
        view = Utils.findRequiredView(source, R.id.ll_commentsss, "method 'onClick'");
        llCommentsssView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialCircleNoticeDetailsActivity target = this.target;
        // The guard runs before target is cleared, so a repeated call fails before it can touch
        // any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity's views be released even if the activity outlives
        // its layout.
        target.scnd_scrollview = null;
        target.mRecyclerView = null;
        target.ivScHead = null;
        target.tvScUserName = null;
        target.tvTvScTime = null;
        target.tvScTet = null;
        target.ivScVideo = null;
        target.ivScBofangVideo = null;
        target.rlScVideo = null;
        target.rlScImg = null;
        target.ivDianzanNumber = null;
        target.tvDianzanNumber = null;
        target.llDianzanNumber = null;
        target.tvCommentsNumber = null;
        target.tvSccDianzan = null;
        target.viewComments = null;
        target.commentsMRecyclerView = null;
        target.llSccAgentComments = null;
        target.ll_scc_dianzan = null;
        target.iv_menu_pop = null;
        target.ll_input_comments_est = null;

        // Listeners are removed in the order they were added, and each held view is dropped right
        // after its listener is cleared.
        rlScVideoView.setOnClickListener(null);
        rlScVideoView = null;
        llDianzanNumberView.setOnClickListener(null);
        llDianzanNumberView = null;
        ivMenuPopView.setOnClickListener(null);
        ivMenuPopView = null;
        llInputCommentsEstView.setOnClickListener(null);
        llInputCommentsEstView = null;
        llCommentsssView.setOnClickListener(null);
        llCommentsssView = null;
    }
}
