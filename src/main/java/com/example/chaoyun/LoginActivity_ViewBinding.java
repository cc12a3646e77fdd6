/*
 * Binds LoginActivity's layout views to its fields and routes their clicks to its single
 * onViewClicked handler. The one-argument constructor uses the window's decor view as the search
 * root and hands off to the two-argument one. That constructor finds each id, casts it to the
 * field's declared type and, for clickable ids, attaches a debouncing listener that passes the
 * clicked View to target.onViewClicked. The Activity's content view must already be set, or the
 * lookups fail. unbind clears every Activity field and every listener set here, and it can run
 * only once: a second call throws IllegalStateException.
 */
package com.example.chaoyun;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;

/** LoginActivity_ViewBinding: generated code，通过注解的方式生成代码，把view与布局方式控件绑定到一起 **/
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks this binding as already released.
   */
  public LoginActivity target; // 最终要插入布局的Activity

  // 带点击事件的控件，解绑时用于清除监听
  public View viewIvShutDown;
  public View viewIvHead;
  public View viewTvAccountLogin;
  public View viewTvCodeLogin;
  public View viewTvRegister;
  public View viewLlAreaCode;
  public View viewLlLanguageType;
  public View viewTvSave;
  public View viewTvGetCode;
  public View viewIvOpenPwd;
  public View viewIvWeChatLogin;
  public View viewTvForgetPassword;
  public View viewTvUserAgreement;
  public View viewTvPrivacyPolicy;
  public View viewLlAgreement;

  /**
   * The decor view covers the whole window, so any id in the Activity's inflated content can be
   * found from it; call this only after setContentView.
   */
  @UiThread  //代表在主线程
  public LoginActivity_ViewBinding(LoginActivity target) {
    // target.getWindow() - getDecorView 获取传进来的Activity的根布局View
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is searched for under source, so passing a smaller root such as an inflated subview
   * limits the lookups to that subtree.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The click listeners below capture the constructor parameter rather than this field, so they
    // keep forwarding clicks until unbind removes them.
    this.target = target;
    // view.id - name - 强制类型转换  找出对应的布局方式控件
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");

    View view;  //定义一个view的引用
    /**
     * source.findViewById
     * 1、找到布局方式中对应的id R.id.iv_shut_down
     * 2、找到对应ImageView iv_shut_down
     * 3、强制转换  找见对应被注解后的变量ivShutDown
       如果在绑定布局后无法转换，则会抛出一个异常
     **/
    view = Utils.findRequiredView(source, R.id.iv_shut_down, "field 'ivShutDown' and method 'onViewClicked'");
    target.ivShutDown = Utils.castView(view, R.id.iv_shut_down, "field 'ivShutDown'", ImageView.class);
    // Kept only so that unbind can remove this listener later; the typed reference is stored on
    // the Activity.
    viewIvShutDown = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every
    // clickable view forwards to the same handler, so onViewClicked must tell the views apart by
    // the id of the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Display-only views are found and cast in one call and get no listener, so they have no view
    // field here, and unbind only nulls them on the Activity.
    target.tvLanguageType = Utils.findRequiredViewAsType(source, R.id.tv_language_type, "field 'tvLanguageType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    // The cast requires the layout to declare a SelectableRoundedImageView for iv_head; a plain
    // ImageView there makes castView throw.
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
    // Each clickable view repeats four steps: find, cast, remember the raw view, attach a
    // listener. Adding one means adding all four steps plus the two matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.tv_account_login, "field 'tvAccountLogin' and method 'onViewClicked'");
    target.tvAccountLogin = Utils.castView(view, R.id.tv_account_login, "field 'tvAccountLogin'", TextView.class);
    viewTvAccountLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'tvCodeLogin' and method 'onViewClicked'");
    target.tvCodeLogin = Utils.castView(view, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    viewTvCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.tvAccountLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_login_title, "field 'tvAccountLoginTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area_code, "field 'llAreaCode' and method 'onViewClicked'");
    // Containers can be click targets too; because of the cast, changing this container's type in
    // the layout also means changing the Activity field's type.
    target.llAreaCode = Utils.castView(view, R.id.ll_area_code, "field 'llAreaCode'", LinearLayout.class);
    viewLlAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_language_type, "field 'llLanguageType' and method 'onViewClicked'");
    target.llLanguageType = Utils.castView(view, R.id.ll_language_type, "field 'llLanguageType'", LinearLayout.class);
    viewLlLanguageType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_open_pwd, "field 'ivOpenPwd' and method 'onViewClicked'");
    target.ivOpenPwd = Utils.castView(view, R.id.iv_open_pwd, "field 'ivOpenPwd'", ImageView.class);
    viewIvOpenPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOtherLogin = Utils.findRequiredViewAsType(source, R.id.ll_other_login, "field 'llOtherLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_we_chat_login, "field 'ivWeChatLogin' and method 'onViewClicked'");
    target.ivWeChatLogin = Utils.castView(view, R.id.iv_we_chat_login, "field 'ivWeChatLogin'", ImageView.class);
    viewIvWeChatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.ivTAgreement = Utils.findRequiredViewAsType(source, R.id.iv_t_agreement, "field 'ivTAgreement'", ImageView.class);
    // The description uses the field name tv_forget_password as it stands, so lookup and cast
    // errors for this id name that field.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'onViewClicked'");
    target.tv_forget_password = Utils.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The last three ids bind only the click handler: no Activity field is assigned and no cast
    // happens, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_user_agreemen, "method 'onViewClicked'");
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'onViewClicked'");
    viewLlAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   解除绑定 - 清理控件引用和点击监听
   **/
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the lines below can still reach the
    // Activity after this.target becomes null.
    LoginActivity target = this.target;
    // A null target means unbind has already run; failing here makes a double unbind explicit
    // instead of ending in a NullPointerException on the already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.statusBarView = null;
    target.ivShutDown = null;
    target.tvLanguageType = null;
    target.ivHead = null;
    target.tvPhoneTitle = null;
    target.etInputPhone = null;
    target.etInputPwd = null;
    target.tvAccountLogin = null;
    target.tvCodeLogin = null;
    target.tvRegister = null;
    target.tvAccountLoginTitle = null;
    target.llAreaCode = null;
    target.llLanguageType = null;
    target.tvSave = null;
    target.tvGetCode = null;
    target.ivOpenPwd = null;
    target.llOtherLogin = null;
    target.ivWeChatLogin = null;
    target.ivTAgreement = null;
    target.tv_forget_password = null;

    // Removing each listener drops the anonymous object that holds the Activity, so a view that
    // outlives the Activity no longer keeps it reachable. Every view field set in the constructor
    // must be cleared here.
    viewIvShutDown.setOnClickListener(null);
    viewIvShutDown = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvAccountLogin.setOnClickListener(null);
    viewTvAccountLogin = null;
    viewTvCodeLogin.setOnClickListener(null);
    viewTvCodeLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewLlAreaCode.setOnClickListener(null);
    viewLlAreaCode = null;
    viewLlLanguageType.setOnClickListener(null);
    viewLlLanguageType = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewIvOpenPwd.setOnClickListener(null);
    viewIvOpenPwd = null;
    viewIvWeChatLogin.setOnClickListener(null);
    viewIvWeChatLogin = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
    // The agreement views have no Activity field, so removing their listener is the only cleanup
    // they need.
    viewLlAgreement.setOnClickListener(null);
    viewLlAgreement = null;
  }
}
