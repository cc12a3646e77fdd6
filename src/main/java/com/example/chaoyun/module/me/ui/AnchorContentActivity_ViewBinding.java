/*
 * Fills AnchorContentActivity's ten view fields from the source view. It wires six clickable
 * views, the return icon and five menu rows, to onClick(View) through debouncing listeners. Each
 * of those views is kept so that unbind can detach it. unbind nulls the fields, removes all six
 * listeners, and throws if called a second time.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.AutoLinearLayout;

public class AnchorContentActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; nulled by unbind, which is what makes a second unbind
   * detectable.
   */
  public AnchorContentActivity target;

  /**
   * The return icon is both a field and a click target; it is kept here as well so its listener
   * can be removed after the field is cleared.
   */
  public View viewIvReturn;

  /**
   * This and the next three menu rows have no activity fields, so these references are the only
   * handles unbind has on them.
   */
  public View viewLlTaskEnter;

  public View viewLlDeliveryOrder;

  public View viewLlPublishWorks;

  public View viewLlworkAnagement;

  public View viewLlMyCollection;

  @UiThread
  public AnchorContentActivity_ViewBinding(AnchorContentActivity target) {
    // Uses the window's decor view as the root for all lookups below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorContentActivity_ViewBinding(final AnchorContentActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method so a missing id reports each use in the
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so the activity can switch on its id.
        target.onClick(v);
      }
    });
    target.ivHeadSy = Utils.findRequiredViewAsType(source, R.id.iv_head_sy, "field 'ivHeadSy'", SelectableRoundedImageView.class);
    target.tvAnchorNameC = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name_c, "field 'tvAnchorNameC'", TextView.class);
    target.tvAnchorId = Utils.findRequiredViewAsType(source, R.id.tv_anchor_id, "field 'tvAnchorId'", TextView.class);
    target.tvLeveName = Utils.findRequiredViewAsType(source, R.id.tv_leve_name, "field 'tvLeveName'", TextView.class);
    target.ivLeveImg = Utils.findRequiredViewAsType(source, R.id.iv_leve_img, "field 'ivLeveImg'", ImageView.class);
    target.llAcTop = Utils.findRequiredViewAsType(source, R.id.ll_ac_top, "field 'llAcTop'", AutoLinearLayout.class);
    target.llAnchorDj = Utils.findRequiredViewAsType(source, R.id.ll_anchor_dj, "field 'llAnchorDj'", LinearLayout.class);
    target.tv_common_tip = Utils.findRequiredViewAsType(source, R.id.tv_common_tip, "field 'tv_common_tip'", TextView.class);
    target.rl_anchor_lever = Utils.findRequiredViewAsType(source, R.id.rl_anchor_lever, "field 'rl_anchor_lever'", RelativeLayout.class);
    // All five menu rows must exist in the layout; a missing one throws at bind time instead of
    // failing silently on tap.
    view = Utils.findRequiredView(source, R.id.ll_task_enter, "method 'onClick'");
    viewLlTaskEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delivery_order, "method 'onClick'");
    viewLlDeliveryOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish_works, "method 'onClick'");
    viewLlPublishWorks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llwork_anagement, "method 'onClick'");
    viewLlworkAnagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collection, "method 'onClick'");
    viewLlMyCollection = view;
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
    AnchorContentActivity target = this.target;
    // Throws on a second call because the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity holds no view references, so any later use of these fields gets
    // null.
    target.ivReturn = null;
    target.ivHeadSy = null;
    target.tvAnchorNameC = null;
    target.tvAnchorId = null;
    target.tvLeveName = null;
    target.ivLeveImg = null;
    target.llAcTop = null;
    target.llAnchorDj = null;
    target.tv_common_tip = null;
    target.rl_anchor_lever = null;

    // Each anonymous listener captured the final target, so removing them stops the views from
    // keeping the activity reachable.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewLlTaskEnter.setOnClickListener(null);
    viewLlTaskEnter = null;
    viewLlDeliveryOrder.setOnClickListener(null);
    viewLlDeliveryOrder = null;
    viewLlPublishWorks.setOnClickListener(null);
    viewLlPublishWorks = null;
    viewLlworkAnagement.setOnClickListener(null);
    viewLlworkAnagement = null;
    viewLlMyCollection.setOnClickListener(null);
    viewLlMyCollection = null;
  }
}
