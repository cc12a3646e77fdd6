/*
 * Connects LiveUserDetailsDialog to its inflated layout. The constructor looks up each view by id
 * in source, stores it in the dialog's fields, and sends clicks on four views to the dialog's
 * single onClick method. Those four clickable views are also kept in this object's own fields so
 * that unbind can detach their listeners later. The constructor runs on the UI thread once the
 * layout exists. unbind may be called only once, and afterwards the dialog's view fields are null.
 */
package com.example.chaoyun.module.live.ui;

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

public class LiveUserDetailsDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  public LiveUserDetailsDialog target;

  /**
   * These references to the clickable views are held only so unbind can clear their listeners.
   * tvIsHomeView has no matching field in the dialog.
   */
  public View llFocusView;

  public View tvIsFocusView;

  public View tvIsSendMsgView;

  public View tvIsHomeView;

  @UiThread
  public LiveUserDetailsDialog_ViewBinding(final LiveUserDetailsDialog target, View source) {
    this.target = target;
    target.tvLiveUserName = Utils.findRequiredViewAsType(source, R.id.tv_live_user_name, "field 'tvLiveUserName'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvWorks = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tvWorks'", TextView.class);
    // A required lookup fails with the quoted description when the id is missing from source. A
    // layout that drops one of these ids therefore breaks the dialog at bind time rather than
    // later.
    View view = Utils.findRequiredView(source, R.id.ll_focus, "field 'llFocus' and method 'onClick'");
    target.llFocus = Utils.castView(view, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    llFocusView = view;
    // Debounced listener: rapid repeated taps are collapsed into one. The tapped view is passed on
    // so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_focus, "field 'tvIsFocus' and method 'onClick'");
    target.tvIsFocus = Utils.castView(view, R.id.tv_is_focus, "field 'tvIsFocus'", TextView.class);
    tvIsFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_send_msg, "field 'tvIsSendMsg' and method 'onClick'");
    target.tvIsSendMsg = Utils.castView(view, R.id.tv_is_send_msg, "field 'tvIsSendMsg'", TextView.class);
    tvIsSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.live_user_des = Utils.findRequiredViewAsType(source, R.id.iv_live_user_des, "field 'live_user_des'", SelectableRoundedImageView.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tvAutograph'", TextView.class);
    target.llLiveUserText = Utils.findRequiredViewAsType(source, R.id.ll_live_user_text, "field 'llLiveUserText'", LinearLayout.class);
    // The home view is only wired for clicks; the dialog keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_is_home, "method 'onClick'");
    tvIsHomeView = view;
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
    // Reads and clears target first, so a repeated call throws instead of nulling the fields a
    // second time.
    LiveUserDetailsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLiveUserName = null;
    target.tvFocus = null;
    target.tvFans = null;
    target.tvWorks = null;
    target.llFocus = null;
    target.tvIsFocus = null;
    target.tvIsSendMsg = null;
    target.live_user_des = null;
    target.tvAutograph = null;
    target.llLiveUserText = null;

    // Listeners are removed too, because each one reaches the dialog through target and would
    // otherwise keep it referenced from the views.
    llFocusView.setOnClickListener(null);
    llFocusView = null;
    tvIsFocusView.setOnClickListener(null);
    tvIsFocusView = null;
    tvIsSendMsgView.setOnClickListener(null);
    tvIsSendMsgView = null;
    tvIsHomeView.setOnClickListener(null);
    tvIsHomeView = null;
  }
}
