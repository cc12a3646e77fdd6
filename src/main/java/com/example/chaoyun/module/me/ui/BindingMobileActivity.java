/*
 * Screen for entering a phone number with a selectable country calling code. A text watcher keeps
 * the save button and clear icon in step with the input. The area-code row fetches the code list
 * on its first tap; showContentView fills phoneCodeList and opens the wheel picker, and the picker
 * returns its choice through onItemPicked. Pressing save with an empty field shows a prompt. A
 * child result code of 1 is passed on to the caller, and the screen then closes.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.AreaCodeVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class BindingMobileActivity extends WrapperMvpActivity<CommonPresenter> implements WheelViewDialog.OnItemPickListener {


    @BindView(R.id.et_input_phone)
    public EditText etInputPhone;
    @BindView(R.id.tv_save)
    public TextView tvSave;

    @BindView(R.id.tv_phone_title)
    public TextView tvPhoneTitle;

    @BindView(R.id.iv_delete_input_code)
    public ImageView ivDeleteInputCode;

    /**
     * Index of the current pick, passed back to the picker so it opens on the previous choice.
     */
    public int selectedIndex;
    /**
     * Holds entries formatted as "+code" and stays empty until the first fetch reply arrives.
     */
    public List<String> phoneCodeList = new ArrayList<>();
    public String phoneNumber;
    /**
     * Calling code without the leading "+", starting at "86"; onItemPicked replaces it by dropping
     * the first character of the pick.
     */
    public String areaCode = "86";

    public static Intent createIntent(Context mContext) {
        Intent intent = new Intent(mContext, BindingMobileActivity.class);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_binding_mobile;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent callingIntent) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent callingIntent) {
        etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") from the clear icon, so
                // clearing also hides the icon and disables save.
                refreshSaveButton();
            }
        });
    }

    private void fetchAreaCodes() {
        presenter.postData("api/country_phone_code/get_country_phone_code.html", new RequestParams().getParams(), new BaseParams().getParams(), AreaCodeVo.class);
    }

    private void refreshSaveButton() {
        phoneNumber = etInputPhone.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber)) {
            ivDeleteInputCode.setVisibility(View.VISIBLE);
            tvSave.setEnabled(true);
        } else {
            ivDeleteInputCode.setVisibility(View.GONE);
            tvSave.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @OnClick({R.id.ll_area_code, R.id.tv_save, R.id.iv_delete_input_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area_code:
                // With no codes loaded, the first tap only starts the fetch; the dialog opens
                // later, from showContentView, when the reply arrives.
                if (phoneCodeList.size() == 0) {
                    fetchAreaCodes();
                    return;
                }
                showAreaCodeDialog();
                break;
            case R.id.tv_save:
                validatePhone();
                break;
            case R.id.iv_delete_input_code:
                etInputPhone.setText("");
                break;
        }
    }

    private void validatePhone() {
        String phoneCode = etInputPhone.getText().toString();
        if (TextUtils.isEmpty(phoneCode)) {
            showToast(getString(R.string.s_enter_phone));
        }
    }

    private void showAreaCodeDialog() {
        DialogFragment dialog = WheelViewDialog.newInstance(this, SelectedAreaDialog.TYPE_CITY, phoneCodeList, selectedIndex);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.show(getSupportFragmentManager(), "PersonalInformationActivity");
    }

    @Override
    public void onItemPicked(String area, int index) {
        selectedIndex = index;
        // Example: a pick of "+44" stores "44" while the label keeps showing "+44".
        areaCode = area.substring(1);
        tvPhoneTitle.setText(area);
    }

    @Override
    public void showContentView(String action, BaseVo result) {
        if (action.contains("api/country_phone_code/get_country_phone_code.html")) {
            // A reply that arrives after the list is filled is ignored, so entries are not
            // duplicated and a second dialog does not open.
            if (!phoneCodeList.isEmpty()) {
                return;
            }
            AreaCodeVo vo = (AreaCodeVo) result;
            for (int i = 0; i < vo.data.size(); i++) {
                // Example: a phone_code of "1" becomes "+1".
                phoneCodeList.add(String.format("+%1$s", vo.data.get(i).phone_code));
            }
            showAreaCodeDialog();
        }
    }
}
