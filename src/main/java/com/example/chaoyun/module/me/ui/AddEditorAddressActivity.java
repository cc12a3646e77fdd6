/*
 * Shows a form for adding a new delivery address or editing an existing one, chosen by the "type"
 * extra. Seeds the form from the passed country or address, then keeps its string fields in step
 * with the inputs through a shared text watcher. Two dialogs feed the form: the area dialog
 * reports the region codes through onAreaSelected, and the phone-code wheel reports a pick through
 * onItemPicked. The phone-code list is fetched once on first use and then reused. The save button
 * validates the fields and posts to the add or edit endpoint; showContentView handles every
 * response by matching the request URL.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.AddressListVo;
import com.example.chaoyun.module.me.vo.AreaCodeVo;
import com.example.chaoyun.module.me.vo.CountryVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class AddEditorAddressActivity extends WrapperMvpActivity<CommonPresenter> implements SelectedAreaDialog.OnAreaSelectedListener, WheelViewDialog.OnItemPickListener {

    @BindView(R.id.et_input_consignee)
    public EditText etInputConsignee;
    @BindView(R.id.et_consignee_phone)
    public EditText etConsigneePhone;
    @BindView(R.id.tv_select_area)
    public TextView tvSelectArea;
    @BindView(R.id.et_street)
    public EditText etStreet;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.tv_countries)
    public TextView tvCountries;
    @BindView(R.id.tv_phone_title)
    public TextView tvPhoneTitle;

    /**
     * newAddressType is a non-final static left at 0 and editAddressType is 1. Because initView
     * only tests for equality with newAddressType, any other type value opens the form in edit
     * mode.
     */
    public static int newAddressType;//添加地址
    public static int editAddressType = 1;//编辑地址

    public int addressType;//地址模式
    public CountryVo.DataBean countryData;
    /**
     * Set only in edit mode; it supplies addr_id and country_id to the edit request.
     */
    public AddressListVo.DataBean addressData;

    /**
     * These strings hold the form contents that submitAddress validates and sends; readInputs
     * refreshes them after each text change.
     */
    public String countryName;
    public String consigneeName;
    public String consigneePhone;
    public String selectedArea;
    public String streetAddress;

    /**
     * Region codes by level: 0 province, 1 city, 2 district, 3 street. They are filled from the
     * saved address or from the area dialog, and are kept apart from the display names shown in
     * tvSelectArea.
     */
    public String[] regionParts = new String[4];

    /**
     * Digits without the leading plus, as sent in phone_area_code. New addresses default to 86
     * until the user picks another code.
     */
    public String phoneAreaCode = "86";
    /**
     * Holds entries of the form "+code" and stays empty until the first load succeeds.
     * phoneCodeIndex is the last picked position, which the wheel dialog preselects on reopening.
     */
    public List<String> phoneCodes = new ArrayList<>();
    public int phoneCodeIndex;

    @Override
    public int getViewLayout() {
        return R.layout.activity_add_editor_address;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // If the "type" extra is missing, the default makes the screen open in new-address mode.
        addressType = getIntent().getIntExtra("type", newAddressType);
        if (addressType == newAddressType) {//新增地址
            titleView.setTitle(getString(R.string.s_new_address));
            // New mode needs the countryData extra from the CountryVo overload of createIntent,
            // because its name is shown here and its country_id is sent on save.
            countryData = (CountryVo.DataBean) getIntent().getSerializableExtra("countryData");
            tvCountries.setText(countryData.name);
        } else {//编辑地地址
            titleView.setTitle(getString(R.string.s_edit_address));
            addressData = (AddressListVo.DataBean) getIntent().getSerializableExtra("addressData");
            // These fields are assigned directly because the setText calls below run before the
            // text watchers are registered, so readInputs does not fire for them. This lets an
            // unchanged address be saved as it is.
            consigneeName = addressData.user_name;
            consigneePhone = addressData.phone;
            streetAddress = addressData.address;
            tvCountries.setText(addressData.country_name);
            etInputConsignee.setText(consigneeName);
            tvPhoneTitle.setText(String.format("+%1$s", addressData.phone_area_code));
            // keep the saved area code unless the user picks another one
            phoneAreaCode = String.valueOf(addressData.phone_area_code);
            etConsigneePhone.setText(consigneePhone);
            // Builds the area label with optional parts. For example, province "P", city "C", an
            // empty district and street "S" give "P C S".
            tvSelectArea.setText(String.format("%1$s %2$s%3$s%4$s", addressData.province_name, addressData.city_name,
                    TextUtils.isEmpty(addressData.district_name) ? "" : String.format(" %1$s", addressData.district_name),
                    TextUtils.isEmpty(addressData.street_name) ? "" : String.format(" %1$s", addressData.street_name)));
            regionParts[0] = addressData.province;
            regionParts[1] = addressData.city;
            regionParts[2] = addressData.district;
            regionParts[3] = addressData.street;
            etStreet.setText(streetAddress);
            // The loaded address already fills every field, so saving is allowed at once.
            tvSave.setEnabled(true);
        }

        // One watcher is shared by all four inputs. After any edit it re-reads every field, not
        // just the one that changed.
        TextWatcher textWatcher = new TextWatcher() {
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
        etInputConsignee.addTextChangedListener(textWatcher);
        etConsigneePhone.addTextChangedListener(textWatcher);
        etStreet.addTextChangedListener(textWatcher);
        tvCountries.addTextChangedListener(textWatcher);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @OnClick({R.id.ll_countries, R.id.tv_save, R.id.tv_select_area, R.id.ll_area_code, R.id.tv_phone_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                submitAddress();
                break;
            case R.id.ll_area_code:
            case R.id.tv_phone_title:
                // The phone codes are fetched lazily. If the request fails, the list stays empty
                // and the next tap tries again.
                if (phoneCodes.size() == 0) {
                    loadPhoneCodes();
                } else {
                    showPhoneCodeDialog();
                }
                break;
            case R.id.tv_select_area:
                showAreaDialog();
                break;
        }
    }

    private void readInputs() {
        countryName = tvCountries.getText().toString();
        consigneeName = etInputConsignee.getText().toString();
        consigneePhone = etConsigneePhone.getText().toString();
        streetAddress = etStreet.getText().toString();
    }

    /**
     * 提交地址
     */
    private void submitAddress() {
        // Checks run in order of name, phone, area and street, and the first failure shows its
        // toast and stops. In new mode, an untouched field is still null, which TextUtils.isEmpty
        // treats as empty.
        if (TextUtils.isEmpty(consigneeName)) {
            showToast(getString(R.string.s_fill_name));
            return;
        }
        if (TextUtils.isEmpty(consigneePhone)) {
            showToast(getString(R.string.s_consignee_phone));
            return;
        }
        // The area is validated by its label text, not by regionParts. In edit mode the prefilled
        // label passes this check.
        selectedArea = tvSelectArea.getText().toString();
        if (TextUtils.isEmpty(selectedArea)) {
            showToast(getString(R.string.s_select_area));
            return;
        }
        if (TextUtils.isEmpty(streetAddress)) {
            showToast(getString(R.string.s_information_address));
            return;
        }
        // Both requests send the same form fields and phoneAreaCode. The edit request also sends
        // addr_id and takes country_id from the saved address instead of countryData.
        if (addressType == newAddressType) {//新增地址
            presenter.postData("api/user/add_address.html",
                    new RequestParams().getParams(),
                    new BaseParams().putUserId()
                            .put("country_id", countryData.country_id)
                            .put("user_name", consigneeName)
                            .put("phone_area_code", phoneAreaCode)
                            .put("phone", consigneePhone)
                            .put("province", regionParts[0])
                            .put("city", regionParts[1])
                            .putIfPresent("district", regionParts[2])
                            .putIfPresent("street", regionParts[3])
                            .put("address", streetAddress)
                            .getParams(),
                    BaseVo.class);
        } else {//编辑地址
            presenter.postData("api/user/edit_address.html",
                    new RequestParams().getParams(),
                    new BaseParams().put("addr_id", addressData.addr_id)
                            .putUserId()
                            .put("country_id", addressData.country_id)
                            .put("user_name", consigneeName)
                            .put("phone_area_code", phoneAreaCode)
                            .put("phone", consigneePhone)
                            .put("province", regionParts[0])
                            .put("city", regionParts[1])
                            .putIfPresent("district", regionParts[2])
                            .putIfPresent("street", regionParts[3])
                            .put("address", streetAddress)
                            .getParams(),
                    BaseVo.class);
        }
    }

    private void showAreaDialog() {
        // The dialog reports the chosen region back through onAreaSelected.
        DialogFragment dialog = SelectedAreaDialog.newInstance(this, SelectedAreaDialog.DEFAULT_TYPE);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.show(getSupportFragmentManager(), "AddEditorAddressActivity");
    }

    @Override
    public void onAreaSelected(String[] regionParts, String region) {
        // This replaces the array reference with the dialog's own array instead of copying its
        // values.
        this.regionParts = regionParts;
        tvSelectArea.setText(region);
    }

    @Override
    public void showContentView(String requestCode, BaseVo bean) {
        // Responses are told apart by a substring of the request URL. A successful add or edit
        // returns result code 1 to the caller and closes the screen.
        if (requestCode.contains("api/user/add_address.html")) {
            showToast(getString(R.string.s_address_successful));
            setResult(1);
            finish();
        } else if (requestCode.contains("api/user/edit_address.html")) {
            showToast(getString(R.string.s_edit_successfully));
            setResult(1);
            finish();
        } else if (requestCode.contains("api/country_phone_code/get_country_phone_code.html")) {
            AreaCodeVo areaCodeVo = (AreaCodeVo) bean;
            // The loaded codes are appended with a plus prefix, and the wheel is then opened at
            // once so the tap that started the load still shows the dialog.
            for (int i = 0; i < areaCodeVo.data.size(); i++) {
                phoneCodes.add(String.format("+%1$s", areaCodeVo.data.get(i).phone_code));
            }
            showPhoneCodeDialog();
        }
    }

    /**
     * Use this overload for edit mode: the address is read from the addressData extra.
     */
    public static Intent createIntent(Context context, AddressListVo.DataBean addressData, int type) {
        return new Intent(context, AddEditorAddressActivity.class).
                putExtra("addressData", addressData).
                putExtra("type", type);
    }

    /**
     * Use this overload for new mode: the country is read from the countryData extra.
     */
    public static Intent createIntent(Context context, CountryVo.DataBean countryData, int type) {
        return new Intent(context, AddEditorAddressActivity.class).
                putExtra("countryData", countryData).
                putExtra("type", type);
    }

    /**
     * The request carries no parameters, and its response is handled in showContentView.
     */
    private void loadPhoneCodes() {
        presenter.postData("api/country_phone_code/get_country_phone_code.html",
                new RequestParams().getParams(),
                new BaseParams().getParams(),
                AreaCodeVo.class);
    }

    private void showPhoneCodeDialog() {
        // The wheel receives the cached list and the last index, and it reports the pick through
        // onItemPicked.
        DialogFragment dialog = WheelViewDialog.newInstance(this, SelectedAreaDialog.TYPE_CITY, phoneCodes, phoneCodeIndex);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.show(getSupportFragmentManager(), "PersonalInformationActivity");
    }

    @Override
    public void onItemPicked(String value, int index) {
        phoneCodeIndex = index;
        // Removes the leading plus from the picked entry, so "+852" is stored as "852".
        phoneAreaCode = value.substring(1);
        tvPhoneTitle.setText(value);
    }
}
