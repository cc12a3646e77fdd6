/*
 * Binds the TestingFragment layout's views into the fragment's fields and routes the clicks of
 * eight views (tv_ssss and btn_enter through btn_enter7) to target.onViewClicked. The constructor
 * does all lookups and listener wiring. unbind reverses it by nulling the fragment fields,
 * detaching the listeners and dropping its own references. The fragment must be bound before its
 * view fields are used. unbind may run only once per instance.
 */
package com.example.chaoyun;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.winds.widget.autolayout.CustomFrameLayout;

public class TestingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind. A null here is how unbind detects a
   * second call.
   */
  public TestingFragment target;

  /**
   * Kept separately from target.tv_ssss so unbind can still detach the listener after the fragment
   * field has been nulled.
   */
  public View viewTvSsss;

  /**
   * The btn_enter views have no fragment field. These references exist only so unbind can remove
   * their click listeners.
   */
  public View viewBtnEnter;

  public View viewBtnEnter2;

  public View viewBtnEnter3;

  public View viewBtnEnter4;

  public View viewBtnEnter5;

  public View viewBtnEnter6;

  public View viewBtnEnter7;

  @UiThread
  public TestingFragment_ViewBinding(final TestingFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with the quoted description if the id is absent from
    // source or the view is not of the given class. A layout change that drops one of these ids
    // breaks binding as a whole.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.et_host = Utils.findRequiredViewAsType(source, R.id.et_host, "field 'et_host'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tvHunXiao = Utils.findRequiredViewAsType(source, R.id.tv_hunxiao, "field 'tvHunXiao'", TextView.class);
    target.et_quanxian = Utils.findRequiredViewAsType(source, R.id.et_quanxian, "field 'et_quanxian'", EditText.class);
    target.time_this = Utils.findRequiredViewAsType(source, R.id.time_this, "field 'time_this'", TextView.class);
    target.mRecyclerView_app_config = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_app_config, "field 'mRecyclerView_app_config'", RecyclerView.class);
    View view;
    // tv_ssss is both a field and a click target. It is looked up once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_ssss, "field 'tv_ssss' and method 'onViewClicked'");
    target.tv_ssss = Utils.castView(view, R.id.tv_ssss, "field 'tv_ssss'", TextView.class);
    viewTvSsss = view;
    // The anonymous listener captures target. It therefore keeps the fragment reachable from the
    // view until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ssssss = Utils.findRequiredViewAsType(source, R.id.ssssss, "field 'ssssss'", CustomFrameLayout.class);
    target.mRecyclerView_sy = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_sy, "field 'mRecyclerView_sy'", RecyclerView.class);
    target.et_host_sy = Utils.findRequiredViewAsType(source, R.id.et_host_sy, "field 'et_host_sy'", EditText.class);
    // Looked up only for the click handler. The buttons all share onViewClicked, which must tell
    // them apart by the View passed in.
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onViewClicked'");
    viewBtnEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter2, "method 'onViewClicked'");
    viewBtnEnter2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter3, "method 'onViewClicked'");
    viewBtnEnter3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter4, "method 'onViewClicked'");
    viewBtnEnter4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter5, "method 'onViewClicked'");
    viewBtnEnter5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter6, "method 'onViewClicked'");
    viewBtnEnter6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter7, "method 'onViewClicked'");
    viewBtnEnter7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestingFragment target = this.target;
    // A second unbind, or one after the fields were already cleared, fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.et_host = null;
    target.tv_mark = null;
    target.tvHunXiao = null;
    target.et_quanxian = null;
    target.time_this = null;
    target.mRecyclerView_app_config = null;
    target.tv_ssss = null;
    target.ssssss = null;
    target.mRecyclerView_sy = null;
    target.et_host_sy = null;

    // Removing each listener drops the captured fragment reference. Each stored view is then
    // nulled.
    viewTvSsss.setOnClickListener(null);
    viewTvSsss = null;
    viewBtnEnter.setOnClickListener(null);
    viewBtnEnter = null;
    viewBtnEnter2.setOnClickListener(null);
    viewBtnEnter2 = null;
    viewBtnEnter3.setOnClickListener(null);
    viewBtnEnter3 = null;
    viewBtnEnter4.setOnClickListener(null);
    viewBtnEnter4 = null;
    viewBtnEnter5.setOnClickListener(null);
    viewBtnEnter5 = null;
    viewBtnEnter6.setOnClickListener(null);
    viewBtnEnter6 = null;
    viewBtnEnter7.setOnClickListener(null);
    viewBtnEnter7 = null;
  }
}
