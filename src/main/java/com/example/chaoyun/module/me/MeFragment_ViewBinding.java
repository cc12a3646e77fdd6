/*
 * Connects a MeFragment to the views of its layout. The constructor finds each required view by
 * resource id, stores typed references in the fragment's fields, and gives clickable views a
 * debounced listener that forwards to the fragment's single onViewClicked(View) handler, which
 * tells the source apart by the view it receives. Each clickable view is also kept in this
 * object's own fields so its listener can be detached later. The expected order is the
 * constructor, then exactly one unbind when the fragment's view goes away; a second unbind throws.
 * Both run on the UI thread.
 */
package com.example.chaoyun.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

/**
 * Holds the fragment and its clickable views between binding and unbind. Through the Unbinder
 * interface, the fragment can keep this object and tear the bindings down without knowing the
 * fields involved.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  public MeFragment target;

  /**
   * Each View field below keeps a clicked view so unbind can remove its listener. Some clicked
   * views, such as ll_collect or ll_setting, have no field on the fragment, so these fields are
   * the only references unbind can reach them through.
   */
  public View tvUserNameView;

  public View rlNotLoggedInView;

  public View llWalletView;

  public View llInvitationView;

  public View llCertificationView;

  public View ivSelectorHuiYuanView;

  public View llSocialCircleView;

  public View llMassAssistantView;

  public View llFoundView;

  public View ivMeQrView;

  public View llAdyView;

  public View llWorksView;

  public View llSyGrzyView;

  public View llPersonalInformationView;

  public View llCollectView;

  public View llAddressView;

  public View llMsgView;

  public View llLanguageView;

  public View llSettingView;

  public View llUserIdView;

  /**
   * Every lookup is required: if an id is missing from source, or the view is not of the requested
   * class, the library call throws and binding stops there. The quoted string names the field or
   * method for that error message.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each clicked view. Each value must be copied into its own
    // field before the next lookup overwrites it.
    View view;
    target.sv_me_fragment = Utils.findRequiredViewAsType(source, R.id.sv_me_fragment, "field 'sv_me_fragment'", NestedScrollView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'ivHead2'", SelectableRoundedImageView.class);
    // A view that is both a fragment field and a click target is found once as a plain View.
    // castView then checks its class for the field, and the same instance is kept for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    // The library's debouncing listener drops a tap that arrives before its posted re-enable has
    // run. A fast double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter, not this.target. The listener keeps the fragment
        // reachable even after unbind nulls the field, which is why unbind must also detach the
        // listeners.
        target.onViewClicked(v);
      }
    });
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tv_user_id_no = Utils.findRequiredViewAsType(source, R.id.tv_user_id_no, "field 'tv_user_id_no'", TextView.class);
    target.tvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'tvCollectNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    // The fragment field rlLoggin is filled from the view whose id is rl_head, so renaming either
    // side must keep this pairing.
    target.rlLoggin = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlLoggin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_not_logged_in, "field 'rlNotLoggedIn' and method 'onViewClicked'");
    // The target type is LinearLayout. The layout must declare rl_not_logged_in as a LinearLayout
    // or a subclass, or castView throws.
    target.rlNotLoggedIn = Utils.castView(view, R.id.rl_not_logged_in, "field 'rlNotLoggedIn'", LinearLayout.class);
    rlNotLoggedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitation, "field 'llInvitation' and method 'onViewClicked'");
    target.llInvitation = Utils.castView(view, R.id.ll_invitation, "field 'llInvitation'", LinearLayout.class);
    llInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_certification, "field 'llCertification' and method 'onViewClicked'");
    target.llCertification = Utils.castView(view, R.id.ll_certification, "field 'llCertification'", LinearLayout.class);
    llCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnauthorized = Utils.findRequiredViewAsType(source, R.id.tv_unauthorized, "field 'tvUnauthorized'", TextView.class);
    // Kept as a plain View with no cast, so the layout may use any view class for
    // view_unauthorized.
    target.viewUnauthorized = Utils.findRequiredView(source, R.id.view_unauthorized, "field 'viewUnauthorized'");
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
    target.ivSelectorGender = Utils.findRequiredViewAsType(source, R.id.iv_selector_gender, "field 'ivSelectorGender'", ImageView.class);
    // The membership icon is both shown through a fragment field and clickable. Taps reach the
    // same onViewClicked as the list rows.
    view = Utils.findRequiredView(source, R.id.iv_selector_huiyuan, "field 'ivSelectorHuiYuan' and method 'onViewClicked'");
    target.ivSelectorHuiYuan = Utils.castView(view, R.id.iv_selector_huiyuan, "field 'ivSelectorHuiYuan'", ImageView.class);
    ivSelectorHuiYuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_social_circle, "field 'll_social_circle' and method 'onViewClicked'");
    target.ll_social_circle = Utils.castView(view, R.id.ll_social_circle, "field 'll_social_circle'", LinearLayout.class);
    llSocialCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_social_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_social_circle_name, "field 'tv_social_circle_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mass_assistant, "field 'll_mass_assistant' and method 'onViewClicked'");
    target.ll_mass_assistant = Utils.castView(view, R.id.ll_mass_assistant, "field 'll_mass_assistant'", LinearLayout.class);
    llMassAssistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_found, "field 'llFound' and method 'onViewClicked'");
    target.llFound = Utils.castView(view, R.id.ll_found, "field 'llFound'", LinearLayout.class);
    llFoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The QR icon gets the same forwarding listener. onViewClicked must distinguish it by its view
    // id like every other source.
    view = Utils.findRequiredView(source, R.id.iv_me_qr, "field 'iv_me_qr' and method 'onViewClicked'");
    target.iv_me_qr = Utils.castView(view, R.id.iv_me_qr, "field 'iv_me_qr'", ImageView.class);
    ivMeQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ady, "field 'll_ady' and method 'onViewClicked'");
    target.ll_ady = Utils.castView(view, R.id.ll_ady, "field 'll_ady'", LinearLayout.class);
    llAdyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_custom_menu and tv_custom_menu_title are display-only here and get no listener.
    target.iv_custom_menu = Utils.findRequiredViewAsType(source, R.id.iv_custom_menu, "field 'iv_custom_menu'", ImageView.class);
    target.tv_custom_menu_title = Utils.findRequiredViewAsType(source, R.id.tv_custom_menu_title, "field 'tv_custom_menu_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_works, "field 'll_works' and method 'onViewClicked'");
    target.ll_works = Utils.castView(view, R.id.ll_works, "field 'll_works'", LinearLayout.class);
    llWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sy_grzy, "field 'll_sy_grzy' and method 'onViewClicked'");
    target.ll_sy_grzy = Utils.castView(view, R.id.ll_sy_grzy, "field 'll_sy_grzy'", LinearLayout.class);
    llSyGrzyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_works = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tv_works'", TextView.class);
    // From here on, views only receive clicks and set no fragment field. The description names
    // just the method, and the id spelling ll_personalIn_formation must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.ll_personalIn_formation, "method 'onViewClicked'");
    llPersonalInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onViewClicked'");
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_language, "method 'onViewClicked'");
    llLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last clicked view. Any new clicked view needs a field here plus matching listener
    // removal and nulling in unbind.
    view = Utils.findRequiredView(source, R.id.ll_user_id, "method 'onViewClicked'");
    llUserIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Copies target to a local and nulls the field before clearing anything. A repeated call then
   * fails at once with IllegalStateException instead of repeating work on a fragment whose view is
   * gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference the constructor put on the fragment, so the fragment no longer
    // holds its old view tree once that tree is destroyed. Display-only views such as tvMsg need
    // only this step.
    target.sv_me_fragment = null;
    target.ivHead = null;
    target.ivHead2 = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.tv_user_id_no = null;
    target.tvCollectNumber = null;
    target.tvAddress = null;
    target.tvMsg = null;
    target.tvLanguage = null;
    target.rlLoggin = null;
    target.rlNotLoggedIn = null;
    target.llWallet = null;
    target.llInvitation = null;
    target.llCertification = null;
    target.tvUnauthorized = null;
    target.viewUnauthorized = null;
    target.tvCollectCount = null;
    target.ivSelectorGender = null;
    target.ivSelectorHuiYuan = null;
    target.ll_social_circle = null;
    target.tv_social_circle_name = null;
    target.ll_mass_assistant = null;
    target.llFound = null;
    target.iv_me_qr = null;
    target.ll_ady = null;
    target.iv_custom_menu = null;
    target.tv_custom_menu_title = null;
    target.ll_works = null;
    target.ll_sy_grzy = null;
    target.tv_works = null;

    // Each listener captures the fragment, so removing it breaks the link from view to fragment.
    // Nulling the field afterwards drops this object's own reference to the view. Both steps are
    // repeated for every view that got a listener in the constructor.
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    rlNotLoggedInView.setOnClickListener(null);
    rlNotLoggedInView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llInvitationView.setOnClickListener(null);
    llInvitationView = null;
    llCertificationView.setOnClickListener(null);
    llCertificationView = null;
    ivSelectorHuiYuanView.setOnClickListener(null);
    ivSelectorHuiYuanView = null;
    llSocialCircleView.setOnClickListener(null);
    llSocialCircleView = null;
    llMassAssistantView.setOnClickListener(null);
    llMassAssistantView = null;
    llFoundView.setOnClickListener(null);
    llFoundView = null;
    ivMeQrView.setOnClickListener(null);
    ivMeQrView = null;
    llAdyView.setOnClickListener(null);
    llAdyView = null;
    llWorksView.setOnClickListener(null);
    llWorksView = null;
    llSyGrzyView.setOnClickListener(null);
    llSyGrzyView = null;
    llPersonalInformationView.setOnClickListener(null);
    llPersonalInformationView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    llLanguageView.setOnClickListener(null);
    llLanguageView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    // Mirrors the last listener set in the constructor. Additions or removals there must be
    // reflected in this sequence.
    llUserIdView.setOnClickListener(null);
    llUserIdView = null;
  }
}
