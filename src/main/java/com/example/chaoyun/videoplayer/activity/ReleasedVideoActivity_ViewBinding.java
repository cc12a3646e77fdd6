/*
 * Connects a ReleasedVideoActivity to the views in its layout by looking each one up by id under a
 * root view, storing it in the activity's own fields and routing clicks from ten views to the
 * activity's single onViewClicked(View) handler. The constructor does all lookups and listener
 * wiring in one pass. Each clickable view is also kept in a field of this class, so that unbind()
 * can detach its listener later. After unbind() the activity's fields and this object's references
 * are null, and unbind() may be called only once.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;
import android.widget.EditText;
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

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class ReleasedVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in by the constructor; unbind() sets it to null and uses that
   * null to detect a second call.
   */
  public ReleasedVideoActivity target;

  /**
   * The ten View fields hold only the views that were given click listeners, so unbind() can
   * remove those listeners; two of them (close icon and release button) are reachable only here
   * because the activity has no field for them.
   */
  public View viewVpLlVideo;

  public View viewVpLlVideo2;

  public View viewVpTvVideoClassification;

  public View viewVpTvAddPosition;

  public View viewVpTvPromoteLinks;

  public View viewVpTvChooseLink;

  public View viewVpTvLinkType;

  public View viewLlVideoRedSet;

  public View viewVpImVideoClose;

  public View viewTvRelease;

  @UiThread
  public ReleasedVideoActivity_ViewBinding(ReleasedVideoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have its
    // content view set; otherwise the required views are not found and construction fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleasedVideoActivity_ViewBinding(final ReleasedVideoActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text is only the description that Utils puts in its exception when the id is
    // absent or the view has the wrong type; it does not affect the lookup itself.
    target.tvInputlink = Utils.findRequiredViewAsType(source, R.id.tv_input_link, "field 'tvInputlink'", TextView.class);
    target.vpLLinputLink = Utils.findRequiredViewAsType(source, R.id.vp_ll_input_link, "field 'vpLLinputLink'", LinearLayout.class);
    target.vpEtInputChooseLink = Utils.findRequiredViewAsType(source, R.id.vp_et_input_choose_link, "field 'vpEtInputChooseLink'", EditText.class);
    // Clickable views are looked up once as a plain View, then cast for the activity field and
    // kept raw in this class, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.vp_ll_video, "field 'vpLlVideo' and method 'onViewClicked'");
    target.vpLlVideo = Utils.castView(view, R.id.vp_ll_video, "field 'vpLlVideo'", LinearLayout.class);
    viewVpLlVideo = view;
    // Each listener forwards the clicked view, so onViewClicked must tell the ten sources apart by
    // the view's id; the debouncing base class drops extra clicks that arrive before the previous
    // one has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    target.vpImVideo = Utils.findRequiredViewAsType(source, R.id.vp_im_video, "field 'vpImVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vp_ll_video2, "field 'vpLlVideo2' and method 'onViewClicked'");
    // The field is a RelativeLayout even though its name matches the LinearLayout fields; castView
    // fails if the layout holds another view type under this id.
    target.vpLlVideo2 = Utils.castView(view, R.id.vp_ll_video2, "field 'vpLlVideo2'", RelativeLayout.class);
    viewVpLlVideo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vpLlSLinkCollect = Utils.findRequiredViewAsType(source, R.id.vp_ll_s_link_collect, "field 'vpLlSLinkCollect'", LinearLayout.class);
    target.vpEtInputVideoTitle = Utils.findRequiredViewAsType(source, R.id.vp_et_input_video_title, "field 'vpEtInputVideoTitle'", EditText.class);
    target.vpLlSelectedImg = Utils.findRequiredViewAsType(source, R.id.vp_ll_selected_img, "field 'vpLlSelectedImg'", LinearLayout.class);
    target.vpIvVideo = Utils.findRequiredViewAsType(source, R.id.vp_iv_video, "field 'vpIvVideo'", SelectableRoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.vp_tv_video_classification, "field 'vpTvVideoClassification' and method 'onViewClicked'");
    target.vpTvVideoClassification = Utils.castView(view, R.id.vp_tv_video_classification, "field 'vpTvVideoClassification'", TextView.class);
    viewVpTvVideoClassification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_tv_add_position, "field 'vpTvAddPosition' and method 'onViewClicked'");
    target.vpTvAddPosition = Utils.castView(view, R.id.vp_tv_add_position, "field 'vpTvAddPosition'", TextView.class);
    viewVpTvAddPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_tv_promote_links, "field 'vpTvPromoteLinks' and method 'onViewClicked'");
    target.vpTvPromoteLinks = Utils.castView(view, R.id.vp_tv_promote_links, "field 'vpTvPromoteLinks'", TextView.class);
    viewVpTvPromoteLinks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_tv_choose_link, "field 'vpTvChooseLink' and method 'onViewClicked'");
    target.vpTvChooseLink = Utils.castView(view, R.id.vp_tv_choose_link, "field 'vpTvChooseLink'", TextView.class);
    viewVpTvChooseLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_tv_link_type, "field 'vpTvLinkType' and method 'onViewClicked'");
    target.vpTvLinkType = Utils.castView(view, R.id.vp_tv_link_type, "field 'vpTvLinkType'", TextView.class);
    viewVpTvLinkType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vpTvInputTitle = Utils.findRequiredViewAsType(source, R.id.vp_tv_input_title, "field 'vpTvInputTitle'", TextView.class);
    target.mRecyclerViewLink = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_link, "field 'mRecyclerViewLink'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_video_red_set, "field 'll_video_red_set' and method 'onViewClicked'");
    target.ll_video_red_set = Utils.castView(view, R.id.ll_video_red_set, "field 'll_video_red_set'", LinearLayout.class);
    viewLlVideoRedSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_video_red_choose_link = Utils.findRequiredViewAsType(source, R.id.tv_video_red_choose_link, "field 'tv_video_red_choose_link'", TextView.class);
    // Only a listener is attached here and no activity field is set; viewVpImVideoClose is the
    // only reference kept for later cleanup.
    view = Utils.findRequiredView(source, R.id.vp_im_video_close, "method 'onViewClicked'");
    viewVpImVideoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the close icon: the release button is bound only for clicks, and all other
    // click sources also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_release, "method 'onViewClicked'");
    viewTvRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleasedVideoActivity target = this.target;
    // A second unbind() call finds target already null and throws instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the bindings count as released even if a later step
    // throws.
    this.target = null;

    // Nulling the activity's view fields lets the view hierarchy be collected while the activity
    // object stays alive.
    target.tvInputlink = null;
    target.vpLLinputLink = null;
    target.vpEtInputChooseLink = null;
    target.vpLlVideo = null;
    target.rlPlay = null;
    target.vpImVideo = null;
    target.vpLlVideo2 = null;
    target.vpLlSLinkCollect = null;
    target.vpEtInputVideoTitle = null;
    target.vpLlSelectedImg = null;
    target.vpIvVideo = null;
    target.vpTvVideoClassification = null;
    target.vpTvAddPosition = null;
    target.vpTvPromoteLinks = null;
    target.vpTvChooseLink = null;
    target.vpTvLinkType = null;
    target.vpTvInputTitle = null;
    target.mRecyclerViewLink = null;
    target.ll_video_red_set = null;
    target.tv_video_red_choose_link = null;

    // Removing each listener drops the anonymous listener that holds the activity, so a view that
    // outlives this binding cannot keep the activity alive or call onViewClicked on it.
    viewVpLlVideo.setOnClickListener(null);
    viewVpLlVideo = null;
    viewVpLlVideo2.setOnClickListener(null);
    viewVpLlVideo2 = null;
    viewVpTvVideoClassification.setOnClickListener(null);
    viewVpTvVideoClassification = null;
    viewVpTvAddPosition.setOnClickListener(null);
    viewVpTvAddPosition = null;
    viewVpTvPromoteLinks.setOnClickListener(null);
    viewVpTvPromoteLinks = null;
    viewVpTvChooseLink.setOnClickListener(null);
    viewVpTvChooseLink = null;
    viewVpTvLinkType.setOnClickListener(null);
    viewVpTvLinkType = null;
    viewLlVideoRedSet.setOnClickListener(null);
    viewLlVideoRedSet = null;
    viewVpImVideoClose.setOnClickListener(null);
    viewVpImVideoClose = null;
    viewTvRelease.setOnClickListener(null);
    viewTvRelease = null;
  }
}
