/*
 * Connects the activity's views to its fields and click handler. The constructor finds each
 * required view by id, casts it into the matching activity field, and attaches debouncing click
 * listeners that forward to onViewClicked. unbind later clears those fields and listeners, and it
 * can run only once per binding.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class ModifyGroupChatNameActivity_ViewBinding implements Unbinder {
  public ModifyGroupChatNameActivity target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  public View viewIsNotGroupMaster;

  public View viewDetermine;

  @UiThread
  public ModifyGroupChatNameActivity_ViewBinding(ModifyGroupChatNameActivity target) {
    // Uses the window's decor view as the root to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyGroupChatNameActivity_ViewBinding(final ModifyGroupChatNameActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivMgcImg = Utils.findRequiredViewAsType(source, R.id.iv_mgc_img, "field 'ivMgcImg'", SelectableRoundedImageView.class);
    target.etInputMgcName = Utils.findRequiredViewAsType(source, R.id.et_input_mgc_name, "field 'etInputMgcName'", EditText.class);
    target.tvInputMgcName = Utils.findRequiredViewAsType(source, R.id.tv_input_mgc_name, "field 'tvInputMgcName'", TextView.class);
    // One lookup serves both the field assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_is_not_group_master, "field 'tv_is_not_group_master' and method 'onViewClicked'");
    target.tv_is_not_group_master = Utils.castView(view, R.id.tv_is_not_group_master, "field 'tv_is_not_group_master'", TextView.class);
    viewIsNotGroupMaster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The confirm button is bound only for clicks; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.tv_determine, "method 'onViewClicked'");
    viewDetermine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyGroupChatNameActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMgcImg = null;
    target.etInputMgcName = null;
    target.tvInputMgcName = null;
    target.tv_is_not_group_master = null;

    // Listeners are removed so these views no longer call back into the released activity.
    viewIsNotGroupMaster.setOnClickListener(null);
    viewIsNotGroupMaster = null;
    viewDetermine.setOnClickListener(null);
    viewDetermine = null;
  }
}
