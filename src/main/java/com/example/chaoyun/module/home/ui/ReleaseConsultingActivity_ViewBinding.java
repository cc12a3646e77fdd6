/*
 * Connects the release-consulting screen's views to fields of the activity and sends seven
 * clickable views to the activity's single onClick method. The constructor looks up each view by
 * resource id under a root view, stores it in the activity, and for clickable views keeps its own
 * reference so that unbind can detach the listener later. The constructor must run before the
 * activity touches any bound field, and unbind clears everything and can run only once per
 * binding.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class ReleaseConsultingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bindings are live; unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  public ReleaseConsultingActivity target;

  /**
   * Each view* field keeps a clickable view so unbind can remove its listener even for views the
   * activity has no field for.
   */
  public View viewConsultingClassification;

  public View viewConsultingAddPosition;

  public View viewClPromoteLinks;

  public View viewChooseLink;

  public View viewRedChooseLink;

  public View viewDetermine;

  public View viewRelease;

  @UiThread
  public ReleaseConsultingActivity_ViewBinding(ReleaseConsultingActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present somewhere
    // in the activity's inflated window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseConsultingActivity_ViewBinding(final ReleaseConsultingActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception, rather than storing null, when the id is missing
    // or the view has the wrong type.
    target.sl_consulting = Utils.findRequiredViewAsType(source, R.id.sl_consulting, "field 'sl_consulting'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.vpLLinputLink = Utils.findRequiredViewAsType(source, R.id.vp_ll_input_link, "field 'vpLLinputLink'", LinearLayout.class);
    target.vpEtInputChooseLink = Utils.findRequiredViewAsType(source, R.id.vp_et_input_choose_link, "field 'vpEtInputChooseLink'", EditText.class);
    target.etInputConsultingTitle = Utils.findRequiredViewAsType(source, R.id.et_input_consulting_title, "field 'etInputConsultingTitle'", EditText.class);
    // Looks up the view once without a type so the same instance can be cast into the activity
    // field, kept for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_consulting_classification, "field 'tvConsultingClassification' and method 'onClick'");
    target.tvConsultingClassification = Utils.castView(view, R.id.tv_consulting_classification, "field 'tvConsultingClassification'", TextView.class);
    viewConsultingClassification = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, which stops double submits from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler with the clicked view, so the activity has
        // to tell the clicks apart by that view, for example by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consulting_add_position, "field 'tvConsultingAddPosition' and method 'onClick'");
    target.tvConsultingAddPosition = Utils.castView(view, R.id.tv_consulting_add_position, "field 'tvConsultingAddPosition'", TextView.class);
    viewConsultingAddPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cl_promote_links, "field 'tvClPromoteLinks' and method 'onClick'");
    target.tvClPromoteLinks = Utils.castView(view, R.id.tv_cl_promote_links, "field 'tvClPromoteLinks'", TextView.class);
    viewClPromoteLinks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerViewLink = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_link, "field 'mRecyclerViewLink'", RecyclerView.class);
    target.vpTvLinkType = Utils.findRequiredViewAsType(source, R.id.vp_tv_link_type, "field 'vpTvLinkType'", TextView.class);
    target.tvInputLink = Utils.findRequiredViewAsType(source, R.id.tv_input_link, "field 'tvInputLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vp_tv_choose_link, "field 'vpTvChooseLink' and method 'onClick'");
    target.vpTvChooseLink = Utils.castView(view, R.id.vp_tv_choose_link, "field 'vpTvChooseLink'", TextView.class);
    viewChooseLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_choose_link, "field 'tvRedChooseLink' and method 'onClick'");
    target.tvRedChooseLink = Utils.castView(view, R.id.tv_red_choose_link, "field 'tvRedChooseLink'", TextView.class);
    viewRedChooseLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llRedSet = Utils.findRequiredViewAsType(source, R.id.ll_red_set, "field 'llRedSet'", LinearLayout.class);
    // Only the click is bound here; the activity has no field for this view, so it exists only in
    // viewDetermine.
    view = Utils.findRequiredView(source, R.id.tv_determine, "method 'onClick'");
    viewDetermine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // As with the determine button, the release view is reachable only through viewRelease and its
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_release, "method 'onClick'");
    viewRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseConsultingActivity target = this.target;
    // A second unbind fails at this point instead of calling setOnClickListener on the
    // already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected, but any activity code that reads
    // them after unbind gets null.
    target.sl_consulting = null;
    target.mRecyclerView = null;
    target.vpLLinputLink = null;
    target.vpEtInputChooseLink = null;
    target.etInputConsultingTitle = null;
    target.tvConsultingClassification = null;
    target.tvConsultingAddPosition = null;
    target.tvClPromoteLinks = null;
    target.mRecyclerViewLink = null;
    target.vpTvLinkType = null;
    target.tvInputLink = null;
    target.vpTvChooseLink = null;
    target.tvRedChooseLink = null;
    target.llRedSet = null;

    // Removing each listener drops the anonymous class, which holds the activity, so a view that
    // outlives the binding does not keep the activity alive.
    viewConsultingClassification.setOnClickListener(null);
    viewConsultingClassification = null;
    viewConsultingAddPosition.setOnClickListener(null);
    viewConsultingAddPosition = null;
    viewClPromoteLinks.setOnClickListener(null);
    viewClPromoteLinks = null;
    viewChooseLink.setOnClickListener(null);
    viewChooseLink = null;
    viewRedChooseLink.setOnClickListener(null);
    viewRedChooseLink = null;
    viewDetermine.setOnClickListener(null);
    viewDetermine = null;
    viewRelease.setOnClickListener(null);
    viewRelease = null;
  }
}
