package com.example.chaoyun.videoplayer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

/**
 * Binds the views of a SetVideoRedEnvelopeActivity's layout to that activity's fields and sends
 * clicks from three of them to its onClick(View) method. The constructor looks up every required
 * id under a root view, casts it to the field's type and attaches a debouncing listener to the
 * clickable ones. Those three views are also kept in this class's fields, so unbind() can null the
 * activity's fields, detach the listeners and release the activity. unbind() may run only once.
 */
public class SetVideoRedEnvelopeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(); a null value here means the bindings are
   * already released.
   */
  public SetVideoRedEnvelopeActivity target;

  /**
   * Each of these three fields holds one view that got a click listener, so unbind() can remove
   * that listener without looking the view up again.
   */
  public View viewTvConOrdinaryHongbao;

  public View viewTvInputConRedBaoc;

  public View viewTvDelCon;

  @UiThread
  public SetVideoRedEnvelopeActivity_ViewBinding(SetVideoRedEnvelopeActivity target) {
    // The decor view is the lookup root, so this constructor works only after the activity's
    // content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetVideoRedEnvelopeActivity_ViewBinding(final SetVideoRedEnvelopeActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
    target.tvRedTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'tvRedTitle'", TextView.class);
    target.etInputConRedAmount = Utils.findRequiredViewAsType(source, R.id.et_input_con_red_amount, "field 'etInputConRedAmount'", EditText.class);
    target.tvConRedEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_con_red_envelope, "field 'tvConRedEnvelope'", TextView.class);
    // Found once, cast to the TextView field and kept raw for cleanup; the description text only
    // appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_con_ordinary_hongbao, "field 'tvConOrdinaryHongbao' and method 'onClick'");
    target.tvConOrdinaryHongbao = Utils.castView(view, R.id.tv_con_ordinary_hongbao, "field 'tvConOrdinaryHongbao'", TextView.class);
    viewTvConOrdinaryHongbao = view;
    // All three listeners forward to the same onClick, which must tell the views apart by id; the
    // debouncing base class drops extra taps that arrive before the previous one has been
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etInputConRedNumber = Utils.findRequiredViewAsType(source, R.id.et_input_con_red_number, "field 'etInputConRedNumber'", EditText.class);
    target.etInputConRedDes = Utils.findRequiredViewAsType(source, R.id.et_input_con_red_des, "field 'etInputConRedDes'", EditText.class);
    target.etInputConTime = Utils.findRequiredViewAsType(source, R.id.et_input_con_time, "field 'etInputConTime'", EditText.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvPayConMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_con_money, "field 'tvPayConMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_input_con_red_baoc, "field 'tvInputConRedBaoc' and method 'onClick'");
    // Cast to BaseTextView, so the view under this id must be of that type or castView fails.
    target.tvInputConRedBaoc = Utils.castView(view, R.id.tv_input_con_red_baoc, "field 'tvInputConRedBaoc'", BaseTextView.class);
    viewTvInputConRedBaoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_con, "field 'tv_del_con' and method 'onClick'");
    target.tv_del_con = Utils.castView(view, R.id.tv_del_con, "field 'tv_del_con'", TextView.class);
    viewTvDelCon = view;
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
    SetVideoRedEnvelopeActivity target = this.target;
    // Calling unbind() a second time throws rather than clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPing = null;
    target.tvRedTitle = null;
    target.etInputConRedAmount = null;
    target.tvConRedEnvelope = null;
    target.tvConOrdinaryHongbao = null;
    target.etInputConRedNumber = null;
    target.etInputConRedDes = null;
    target.etInputConTime = null;
    target.ivType = null;
    target.tvPayConMoney = null;
    target.tvInputConRedBaoc = null;
    target.tv_del_con = null;

    // Listeners are detached so that these views no longer hold a path back to the activity
    // through the anonymous listener classes.
    viewTvConOrdinaryHongbao.setOnClickListener(null);
    viewTvConOrdinaryHongbao = null;
    viewTvInputConRedBaoc.setOnClickListener(null);
    viewTvInputConRedBaoc = null;
    viewTvDelCon.setOnClickListener(null);
    viewTvDelCon = null;
  }
}
