/*
 * Binds the group red envelope detail activity's views and clicks in the ButterKnife pattern. The
 * constructor looks up each id in a source view, which by default is the window's decor view, so
 * the content view must already be set. It stores each view in the activity's field and attaches
 * debounced listeners that send clicks on three views to onViewClicked. unbind clears those
 * fields, detaches the listeners and marks the binding as used.
 */
package com.example.chaoyun.module.im.ui;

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

import me.winds.widget.autolayout.BaseRelativeLayout;

public class GroupRedEnvelopeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a non-null value means the binding is still active.
   */
  public GroupRedEnvelopeDetailsActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can detach them.
   */
  public View viewCollectionDetails;

  public View viewRecyclerView;

  public View viewTitleLeft;

  @UiThread
  public GroupRedEnvelopeDetailsActivity_ViewBinding(GroupRedEnvelopeDetailsActivity target) {
    // Uses the whole window as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupRedEnvelopeDetailsActivity_ViewBinding(final GroupRedEnvelopeDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // A findRequired call throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.rl_group_red_top = Utils.findRequiredViewAsType(source, R.id.rl_group_red_top, "field 'rl_group_red_top'", BaseRelativeLayout.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'ivTopImg'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.tvGredUser = Utils.findRequiredViewAsType(source, R.id.tv_gred_user, "field 'tvGredUser'", TextView.class);
    target.tvGredName = Utils.findRequiredViewAsType(source, R.id.tv_gred_name, "field 'tvGredName'", TextView.class);
    target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
    target.tvRegdAmount = Utils.findRequiredViewAsType(source, R.id.tv_regd_amount, "field 'tvRegdAmount'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.tvViewCollectionDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_collection_details, "field 'tvViewCollectionDetails'", TextView.class);
    // One lookup serves both the field and the click handler, so its description names both.
    view = Utils.findRequiredView(source, R.id.ll_collection_details, "field 'llCollectionDetails' and method 'onViewClicked'");
    target.llCollectionDetails = Utils.castView(view, R.id.ll_collection_details, "field 'llCollectionDetails'", LinearLayout.class);
    viewCollectionDetails = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap from, for
    // example, calling finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReceiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_receive_number, "field 'tvReceiveNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView' and method 'onViewClicked'");
    target.mRecyclerView = Utils.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    viewRecyclerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
    target.llzhonjian = Utils.findRequiredViewAsType(source, R.id.ll_zhonjain, "field 'llzhonjian'", LinearLayout.class);
    // The title back button gets only a listener, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_title_leftss, "method 'onViewClicked'");
    viewTitleLeft = view;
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
    GroupRedEnvelopeDetailsActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.rl_group_red_top = null;
    target.statusBarView = null;
    target.ivTopImg = null;
    target.tvTemperature = null;
    target.ivHead = null;
    target.tvGredUser = null;
    target.tvGredName = null;
    target.tvBi = null;
    target.tvRegdAmount = null;
    target.tvRmb = null;
    target.tvViewCollectionDetails = null;
    target.llCollectionDetails = null;
    target.tvReceiveNumber = null;
    target.mRecyclerView = null;
    target.ivPing = null;
    target.llzhonjian = null;

    // Removes the listeners, whose anonymous classes hold the activity as target.
    viewCollectionDetails.setOnClickListener(null);
    viewCollectionDetails = null;
    viewRecyclerView.setOnClickListener(null);
    viewRecyclerView = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
