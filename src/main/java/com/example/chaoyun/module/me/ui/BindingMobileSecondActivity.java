/*
 * Collects a phone number, an SMS code, an optional inviter phone and, when the server asks for
 * it, a real name and ID card number, then registers an account tied to WeChat user info passed in
 * the launching Intent. Every edit in the five watched fields runs readInputs, which copies the
 * texts into fields that the click handlers validate. Clicks go through onViewClicked to methods
 * that post requests via the presenter, and every reply returns to showContentView, which
 * dispatches on the request URL. App configs decide whether the inviter row shows and whether an
 * inviter is required, and the phone-code reply decides whether the ID fields appear and must be
 * verified before submitting.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.RequestParams;
import app.util2.BaseParams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.AreaCodeVo;
import com.example.chaoyun.module.me.vo.BindWXPhoneCodeVo;
import com.example.chaoyun.module.me.vo.BindingMobileVo;
import com.example.chaoyun.module.me.vo.IdCardVerifyVo;
import com.example.chaoyun.module.me.vo.WxUserInfoVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class BindingMobileSecondActivity extends WrapperMvpActivity<CommonPresenter> implements WheelViewDialog.OnItemPickListener {

  @BindView(R.id.tv_get_code)
  public TextView tvGetCode;
  @BindView(R.id.ll_inviter)
  public LinearLayout llInviter;
  @BindView(R.id.iv_delete_input_code)
  public ImageView ivDeleteInputCode;
  @BindView(R.id.iv_delete_input_inviter)
  public ImageView ivDeleteInputInviter;
  @BindView(R.id.et_input_phone)
  public EditText etInputPhone;
  @BindView(R.id.et_input_inviter)
  public EditText etInputInviter;
  @BindView(R.id.et_input_code)
  public EditText etInputCode;
  @BindView(R.id.tv_inviter_phone_title)
  public TextView tvInviterPhoneTitle;
  @BindView(R.id.tv_phone_title)
  public TextView tvPhoneTitle;
  @BindView(R.id.tv_save)
  public TextView tvSave;
  @BindView(R.id.et_enter_your_real_name_binding)
  public EditText etEnterYourRealName;
  @BindView(R.id.ll_enter_your_real_name_binding)
  public LinearLayout llEnterYourRealName;
  @BindView(R.id.et_enter_number_binding)
  public EditText etEnterNumber;
  @BindView(R.id.ll_enter_id_number_binding)
  public LinearLayout llEnterIdNumber;
  @BindView(R.id.tv_certification_binding)
  public TextView tvCertificationBinding;

  /**
   * Read in initView from the "wxUserInfoVo" extra; its unionid, nickname and headimgurl are sent
   * with the register request.
   */
  public WxUserInfoVo wxUserInfo;

  /**
   * Records which phone the area-code dialog is for, plus the picked wheel position and country
   * code for each phone.
   */
  public BindingMobileVo bindingVo = new BindingMobileVo(0);
  /**
   * Display strings such as "+86"; an empty list means the codes have not been fetched yet, so
   * selectAreaCode requests them first.
   */
  public List<String> areaCodes = new ArrayList<>();

  /**
   * These fields mirror the inputs and are refreshed by readInputs; they are null before the first
   * edit, which TextUtils.isEmpty treats as empty.
   */
  public String phone;
  public String code;
  public String inviterPhone;
  public ConfigsVo configs;
  /**
   * Reply to the code request; show_auth == 1 makes ID verification mandatory in submitRegister.
   */
  public BindWXPhoneCodeVo bindPhoneCode;
  public String realName;
  public String idCardNumber;
  /**
   * Non-null only while the current name and ID number have passed verification; readInputs clears
   * it when either changes, and its request_id is sent with registration.
   */
  public IdCardVerifyVo idCardVerifyVo;

  /**
   * Selects which phone's area code a pick in the wheel dialog updates.
   */
  public static final int USER_PHONE_TYPE = 0;
  public static final int INVITER_PHONE_TYPE = 1;

  // Counts the resend timer down once a second, msg.what holds the remaining seconds
  @SuppressLint("HandlerLeak")
  public Handler countdownHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // At zero the button shows the re-acquire text again and accepts clicks.
      if (msg.what <= 0) {
        tvGetCode.setText(getString(R.string.s_reacquires));
        countdownHandler.removeCallbacksAndMessages(null);
        tvGetCode.setEnabled(true);
        tvGetCode.setSelected(false);
        return;
      }
      tvGetCode.setText(String.format(getString(R.string.s_reacquire), String.valueOf(msg.what)));
      // Each tick schedules the next message one second later with what lowered by one: starting
      // at 59, the label counts 59 down to 1, then the 0 message resets the button.
      countdownHandler.sendEmptyMessageDelayed(--msg.what, 1000L);
      // Disabled during the countdown so a new code cannot be requested early.
      tvGetCode.setEnabled(false);
      tvGetCode.setSelected(true);
    }
  };

  @OnClick({R.id.iv_delete_input_code, R.id.iv_delete_input_inviter, R.id.ll_area_code, R.id.ll_inviter_area_code,
      R.id.tv_save, R.id.tv_get_code, R.id.tv_certification_binding})
  public void onViewClicked(View view) {
    // Ids not listed in the switch fall to default and do nothing.
    switch (view.getId()) {
      case R.id.tv_certification_binding: {
        verifyIdCard();
        break;
      }
      case R.id.iv_delete_input_code: {
        // Clears the phone field; the resulting text change runs readInputs, which hides this icon
        // again.
        etInputPhone.setText("");
        break;
      }
      case R.id.iv_delete_input_inviter: {
        etInputInviter.setText("");
        break;
      }
      case R.id.ll_area_code: {
        selectAreaCode(USER_PHONE_TYPE);
        break;
      }
      case R.id.ll_inviter_area_code: {
        selectAreaCode(INVITER_PHONE_TYPE);
        break;
      }
      case R.id.tv_save: {
        submitRegister();
        break;
      }
      case R.id.tv_get_code: {
        requestPhoneCode();
        break;
      }
      default:
    }
  }

  private void verifyIdCard() {
    // Phone and code are checked first because both are sent with the ID verification request.
    if (TextUtils.isEmpty(phone)) {
      showToast(getString(R.string.s_please_enter));
      return;
    }
    if (TextUtils.isEmpty(code)) {
      showToast(getString(R.string.s_p_correct));
      return;
    }
    if (TextUtils.isEmpty(realName)) {
      showToast(getString(R.string.s_enter_your_real_name));
      return;
    }
    if (TextUtils.isEmpty(idCardNumber)) {
      showToast(getString(R.string.s_enter_number));
      return;
    }
    // Only a minimum of 18 characters is enforced here; the number's content is left to the
    // server.
    if (idCardNumber.length() < 18) {
      showToast(getString(R.string.s_enter_number_wan));
      return;
    }
    // The reply is stored as idCardVerifyVo in showContentView.
    presenter.postData("api/user/idcard_verify.html", new RequestParams().getParams(),
        new BaseParams().put("phone", phone)
            .put("code", code)
            .put("idcard", idCardNumber)
            .put("user_name", realName)
            .getParams(),
        IdCardVerifyVo.class);
  }

  private void requestAppConfigs() {
    presenter.setNeedDialog(false);
    // The body is null; the reply is merged with the locally kept location fields in
    // showContentView.
    presenter.postData("api/v190.common/get_app_configs.html", new RequestParams().getParams(),
        null,
        ConfigsVo.class);
  }

  private void requestAreaCodes() {
    presenter.postData("api/country_phone_code/get_country_phone_code.html", new RequestParams().getParams(),
        new BaseParams().getParams(),
        AreaCodeVo.class);
  }

  private void requestPhoneCode() {
    if (TextUtils.isEmpty(phone)) {
      showToast(getString(R.string.s_enter_phone));
      return;
    }
    // The reply starts the resend countdown and may reveal the ID fields.
    presenter.postData("api/phone_code/get_bind_phone_code.html", new RequestParams().getParams(),
        new BaseParams().put("country_code", bindingVo.userPhoneSelectedCountryCode)
            .put("phone", phone)
            .putUserId()
            .getParams(),
        BindWXPhoneCodeVo.class);
  }

  private void selectAreaCode(int type) {
    // The type is recorded before any fetch, because the fetch reply opens the dialog and
    // onItemPicked relies on this type.
    bindingVo.type = type;
    if (areaCodes.size() == 0) {
      requestAreaCodes();
    } else {
      showAreaCodeDialog();
    }
  }

  private void showAreaCodeDialog() {
    // Reopens the wheel at the position last picked for the same phone.
    int selected = bindingVo.type == USER_PHONE_TYPE ? bindingVo.userPhoneWheelViewSelectedPosition :
        bindingVo.inviterPhoneWheelViewSelectedPosition;

    DialogFragment dialogFragment = WheelViewDialog.newInstance(this::onItemPicked, SelectedAreaDialog.TYPE_CITY
        , areaCodes, selected);
    dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
    dialogFragment.show(getSupportFragmentManager(), "BindingMobileActivity");
  }

  private void readInputs() {
    phone = etInputPhone.getText().toString();
    code = etInputCode.getText().toString();
    inviterPhone = etInputInviter.getText().toString();
    // Each delete icon is shown only while its field has text.
    ivDeleteInputCode.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
    ivDeleteInputInviter.setVisibility(TextUtils.isEmpty(inviterPhone) ? View.GONE : View.VISIBLE);
    String newRealName = etEnterYourRealName.getText().toString();
    String newIdCardNumber = etEnterNumber.getText().toString();
    // Any change to the name or ID number discards the earlier verification, so the user must
    // verify again before submitting.
    if (!newRealName.equals(realName) || !newIdCardNumber.equals(idCardNumber)) {
      idCardVerifyVo = null;
    }
    realName = newRealName;
    idCardNumber = newIdCardNumber;
  }

  private void submitRegister() {
    if (TextUtils.isEmpty(phone)) {
      showToast(getString(R.string.s_enter_phone));
      return;
    }
    if (TextUtils.isEmpty(code)) {
      showToast(String.format("%1$s%2$s", getString(R.string.s_please), getString(R.string.s_enter_code)));
      return;
    }
    // Before a code has been requested bindPhoneCode is null, so the ID checks are skipped; the
    // code check above already blocks that case.
    if (bindPhoneCode != null && bindPhoneCode.show_auth == 1) {
      if (TextUtils.isEmpty(realName)) {
        showToast(getString(R.string.s_enter_your_real_name));
        return;
      }
      if (TextUtils.isEmpty(idCardNumber)) {
        showToast(getString(R.string.s_enter_number));
        return;
      }
      if (idCardNumber.length() < 18) {
        showToast(getString(R.string.s_enter_number_wan));
        return;
      }
      if (idCardVerifyVo == null) {
        showToast(getString(R.string.s_your_id_card_first));
        return;
      }
    }
    // An inviter is required only when the configs say must_invite == 1.
    if (configs != null && configs.must_invite == 1 && TextUtils.isEmpty(inviterPhone)) {
      showToast(getString(R.string.s_inviters_mobiles));
      return;
    }
    // A successful reply closes the activity with result 1 in showContentView.
    presenter.postData("api/user/register.html", new RequestParams().getParams(),
        new BaseParams().putUserId()
            .put("country_code", bindingVo.userPhoneSelectedCountryCode)
            .put("phone", phone)
            .put("phone_code", code)
            .putIfPresent("invite_phone", inviterPhone)
            .put("unionid", wxUserInfo.unionid)
            .put("nick_name", wxUserInfo.nickname)
            .put("header_image", wxUserInfo.headimgurl)
            .putIfPresent("user_name", realName)
            .putIfPresent("idcard", idCardNumber)
            .putIfPresent("request_id", idCardVerifyVo != null?idCardVerifyVo.request_id:"")
            .getParams(),
        BaseVo.class);
  }

  public static Intent newIntent(Context context, WxUserInfoVo vo) {
    Intent intent = new Intent(context, BindingMobileSecondActivity.class);
    // initView reads this back with getSerializableExtra under the same key.
    intent.putExtra("wxUserInfoVo", vo);
    return intent;
  }

  @Override
  public int getViewLayout() {
    return R.layout.activity_binding_mobile_second;
  }

  @Override
  public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
    // Reads from getIntent() rather than the intent parameter.
    wxUserInfo = (WxUserInfoVo) getIntent().getSerializableExtra("wxUserInfoVo");
    // One watcher is shared by all five fields, and only afterTextChanged acts, re-reading every
    // field each time.
    TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        readInputs();
      }
    };
    etInputCode.addTextChangedListener(watcher);
    etInputPhone.addTextChangedListener(watcher);
    etInputInviter.addTextChangedListener(watcher);
    etEnterYourRealName.addTextChangedListener(watcher);
    etEnterNumber.addTextChangedListener(watcher);

    // When no configs are cached, the inviter row keeps its layout visibility until loadData's
    // request returns.
    configs = WrapperApplication.getConfigs();
    if (configs != null) {
      if (configs.open_invite == 1) {
        llInviter.setVisibility(View.VISIBLE);
      } else {
        llInviter.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void loadData(Bundle savedInstanceState, Intent intent) {
    if (configs == null) {
      requestAppConfigs();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dropping pending ticks stops the countdown from touching views after destroy.
    if (countdownHandler != null) {
      countdownHandler.removeCallbacksAndMessages(null);
      countdownHandler = null;
    }
  }

  @Override
  public void showContentView(String url, BaseVo vo) {
    // Branches match by substring, so each must contain the exact path used when posting.
    if (url.contains("api/v190.common/get_app_configs.html")) {
      ConfigsVo configsVo = (ConfigsVo) vo;
      if (configsVo != null) {
        // The fresh reply replaces the app-wide configs, so the locally known city and province
        // are copied over first to keep them.
        ConfigsVo original = WrapperApplication.getConfigs();
        if (original != null) {
          configsVo.local_city = original.local_city;
          configsVo.local_city_code = original.local_city_code;
          configsVo.local_province = original.local_province;
          configsVo.local_province_code = original.local_province_code;
        }
        configs = configsVo;
        WrapperApplication.setConfigs(configs);
        if (configs.open_invite == 1) {
          llInviter.setVisibility(View.VISIBLE);
        } else {
          llInviter.setVisibility(View.GONE);
        }
      }
    } else if (url.contains("api/phone_code/get_bind_phone_code.html")) {
      bindPhoneCode = (BindWXPhoneCodeVo) vo;
      // Starts the 59-second countdown traced in the handler.
      countdownHandler.sendEmptyMessage(59);
      // The ID rows are only revealed here and never hidden again by this code.
      if (bindPhoneCode.show_auth == 1) {
        llEnterYourRealName.setVisibility(View.VISIBLE);
        llEnterIdNumber.setVisibility(View.VISIBLE);
      }
    } else if (url.contains("api/user/register.html")) {
      setResult(1);
      finish();
    } else if (url.contains("api/country_phone_code/get_country_phone_code.html")) {
      AreaCodeVo areaCodeVo = (AreaCodeVo) vo;

      // A phone_code of 86 becomes "+86"; onItemPicked strips the plus with substring(1).
      for (int i = 0; i < areaCodeVo.data.size(); i++) {
        areaCodes.add(String.format("+%1$s", areaCodeVo.data.get(i).phone_code));
      }
      // Opens the dialog for the type that selectAreaCode recorded before the fetch.
      showAreaCodeDialog();
    } else if (url.contains("api/user/idcard_verify.html")) {
      idCardVerifyVo = (IdCardVerifyVo) vo;
      showToast(getString(R.string.s_authentication_success));
      // The button now offers re-certification; editing name or ID clears the stored result.
      tvCertificationBinding.setText(getString(R.string.s_recertification));
    }
  }

  @Override
  public void onItemPicked(String item, int position) {
    // Picking "+86" stores the country code "86" and shows "+86" in the title for the phone chosen
    // by bindingVo.type.
    if (bindingVo.type == USER_PHONE_TYPE) {
      bindingVo.userPhoneWheelViewSelectedPosition = position;
      bindingVo.userPhoneSelectedCountryCode = item.substring(1);
      tvPhoneTitle.setText(item);
    } else {
      bindingVo.inviterPhoneWheelViewSelectedPosition = position;
      bindingVo.inviterPhoneSelectedCountryCode = item.substring(1);
      tvInviterPhoneTitle.setText(item);
    }
  }
}
