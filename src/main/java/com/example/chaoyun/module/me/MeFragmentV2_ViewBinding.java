/*
 * Binds the views of a MeFragmentV2 layout to the fragment's fields and sends clicks from many of
 * them to the fragment's single onViewClicked handler. The constructor looks up each view by
 * resource id inside the given source view. It stores typed views on the fragment, and for
 * clickable ones it also keeps the view in a field of this class and attaches a debouncing
 * listener. unbind later walks the same views, clearing the fragment's fields and detaching every
 * listener through the kept references. The constructor has to run before the fragment reads any
 * bound field, and unbind may run only once per instance.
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
 * Implements ButterKnife's Unbinder, so code that holds this object only as an Unbinder can still
 * release every binding it made.
 */
public class MeFragmentV2_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set in the constructor and set to null by unbind, which treats
   * null as the sign that the bindings were already released.
   */
  public MeFragmentV2 target;

  /**
   * Kept apart from target.tvUserName because unbind nulls the fragment's field first and still
   * needs this reference to remove the click listener.
   */
  public View viewTvUserName;

  public View viewRlNotLoggedIn;

  public View viewLlWallet;

  public View viewLlInvitation;

  public View viewLlCertification;

  public View viewIvSelectorHuiyuan;

  public View viewLlSocialCircle;

  public View viewLlMassAssistant;

  public View viewLlFound;

  public View viewIvMeQr;

  /**
   * From here on, the views are bound only for clicks and have no matching field on the fragment,
   * so these fields are the only references unbind can use to detach their listeners.
   */
  public View viewLlPersonalInformation;

  public View viewLlCollect;

  public View viewLlAddress;

  public View viewLlMsg;

  public View viewLlLanguage;

  public View viewLlSetting;

  public View viewLlUserId;

  public View viewLlWorks;

  public View viewLlGerenXinxi;

  public View viewLlServiceAgreement;

  public View viewLlFunctionIsIntroduced;

  public View viewLlAbout;

  /**
   * Must run on the UI thread because it attaches listeners to views. Every id looked up below
   * must exist in source; the first missing one aborts construction with an exception.
   */
  @UiThread
  public MeFragmentV2_ViewBinding(final MeFragmentV2 target, View source) {
    this.target = target;

    // Scratch variable reused for each view that gets both a field and a click listener, so the
    // view is looked up once and then cast and wired.
    View view;
    // findRequiredViewAsType does the lookup and the cast together and throws an
    // IllegalStateException naming the field if the id is absent or the view has another type.
    target.sv_me_fragment = Utils.findRequiredViewAsType(source, R.id.sv_me_fragment, "field 'sv_me_fragment'", NestedScrollView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'ivHead2'", SelectableRoundedImageView.class);
    // The description names both the field and the method because this one view serves both. The
    // string is used only to build the error message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    // castView checks the type of the view already found instead of searching source again.
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    viewTvUserName = view;
    // ButterKnife's debouncing listener uses one enabled flag shared by all its instances and
    // re-enables it on a posted callback. So if the wallet row and then the invitation row are
    // tapped within one frame, only the wallet click reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards to this same method, so the fragment has to tell the sources
        // apart from the clickedView argument, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'tvCollectNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    // The field rlLoggin is filled from the view with id rl_head, so changes to that layout id
    // affect this field even though the names differ.
    target.rlLoggin = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlLoggin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_not_logged_in, "field 'rlNotLoggedIn' and method 'onViewClicked'");
    // The view is cast to LinearLayout despite its field name. castView checks this at runtime and
    // throws if the layout declares another class.
    target.rlNotLoggedIn = Utils.castView(view, R.id.rl_not_logged_in, "field 'rlNotLoggedIn'", LinearLayout.class);
    viewRlNotLoggedIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    viewLlWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitation, "field 'llInvitation' and method 'onViewClicked'");
    target.llInvitation = Utils.castView(view, R.id.ll_invitation, "field 'llInvitation'", LinearLayout.class);
    viewLlInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_certification, "field 'llCertification' and method 'onViewClicked'");
    target.llCertification = Utils.castView(view, R.id.ll_certification, "field 'llCertification'", LinearLayout.class);
    viewLlCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUnauthorized = Utils.findRequiredViewAsType(source, R.id.tv_unauthorized, "field 'tvUnauthorized'", TextView.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.viewUnauthorized = Utils.findRequiredView(source, R.id.view_unauthorized, "field 'viewUnauthorized'");
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
    target.ivSelectorGender = Utils.findRequiredViewAsType(source, R.id.iv_selector_gender, "field 'ivSelectorGender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_selector_huiyuan, "field 'ivSelectorHuiYuan' and method 'onViewClicked'");
    target.ivSelectorHuiYuan = Utils.castView(view, R.id.iv_selector_huiyuan, "field 'ivSelectorHuiYuan'", ImageView.class);
    viewIvSelectorHuiyuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_social_circle, "field 'll_social_circle' and method 'onViewClicked'");
    target.ll_social_circle = Utils.castView(view, R.id.ll_social_circle, "field 'll_social_circle'", LinearLayout.class);
    viewLlSocialCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_social_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_social_circle_name, "field 'tv_social_circle_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mass_assistant, "field 'll_mass_assistant' and method 'onViewClicked'");
    target.ll_mass_assistant = Utils.castView(view, R.id.ll_mass_assistant, "field 'll_mass_assistant'", LinearLayout.class);
    viewLlMassAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_found, "field 'llFound' and method 'onViewClicked'");
    target.llFound = Utils.castView(view, R.id.ll_found, "field 'llFound'", LinearLayout.class);
    viewLlFound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_me_qr, "field 'iv_me_qr' and method 'onViewClicked'");
    target.iv_me_qr = Utils.castView(view, R.id.iv_me_qr, "field 'iv_me_qr'", ImageView.class);
    viewIvMeQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_gnjc = Utils.findRequiredViewAsType(source, R.id.tv_gnjc, "field 'tv_gnjc'", TextView.class);
    target.gy_cc = Utils.findRequiredViewAsType(source, R.id.gy_cc, "field 'gy_cc'", TextView.class);
    // With only a method in the description, the fragment gets no field for this view, and the
    // listener is reachable only through the field assigned next.
    view = Utils.findRequiredView(source, R.id.ll_personalIn_formation, "method 'onViewClicked'");
    viewLlPersonalInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onViewClicked'");
    viewLlMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_language, "method 'onViewClicked'");
    viewLlLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    viewLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_id, "method 'onViewClicked'");
    viewLlUserId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_works, "method 'onViewClicked'");
    viewLlWorks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_geren_xinxi, "method 'onViewClicked'");
    viewLlGerenXinxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_agreement, "method 'onViewClicked'");
    viewLlServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_function_is_introduced, "method 'onViewClicked'");
    viewLlFunctionIsIntroduced = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    viewLlAbout = view;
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
    // Read into a local before clearing, so the fragment's fields can still be reached after
    // this.target becomes null.
    MeFragmentV2 target = this.target;
    // A second call fails here with a clear message instead of a NullPointerException on the view
    // fields that the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so that any later call sees the already-cleared state.
    this.target = null;

    // After these assignments, any fragment code that reads these fields gets null, so it must not
    // run between unbind and the next binding.
    target.sv_me_fragment = null;
    target.ivHead = null;
    target.ivHead2 = null;
    target.tvUserName = null;
    target.tvUserId = null;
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
    target.tv_gnjc = null;
    target.gy_cc = null;

    // Each anonymous listener captures target. Removing them stops a view that outlives this call
    // from keeping the fragment reachable or sending it clicks after unbind.
    viewTvUserName.setOnClickListener(null);
    viewTvUserName = null;
    viewRlNotLoggedIn.setOnClickListener(null);
    viewRlNotLoggedIn = null;
    viewLlWallet.setOnClickListener(null);
    viewLlWallet = null;
    viewLlInvitation.setOnClickListener(null);
    viewLlInvitation = null;
    viewLlCertification.setOnClickListener(null);
    viewLlCertification = null;
    viewIvSelectorHuiyuan.setOnClickListener(null);
    viewIvSelectorHuiyuan = null;
    viewLlSocialCircle.setOnClickListener(null);
    viewLlSocialCircle = null;
    viewLlMassAssistant.setOnClickListener(null);
    viewLlMassAssistant = null;
    viewLlFound.setOnClickListener(null);
    viewLlFound = null;
    viewIvMeQr.setOnClickListener(null);
    viewIvMeQr = null;
    // These views have no fragment field to clear, so detaching the listener and dropping this
    // reference is the whole of their cleanup.
    viewLlPersonalInformation.setOnClickListener(null);
    viewLlPersonalInformation = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewLlMsg.setOnClickListener(null);
    viewLlMsg = null;
    viewLlLanguage.setOnClickListener(null);
    viewLlLanguage = null;
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
    viewLlUserId.setOnClickListener(null);
    viewLlUserId = null;
    viewLlWorks.setOnClickListener(null);
    viewLlWorks = null;
    viewLlGerenXinxi.setOnClickListener(null);
    viewLlGerenXinxi = null;
    viewLlServiceAgreement.setOnClickListener(null);
    viewLlServiceAgreement = null;
    viewLlFunctionIsIntroduced.setOnClickListener(null);
    viewLlFunctionIsIntroduced = null;
    viewLlAbout.setOnClickListener(null);
    viewLlAbout = null;
  }
}
