package com.example.chaoyun;

import app.network.endpoints.AppConfig;
import app.util2.BaseParams;
import app.network.endpoints.ApiEndpoints;
import app.util2.ConfigCache;
import app.util2.RequestParams;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.ForgetPasswordActivity;
import com.example.chaoyun.module.me.ui.RegisterActivity;
import com.example.chaoyun.module.me.ui.SelectedLanguageActivity;
import com.example.chaoyun.module.me.vo.AreaCodeVo;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.me.vo.UserSigVo;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 登录：手机号 + 密码，或手机号 + 短信验证码（api/user/login.html）。登录成功后保存会员信息
 * （其中的 user_sign 随后的请求都会带上），发出 LoginSuccessEvent(true)，然后进入首页；
 * 由其它页面 startActivityForResult 打开时则返回 RESULT_OK。
 * 也可从这里进入注册、忘记密码、语言设置，以及微信登录。
 */
public class LoginActivity extends WrapperMvpActivity<CommonPresenter> {

    public static final String EXTRA_LOGIN_TYPE = "login_type";
    /**
     * 注册页成功后以此结果码返回手机号和密码（见 RegisterActivity）
     */
    public static final int REQUEST_REGISTER = 16;
    public static final int LOGIN_BY_PASSWORD = 0, LOGIN_BY_CODE = 1;
    public static final String[] LANGUAGE_NAMES = {"简体中文", "繁體中文", "English"};

    public View statusBarView;
    public ImageView ivShutDown;
    public TextView tvLanguageType;
    public SelectableRoundedImageView ivHead;
    public TextView tvPhoneTitle;
    public EditText etInputPhone;
    public EditText etInputPwd;
    public TextView tvAccountLogin;
    public TextView tvCodeLogin;
    public TextView tvRegister;
    public TextView tvAccountLoginTitle;
    public LinearLayout llAreaCode;
    public LinearLayout llLanguageType;
    public TextView tvSave;
    public TextView tvGetCode;
    public ImageView ivOpenPwd;
    public LinearLayout llOtherLogin;
    public ImageView ivWeChatLogin;
    public ImageView ivTAgreement;
    public TextView tv_forget_password;

    /**
     * LOGIN_BY_PASSWORD or LOGIN_BY_CODE
     */
    public int loginMode = LOGIN_BY_PASSWORD;
    public String countryCode = "86";
    public List<String> areaCodes = new ArrayList<>();
    public IWXAPI wxApi;

    /**
     * 验证码倒计时：what 为剩余秒数，每秒减一，到 0 时恢复“获取验证码”
     */
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                tvGetCode.setText(String.format(getString(R.string.s_reacquire), String.valueOf(msg.what)));
                tvGetCode.setEnabled(false);
                sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {
                tvGetCode.setText(getString(R.string.s_get_code));
                tvGetCode.setEnabled(true);
            }
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    /**
     * 清空任务栈后打开登录页（未登录、被踢下线、登录过期时使用）
     */
    public static Intent createClearTaskIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * @param clearTask true 时清空任务栈（如切换语言后重新打开登录页）
     */
    public static Intent createOpenMainIntent(Context context, boolean clearTask) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * @param type 登录方式：LOGIN_BY_PASSWORD 或 LOGIN_BY_CODE
     */
    public static Intent createLoginIntentWithType(Context context, int type) {
        return new Intent(context, LoginActivity.class).putExtra(EXTRA_LOGIN_TYPE, type);
    }

    public static void startLoginActivity(Context context) {
        context.startActivity(createIntent(context));
    }

