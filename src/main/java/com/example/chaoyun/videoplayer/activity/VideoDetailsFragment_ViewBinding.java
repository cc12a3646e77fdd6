/*
 * Binds VideoDetailsFragment's layout views to its fields and sends eight clickable views to its
 * onViewClicked method. The ids and steps are the same as in the V1 binding. The constructor
 * resolves each view from the given root, assigns the typed fields and attaches debounced
 * listeners, keeping the clickable views locally. unbind may run exactly once and undoes both the
 * field assignments and the listeners.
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

public class VideoDetailsFragment_ViewBinding implements Unbinder {
  public VideoDetailsFragment target;

  /**
   * This field and the seven below it are the views that got a listener, kept only so unbind can
   * clear them. The last four have no matching field on the fragment.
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
   * Lookups are required: a missing id or a view of the wrong class makes Butter Knife throw, and
   * the quoted text appears in that exception to identify the field or method.
   */
  @UiThread
  public VideoDetailsFragment_ViewBinding(VideoDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.llempty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llempty'", LinearLayout.class);
    target.rv_video_detail = Utils.findRequiredViewAsType(source, R.id.rv_video_detail_frag, "field 'rv_video_detail'", RecyclerView.class);
    // The shared local view is reused for each combined field-and-click binding. It is found once,
    // cast to the field's declared type, recorded locally, and then given its listener.
    view = Utils.findRequiredView(source, R.id.vp_ll_no_login, "field 'vpLLnoLogin' and method 'onViewClicked'");
    target.vpLLnoLogin = Utils.castView(view, R.id.vp_ll_no_login, "field 'vpLLnoLogin'", LinearLayout.class);
    vpLLnoLoginView = view;
    // The debouncing listener suppresses quick repeat taps. Each of the eight listeners forwards
    // to the same onViewClicked, so the fragment decides what to do from the view id.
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
    // From here on the views are bound only for clicks, with no fragment field. The local
    // reference is the only way unbind can reach them.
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
   * Calling this twice throws, because the first call leaves target null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is set to null first, so a repeated unbind fails at the check above before touching
    // any view.
    this.target = null;

    // After this the fragment's view fields are null. Fragment code that runs later must not
    // assume they are still set.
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

    // Each listener is detached before the reference is dropped. Without this, a view that
    // outlives the binding would keep the listener, and with it the fragment.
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
