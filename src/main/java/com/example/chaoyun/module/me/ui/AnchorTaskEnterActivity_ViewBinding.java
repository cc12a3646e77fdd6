/*
 * Binds AnchorTaskEnterActivity's fields to the views in its layout. Each required view is looked
 * up by id and cast to its field type. Clicks on the return icon, the equity-statement row and the
 * copy text all go to the activity's onClick(View), which gets the tapped view so it can tell the
 * three apart. The binding keeps its own references to these three views so that unbind() can
 * detach their listeners after the activity's fields are nulled. Calling unbind() a second time
 * throws.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.ImageView;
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

import me.winds.widget.autolayout.AutoRelativeLayout;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Holds the bound activity until unbind(); the null check on this field is what catches a repeated
 * unbind.
 */
public class AnchorTaskEnterActivity_ViewBinding implements Unbinder {
  public AnchorTaskEnterActivity target;

  /**
   * The return icon, kept here as well as in target.ivReturn because unbind() clears the target
   * field before it removes this listener.
   */
  public View viewReturn;

  public View viewEquityStatement;

  public View viewAteCopy;

  /**
   * Binds against the window's decor view, so every id must be found somewhere in the activity's
   * current content.
   */
  @UiThread
  public AnchorTaskEnterActivity_ViewBinding(AnchorTaskEnterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorTaskEnterActivity_ViewBinding(final AnchorTaskEnterActivity target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception thrown when the id is missing; it names
    // both the field and the click method that need this view.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    viewReturn = view;
    // The debouncing listener drops rapid repeat taps, and every click is forwarded with the view
    // so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlAteTitle = Utils.findRequiredViewAsType(source, R.id.rl_ate_title, "field 'rlAteTitle'", AutoRelativeLayout.class);
    target.ivAteHead = Utils.findRequiredViewAsType(source, R.id.iv_ate_head, "field 'ivAteHead'", SelectableRoundedImageView.class);
    target.tvAteNameC = Utils.findRequiredViewAsType(source, R.id.tv_ate_name_c, "field 'tvAteNameC'", TextView.class);
    target.tvAteId = Utils.findRequiredViewAsType(source, R.id.tv_ate_id, "field 'tvAteId'", TextView.class);
    target.tvActivationCode = Utils.findRequiredViewAsType(source, R.id.tv_activation_code, "field 'tvActivationCode'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.tvLeveName = Utils.findRequiredViewAsType(source, R.id.tv_leve_name, "field 'tvLeveName'", TextView.class);
    target.ivLeveImg = Utils.findRequiredViewAsType(source, R.id.iv_leve_img, "field 'ivLeveImg'", ImageView.class);
    target.rl_anchor_lever = Utils.findRequiredViewAsType(source, R.id.rl_anchor_lever, "field 'rl_anchor_lever'", RelativeLayout.class);
    // This row and the copy text below have click handlers but no activity field, so the binding's
    // own field is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.ll_equity_statement, "method 'onClick'");
    viewEquityStatement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ate_copy, "method 'onClick'");
    viewAteCopy = view;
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
    AnchorTaskEnterActivity target = this.target;
    // unbind() may run only once per binding; a second call fails here instead of clearing an
    // already-released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivReturn = null;
    target.tvTitle = null;
    target.rlAteTitle = null;
    target.ivAteHead = null;
    target.tvAteNameC = null;
    target.tvAteId = null;
    target.tvActivationCode = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.tvLeveName = null;
    target.ivLeveImg = null;
    target.rl_anchor_lever = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewEquityStatement.setOnClickListener(null);
    viewEquityStatement = null;
    viewAteCopy.setOnClickListener(null);
    viewAteCopy = null;
  }
}
