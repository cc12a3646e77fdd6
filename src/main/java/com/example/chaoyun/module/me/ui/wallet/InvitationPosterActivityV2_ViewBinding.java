/*
 * Binds InvitationPosterActivityV2 to its layout using ButterKnife's Unbinder contract. The
 * constructor looks up the required views in the source view and assigns them to the activity's
 * fields. It attaches debouncing click listeners to tv_save, tv_my_code and ll_copys, each
 * forwarding to onViewClicked. unbind reverses all of this: it nulls the fields, removes the
 * listeners and rejects a second call.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.lzj.gallery.library.views.BannerViewPager;

import me.winds.widget.autolayout.BaseTextView;

public class InvitationPosterActivityV2_ViewBinding implements Unbinder {
  public InvitationPosterActivityV2 target;

  public View viewById;

  public View viewById2;

  public View viewById3;

  @UiThread
  public InvitationPosterActivityV2_ViewBinding(InvitationPosterActivityV2 target) {
    // With no source view given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationPosterActivityV2_ViewBinding(final InvitationPosterActivityV2 target,
      View source) {
    this.target = target;

    View view;
    target.llPageBto = Utils.findRequiredViewAsType(source, R.id.ll_page_bto, "field 'llPageBto'", LinearLayout.class);
    // A required lookup throws with the given description if the id is absent, so layout changes
    // surface at bind time.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", BaseTextView.class);
    viewById = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another, so a double tap
    // does not open two poster dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_code, "field 'tvMyCode' and method 'onViewClicked'");
    target.tvMyCode = Utils.castView(view, R.id.tv_my_code, "field 'tvMyCode'", TextView.class);
    viewById2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
    target.tvSuccessfullyInvited = Utils.findRequiredViewAsType(source, R.id.tv_successfully_invited, "field 'tvSuccessfullyInvited'", BaseTextView.class);
    target.banner_3d = Utils.findRequiredViewAsType(source, R.id.banner_3d, "field 'banner_3d'", BannerViewPager.class);
    // ll_copys gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_copys, "method 'onViewClicked'");
    viewById3 = view;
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
    InvitationPosterActivityV2 target = this.target;
    // target is nulled on the first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPageBto = null;
    target.tvSave = null;
    target.tvMyCode = null;
    target.tvSuccessfullyInvited = null;
    target.banner_3d = null;

    // Removing the listeners drops their references to the activity through target.
    viewById.setOnClickListener(null);
    viewById = null;
    viewById2.setOnClickListener(null);
    viewById2 = null;
    viewById3.setOnClickListener(null);
    viewById3 = null;
  }
}