    public static void start(Context context) {
        Intent intent = createIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        int selected = WrapperApplication.getDefaultMmkv().decodeInt(SelectedLanguageActivity.SELECTED_POSITION_KEY, SelectedLanguageActivity.LANG_ZH_CN);
        tvLanguageType.setText(LANGUAGE_NAMES[selected >= 0 && selected < LANGUAGE_NAMES.length ? selected : 0]);
        ivTAgreement.setSelected(false);
        setLoginMode(intent.getIntExtra(EXTRA_LOGIN_TYPE, LOGIN_BY_PASSWORD));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void onDestroy() {
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 切换登录方式：密码登录显示“忘记密码”和显示/隐藏密码按钮，验证码登录显示“获取验证码”
     */
    public void setLoginMode(int mode) {
        loginMode = mode;
        boolean byPassword = mode == LOGIN_BY_PASSWORD;
        tvAccountLogin.setSelected(byPassword);
        tvCodeLogin.setSelected(!byPassword);
        tvAccountLoginTitle.setText(getString(byPassword ? R.string.s_account_login : R.string.s_code_login));
        etInputPwd.setText("");
        etInputPwd.setHint(getString(byPassword ? R.string.s_enter_pwd : R.string.s_enter_code));
        etInputPwd.setInputType(byPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER);
        ivOpenPwd.setSelected(false);
        ivOpenPwd.setVisibility(byPassword ? View.VISIBLE : View.GONE);
        tv_forget_password.setVisibility(byPassword ? View.VISIBLE : View.INVISIBLE);
        tvGetCode.setVisibility(byPassword ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shut_down:
                finish();
                break;
            case R.id.tv_account_login:
                setLoginMode(LOGIN_BY_PASSWORD);
                break;
            case R.id.tv_code_login:
                setLoginMode(LOGIN_BY_CODE);
                break;
            case R.id.tv_register:
                startActivityForResult(RegisterActivity.newIntent(mActivity), REQUEST_REGISTER);
                break;
            case R.id.tv_forget_password:
                startActivity(ForgetPasswordActivity.createIntent(mActivity));
                break;
            case R.id.ll_area_code:
                pickAreaCode();
                break;
            case R.id.ll_language_type:
                startActivity(SelectedLanguageActivity.createIntent(mActivity, 0));
                break;
            case R.id.tv_get_code:
                requestLoginCode();
                break;
            case R.id.iv_open_pwd:
                togglePwdVisibility();
                break;
            case R.id.tv_save:
                submitLogin();
                break;
            case R.id.iv_we_chat_login:
                loginByWeChat();
                break;
            case R.id.ll_agreement:
                ivTAgreement.setSelected(!ivTAgreement.isSelected());
                break;
            case R.id.tv_user_agreemen:
                startActivity(WebViewTextActivity.getIntent(mActivity, AppConfig.developBaseUrl + "mobile/aboutus/app_user_agreement.html"));
                break;
            case R.id.tv_privacy_policy:
                startActivity(WebViewTextActivity.getIntent(mActivity, AppConfig.developBaseUrl + "mobile/aboutus/app_privacy_agreement.html"));
                break;
            case R.id.iv_head:
            default:
                break;
        }
    }

    /**
     * 校验顺序：手机号、密码或验证码、勾选协议；不通过时提示并停止
     */
    public void submitLogin() {
        String phone = etInputPhone.getText().toString().trim();
        String secret = etInputPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        if (TextUtils.isEmpty(secret)) {
            showToast(getString(loginMode == LOGIN_BY_PASSWORD ? R.string.s_enter_pwd : R.string.s_enter_code));
            return;
        }
        if (!ivTAgreement.isSelected()) {
            showToast(getString(R.string.s_please_agreement));
            return;
        }
        BaseParams params = new BaseParams()
                .put("country_code", countryCode)
                .put("phone", phone);
        if (loginMode == LOGIN_BY_PASSWORD) {
            params.put("pwd", secret);
        } else {
            params.put("phone_code", secret);
        }
        presenter.postData("api/user/login.html", new RequestParams().getParams(), params.getParams(), MemberVo.class);
    }

    public void requestLoginCode() {
        String phone = etInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        presenter.postData("api/phone_code/get_login_phone_code.html", new RequestParams().getParams(), new BaseParams()
                .put("country_code", countryCode)
                .put("phone", phone)
                .getParams(), BaseVo.class);
    }

    private void togglePwdVisibility() {
        if (ivOpenPwd.isSelected()) {
            etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivOpenPwd.setSelected(false);
        } else {
            etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivOpenPwd.setSelected(true);
        }
        etInputPwd.setSelection(etInputPwd.getText().length());
    }

    private void pickAreaCode() {
        if (areaCodes.isEmpty()) {
            presenter.postData("api/country_phone_code/get_country_phone_code.html", new RequestParams().getParams(), new BaseParams().getParams(), AreaCodeVo.class);
        } else {
            showAreaCodeDialog();
        }
    }

    private void showAreaCodeDialog() {
        final String[] items = areaCodes.toArray(new String[0]);
        new AlertDialog.Builder(mActivity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shown as "+86", sent as "86".
                        countryCode = items[which].substring(1);
                        tvPhoneTitle.setText(items[which]);
                    }
                })
                .show();
    }

    /**
     * 微信登录：发起授权请求（需先勾选协议）；未安装微信时提示
     */
    private void loginByWeChat() {
        if (!ivTAgreement.isSelected()) {
            showToast(getString(R.string.s_please_agreement));
            return;
        }
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mActivity, AppConfig.weixinAppId, true);
            wxApi.registerApp(AppConfig.weixinAppId);
        }
        if (!wxApi.isWXAppInstalled()) {
            showToast(getString(R.string.s_wechat_not_installed));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        wxApi.sendReq(req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished registration hands back its phone and password for a password login.
        if (resultCode == REQUEST_REGISTER && data != null) {
            setLoginMode(LOGIN_BY_PASSWORD);
            etInputPhone.setText(data.getStringExtra("phone"));
            etInputPwd.setText(data.getStringExtra("pwd"));
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/user/login.html")) {
            MemberVo memberVo = (MemberVo) vo;
            WrapperApplication.setMemberInfo(memberVo);
            // The IM login, now and at the next start, needs the user's IM signature.
            presenter.postData(ApiEndpoints.IM_USER_SIG_PATH, new RequestParams().getParams(), null, UserSigVo.class);
        } else if (url.contains(ApiEndpoints.IM_USER_SIG_PATH)) {
            ConfigCache.putStoredValue("im_user_sig", ((UserSigVo) vo).usersig);
            if (WrapperApplication.getConfigs().im_open_status == 1) {
                // IM logs in now as at the start; a failure leaves it to the next start. A sign-in
                // screen restored without the start sets IM up first.
                if (TUIKitConfigs.getConfigs().getGeneralConfig() == null) {
                    WrapperApplication.getInstance().initImSdk();
                }
                SplashActivity.loginIm(WrapperApplication.getMemberInfo().user_id, ((UserSigVo) vo).usersig, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
            EventBus.getDefault().post(new LoginSuccessEvent(true));
            showToast(getString(R.string.s_login_success));
            if (getCallingActivity() != null) {
                setResult(RESULT_OK);
            } else {
                startActivity(MainActivity.getStartIntent(mActivity));
            }
            finish();
        } else if (url.contains("api/phone_code/get_login_phone_code.html")) {
            showToast(getString(R.string.s_verification));
            countdownHandler.sendEmptyMessage(59);
        } else if (url.contains("api/country_phone_code/get_country_phone_code.html")) {
            AreaCodeVo areaCodeVo = (AreaCodeVo) vo;
            areaCodes.clear();
            for (int i = 0; i < areaCodeVo.data.size(); i++) {
                areaCodes.add(String.format("+%1$s", areaCodeVo.data.get(i).phone_code));
            }
            if (!areaCodes.isEmpty()) {
                showAreaCodeDialog();
            }
        }
    }
}
