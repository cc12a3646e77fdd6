/*
 * Connects a WebViewActivity to the views in its layout and sends clicks on twenty of those views
 * to the activity's onViewClicked(View), then undoes all of this in unbind. The constructor finds
 * each view by resource id under a root view, casts it when the activity field needs a specific
 * type, and attaches a DebouncingOnClickListener to each click target. Each click target is also
 * kept in one of this object's own view fields so unbind can later detach its listener. Construct
 * it after the activity's content view exists, then call unbind exactly once, because a second
 * call throws.
 */
package com.example.chaoyun.module.webview.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.czp.library.ArcProgress;
import com.example.chaoyun.R;

/**
 * Implements ButterKnife's Unbinder, so a caller holds this object only as an Unbinder and
 * releases everything through unbind.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, and a null value marks the
   * bindings as already cleared.
   */
  public WebViewActivity target;

  /**
   * This field and the view fields after it keep each click target's view on this object, because
   * unbind nulls the activity's fields before it detaches listeners, and tv_1 through tv_13 have
   * no activity field at all.
   */
  public View viewIvTitleLeft;

  public View viewIvTitleRight;

  public View viewTvXx;

  public View viewRlWebReward;

  public View viewLlConLink;

  public View viewLlLeft;

  public View viewLlRlght;

  public View viewTv1;

  public View viewTv2;

  public View viewTv3;

  public View viewTv4;

  public View viewTv5;

  public View viewTv6;

  public View viewTv7;

  public View viewTv8;

  public View viewTv9;

  public View viewTv10;

  public View viewTv11;

  public View viewTv12;

  public View viewTv13;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window; the
   * content view must already be set or the lookups fail.
   */
  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    // The target is stored first because unbind reads it back to clear the activity's fields.
    this.target = target;

    View view;
    // findRequiredView raises an error naming the quoted field and method when the id is absent,
    // and castView then checks that the view is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    viewIvTitleLeft = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has been posted and run, so a fast double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler here calls the same method with the clicked view, so onViewClicked must
        // tell the sources apart, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    viewIvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call, with no listener and no entry
    // in this object's view fields.
    target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.bannerContainer_web = Utils.findRequiredViewAsType(source, R.id.bannerContainer_web, "field 'bannerContainer_web'", ViewGroup.class);
    // Same find-cast-listen sequence as the title icons, this time checked against RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_web_reward, "field 'RlWebReward' and method 'onViewClicked'");
    target.RlWebReward = Utils.castView(view, R.id.rl_web_reward, "field 'RlWebReward'", RelativeLayout.class);
    viewRlWebReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myWebProgress = Utils.findRequiredViewAsType(source, R.id.my_web_progress, "field 'myWebProgress'", ArcProgress.class);
    target.ivConSvLink = Utils.findRequiredViewAsType(source, R.id.iv_con_sv_link, "field 'ivConSvLink'", ImageView.class);
    target.tvConLinkName = Utils.findRequiredViewAsType(source, R.id.tv_con_link_name, "field 'tvConLinkName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_con_link, "field 'llConLink' and method 'onViewClicked'");
    target.llConLink = Utils.castView(view, R.id.ll_con_link, "field 'llConLink'", LinearLayout.class);
    viewLlConLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ic_loading = Utils.findRequiredViewAsType(source, R.id.ic_loading, "field 'ic_loading'", RelativeLayout.class);
    // Bound as a plain View with no type check, so any widget with this id is accepted.
    target.views = Utils.findRequiredView(source, R.id.views, "field 'views'");
    target.iv_loadings = Utils.findRequiredViewAsType(source, R.id.iv_loadings, "field 'iv_loadings'", ImageView.class);
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
    // tv_xx gets both a TextView field in the activity and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_xx, "field 'tv_xx' and method 'onViewClicked'");
    target.tv_xx = Utils.castView(view, R.id.tv_xx, "field 'tv_xx'", TextView.class);
    viewTvXx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_wv_bottom = Utils.findRequiredViewAsType(source, R.id.ll_wv_bottom, "field 'll_wv_bottom'", LinearLayout.class);
    // ll_left and ll_rlght are the last views that have both an activity field and a click
    // handler; the id spelling ll_rlght must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'onViewClicked'");
    target.ll_left = Utils.castView(view, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    viewLlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rlght, "field 'll_rlght' and method 'onViewClicked'");
    target.ll_rlght = Utils.castView(view, R.id.ll_rlght, "field 'll_rlght'", LinearLayout.class);
    viewLlRlght = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_is_black is the final typed field; everything after it is bound for clicks only.
    target.ll_is_black = Utils.findRequiredViewAsType(source, R.id.ll_is_black, "field 'll_is_black'", LinearLayout.class);
    // tv_1 has only a click binding and no activity field, so viewTv1 is the only reference to it
    // that stays available for unbind.
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onViewClicked'");
    viewTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onViewClicked'");
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onViewClicked'");
    viewTv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onViewClicked'");
    viewTv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "method 'onViewClicked'");
    viewTv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "method 'onViewClicked'");
    viewTv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "method 'onViewClicked'");
    viewTv7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "method 'onViewClicked'");
    viewTv8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "method 'onViewClicked'");
    viewTv9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_10, "method 'onViewClicked'");
    viewTv10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_11, "method 'onViewClicked'");
    viewTv11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_12, "method 'onViewClicked'");
    viewTv12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_13 is the last of the thirteen click-only views, which gives twenty click targets in
    // total.
    view = Utils.findRequiredView(source, R.id.tv_13, "method 'onViewClicked'");
    viewTv13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every reference made by the constructor; call it when the activity's views are torn
   * down, and only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind, or an unbind after the target was cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are released, so a failure part way through still
    // leaves this object marked as unbound.
    this.target = null;

    // Nulls the nineteen activity fields set in the constructor, so the activity no longer holds
    // views that the layout has dropped.
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.layout_container = null;
    target.tvTitleCenter = null;
    target.bannerContainer_web = null;
    target.RlWebReward = null;
    target.myWebProgress = null;
    target.ivConSvLink = null;
    target.tvConLinkName = null;
    target.llConLink = null;
    target.ic_loading = null;
    target.views = null;
    target.iv_loadings = null;
    target.rl_banner = null;
    target.tv_xx = null;
    target.ll_wv_bottom = null;
    target.ll_left = null;
    target.ll_rlght = null;
    target.ll_is_black = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity; then the view field itself is dropped.
    viewIvTitleLeft.setOnClickListener(null);
    viewIvTitleLeft = null;
    viewIvTitleRight.setOnClickListener(null);
    viewIvTitleRight = null;
    viewRlWebReward.setOnClickListener(null);
    viewRlWebReward = null;
    viewLlConLink.setOnClickListener(null);
    viewLlConLink = null;
    viewTvXx.setOnClickListener(null);
    viewTvXx = null;
    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;
    viewLlRlght.setOnClickListener(null);
    viewLlRlght = null;
    // The thirteen click-only views are released the same way, through the fields saved for them
    // in the constructor.
    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;
    viewTv3.setOnClickListener(null);
    viewTv3 = null;
    viewTv4.setOnClickListener(null);
    viewTv4 = null;
    viewTv5.setOnClickListener(null);
    viewTv5 = null;
    viewTv6.setOnClickListener(null);
    viewTv6 = null;
    viewTv7.setOnClickListener(null);
    viewTv7 = null;
    viewTv8.setOnClickListener(null);
    viewTv8 = null;
    viewTv9.setOnClickListener(null);
    viewTv9 = null;
    viewTv10.setOnClickListener(null);
    viewTv10 = null;
    viewTv11.setOnClickListener(null);
    viewTv11 = null;
    viewTv12.setOnClickListener(null);
    viewTv12 = null;
    // The last of the twenty click targets; after this the object holds no views and no activity.
    viewTv13.setOnClickListener(null);
    viewTv13 = null;
  }
}
