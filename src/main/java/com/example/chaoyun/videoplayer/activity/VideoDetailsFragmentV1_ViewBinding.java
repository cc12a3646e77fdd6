/*
 * Binds the views of VideoDetailsFragmentV1's layout to the fragment's fields and routes eight
 * click targets to its single onViewClicked method. The constructor looks up every view from the
 * given root and assigns it. For clickable views it also keeps its own reference so that unbind
 * can later detach the listener. unbind reverses all of this once, clearing the fragment's fields
 * and this binding's view references.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;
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

public class VideoDetailsFragmentV1_ViewBinding implements Unbinder {
  public VideoDetailsFragmentV1 target;

  /**
   * This field and the seven below it hold the views that received a click listener, because
   * unbind needs them to remove those listeners. Some of them are never assigned to a fragment
   * field.
   */
  public View vpLLnoLoginView;

  public View llLookCommentsView;

  public View llInputCommentsView;

  public View rlRewardProView;

  public View vpTvLoginView;

  public View closeLookCommentsView;

  public View closeCommentsView;

  public View tsdfsdfdfsdfView;

  /**
   * Every lookup is a required lookup: if an id is absent from the source hierarchy, or a view has
   * the wrong type, Butter Knife throws, and the quoted description names the field or method in
   * that error.
   */
  @UiThread
  public VideoDetailsFragmentV1_ViewBinding(VideoDetailsFragmentV1 target, View source) {
    this.target = target;

    View view;
    target.llempty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llempty'", LinearLayout.class);
    target.rv_video_detail = Utils.findRequiredViewAsType(source, R.id.rv_video_detail_frag, "field 'rv_video_detail'", RecyclerView.class);
    // For views that are both a field and a click target, the view is found once and then cast to
    // the field's type. The raw reference is stored here as well, so the field and the listener
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.vp_ll_no_login, "field 'vpLLnoLogin' and method 'onViewClicked'");
    target.vpLLnoLogin = Utils.castView(view, R.id.vp_ll_no_login, "field 'vpLLnoLogin'", LinearLayout.class);
    vpLLnoLoginView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap normally reaches
    // onViewClicked once. Every listener calls the same method, which has to branch on the view's
    // id.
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
    target.rlFvd = Utils.findRequiredViewAsType(source, R.id.rl_fvd, "field 'rlFvd'", RelativeLayout.class);
    target.tvCommentsNummber = Utils.findRequiredViewAsType(source, R.id.tv_comments_number, "field 'tvCommentsNummber'", TextView.class);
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
    // This view, and the three bound after it, exist only as click targets. The fragment gets no
    // field for them, so this binding holds the only reference used to detach their listeners.
    view = Utils.findRequiredView(source, R.id.vp_tv_login, "method 'onViewClicked'");
    vpTvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_look_comments, "method 'onViewClicked'");
    closeLookCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_clos_comments, "method 'onViewClicked'");
    closeCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tsdfsdfdfsdf, "method 'onViewClicked'");
    tsdfsdfdfsdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null; that makes double
   * unbinding an error rather than a silent no-op.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsFragmentV1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before anything else, so the null check above catches a repeat call even
    // if a later step fails.
    this.target = null;

    // Nulling the fragment's view fields stops them from pointing at a destroyed view hierarchy.
    // Code in the fragment that reads them after unbind must expect null.
    target.llempty = null;
    target.rv_video_detail = null;
    target.vpLLnoLogin = null;
    target.llLookComments = null;
    target.llInputComments = null;
    target.vpRvPingNun = null;
    target.rlFvd = null;
    target.tvCommentsNummber = null;
    target.mNestedRefreshLayout = null;
    target.rlRewardPro = null;
    target.arcProgress = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the fragment. The stored reference is then dropped as well.
    vpLLnoLoginView.setOnClickListener(null);
    vpLLnoLoginView = null;
    llLookCommentsView.setOnClickListener(null);
    llLookCommentsView = null;
    llInputCommentsView.setOnClickListener(null);
    llInputCommentsView = null;
    rlRewardProView.setOnClickListener(null);
    rlRewardProView = null;
    vpTvLoginView.setOnClickListener(null);
    vpTvLoginView = null;
    closeLookCommentsView.setOnClickListener(null);
    closeLookCommentsView = null;
    closeCommentsView.setOnClickListener(null);
    closeCommentsView = null;
    tsdfsdfdfsdfView.setOnClickListener(null);
    tsdfsdfdfsdfView = null;
  }
}
