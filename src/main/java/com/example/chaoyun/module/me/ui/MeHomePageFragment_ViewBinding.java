/*
 * Attaches views from a fragment's inflated layout to the fragment's fields, and sends clicks from
 * seven views to the fragment's single onViewClicked method. The constructor looks up every view
 * by id in source. For clickable views it keeps the untyped View in a field of this binding so
 * that unbind can detach the listener later. unbind nulls the target first, so it works once; a
 * second call throws IllegalStateException. It then clears every fragment field and every listener
 * it installed, leaving the fragment with no references into a view tree that is being discarded.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MeHomePageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives views and click callbacks; unbind sets this to null, and that null
   * is what rejects a second unbind.
   */
  public MeHomePageFragment target;

  /**
   * These *View fields keep each clickable view, because ll_fans and ll_focus_on have no fragment
   * field and unbind still has to remove their listeners.
   */
  public View tvSaveView;

  public View tvEditorView;

  public View tvEditor2View;

  public View tvDeleteView;

  public View llMyIncomeView;

  public View llFansView;

  public View llFocusOnView;

  @UiThread
  public MeHomePageFragment_ViewBinding(final MeHomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and casts it to the given class; the
    // quoted description names the field in the error raised when the view is missing or has the
    // wrong type.
    target.ivWprlsHead = Utils.findRequiredViewAsType(source, R.id.iv_wprls_head, "field 'ivWprlsHead'", SelectableRoundedImageView.class);
    target.tvWorks = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tvWorks'", TextView.class);
    target.tvWonPraise = Utils.findRequiredViewAsType(source, R.id.tv_won_praise, "field 'tvWonPraise'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvFocusOn = Utils.findRequiredViewAsType(source, R.id.tv_focus_on, "field 'tvFocusOn'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    // Clickable views are found untyped first and then cast, so the same View instance is stored
    // in the fragment field and in this binding and receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener collapses rapid repeated taps before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, so onViewClicked must tell the sources apart
        // by the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_editor, "field 'tvEditor' and method 'onViewClicked'");
    target.tvEditor = Utils.castView(view, R.id.tv_editor, "field 'tvEditor'", TextView.class);
    tvEditorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_editor2, "field 'tvEditor2' and method 'onViewClicked'");
    target.tvEditor2 = Utils.castView(view, R.id.tv_editor2, "field 'tvEditor2'", BaseTextView.class);
    tvEditor2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_income, "field 'llMyIncome' and method 'onViewClicked'");
    target.llMyIncome = Utils.castView(view, R.id.ll_my_income, "field 'llMyIncome'", LinearLayout.class);
    llMyIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound for ll_fans and ll_focus_on; no fragment field receives them, so
    // this binding holds the only reference.
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_focus_on, "method 'onViewClicked'");
    llFocusOnView = view;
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
    MeHomePageFragment target = this.target;
    // Reading target into a local and nulling the field before any cleanup makes a repeated unbind
    // fail at once, before it touches views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWprlsHead = null;
    target.tvWorks = null;
    target.tvWonPraise = null;
    target.tvFans = null;
    target.tvFocusOn = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.tvSave = null;
    target.tvEditor = null;
    target.tvEditor2 = null;
    target.tvUserName = null;
    target.tvDelete = null;
    target.llMyIncome = null;

    // Listeners are removed through the stored Views rather than through the fragment fields,
    // which are already null here and never existed for the two layouts.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvEditorView.setOnClickListener(null);
    tvEditorView = null;
    tvEditor2View.setOnClickListener(null);
    tvEditor2View = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    llMyIncomeView.setOnClickListener(null);
    llMyIncomeView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llFocusOnView.setOnClickListener(null);
    llFocusOnView = null;
  }
}
