/*
 * Binds a LianMaiDialog's view fields from a source view hierarchy through ButterKnife and sends
 * clicks on six views to the dialog's single onViewClicked method, which tells them apart by the
 * clicked view. The constructor does all lookups and listener wiring at once, and unbind undoes
 * both. The order is construct once, then unbind once: unbind nulls target first, so a second call
 * throws IllegalStateException instead of touching views again.
 */
package com.example.chaoyun.module.live.ui;

import android.view.View;
import android.widget.EditText;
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

public class LianMaiDialog_ViewBinding implements Unbinder {

  /**
   * The dialog whose fields are filled in; set back to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  public LianMaiDialog target;

  /**
   * Clickable views are also kept here, not only in the dialog's fields, so unbind can detach
   * their listeners after the dialog's fields are cleared.
   */
  public View ivDelInputSearchView;

  public View etInputSearchView;

  public View ivLmImgView;

  public View tvLmCanerView;

  public View tvCancelView;

  public View llSearchYaoQianView;

  @UiThread
  public LianMaiDialog_ViewBinding(LianMaiDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_del_input_search, "field 'ivDelInputSearch' and method 'onViewClicked'");
    target.ivDelInputSearch = Utils.castView(view, R.id.iv_del_input_search, "field 'ivDelInputSearch'", ImageView.class);
    ivDelInputSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input_search, "field 'etInputSearch' and method 'onViewClicked'");
    target.etInputSearch = Utils.castView(view, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
    etInputSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with a field but no click handler are found and cast in one step and are not kept in
    // this class, since unbind only has to null the field.
    target.mRecyclerView_yao_qin = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_yao_qin, "field 'mRecyclerView_yao_qin'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.search_lian_mai = Utils.findRequiredViewAsType(source, R.id.search_lian_mai, "field 'search_lian_mai'", LinearLayout.class);
    target.ll_lianmai_user = Utils.findRequiredViewAsType(source, R.id.ll_lianmai_user, "field 'll_lianmai_user'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_lm_img, "field 'iv_lm_img' and method 'onViewClicked'");
    target.iv_lm_img = Utils.castView(view, R.id.iv_lm_img, "field 'iv_lm_img'", ImageView.class);
    ivLmImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_lm_name = Utils.findRequiredViewAsType(source, R.id.tv_lm_name, "field 'tv_lm_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lm_caner, "field 'tv_lm_caner' and method 'onViewClicked'");
    target.tv_lm_caner = Utils.castView(view, R.id.tv_lm_caner, "field 'tv_lm_caner'", TextView.class);
    tvLmCanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.search_yao_qin = Utils.findRequiredViewAsType(source, R.id.search_yao_qin, "field 'search_yao_qin'", LinearLayout.class);
    target.tv_sheng_qing = Utils.findRequiredViewAsType(source, R.id.tv_sheng_qing, "field 'tv_sheng_qing'", TextView.class);
    // tv_cancel and ll_search_yao_qian get a click handler only; the dialog has no field for them,
    // so only this class holds them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_yao_qian, "method 'onViewClicked'");
    llSearchYaoQianView = view;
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
    // The local copy lets the field be cleared before the dialog's views are released, so an
    // exception later in this method still leaves the binding marked cleared.
    LianMaiDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelInputSearch = null;
    target.etInputSearch = null;
    target.mRecyclerView_yao_qin = null;
    target.mRecyclerView = null;
    target.search_lian_mai = null;
    target.ll_lianmai_user = null;
    target.iv_lm_img = null;
    target.tv_lm_name = null;
    target.tv_lm_caner = null;
    target.search_yao_qin = null;
    target.tv_sheng_qing = null;

    // Removing each listener drops the anonymous listeners, which hold the dialog through the
    // target parameter, from views that may outlive it.
    ivDelInputSearchView.setOnClickListener(null);
    ivDelInputSearchView = null;
    etInputSearchView.setOnClickListener(null);
    etInputSearchView = null;
    ivLmImgView.setOnClickListener(null);
    ivLmImgView = null;
    tvLmCanerView.setOnClickListener(null);
    tvLmCanerView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    llSearchYaoQianView.setOnClickListener(null);
    llSearchYaoQianView = null;
  }
}
