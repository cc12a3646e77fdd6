/*
 * Bottom dialog with two linked wheel pickers for choosing a province and then one of its cities.
 * loadData posts a request for the province-city list. When showContentView receives that
 * response, it stores it and fills the province wheel with every entry and the city wheel with the
 * first entry's children. Turning the province wheel rebuilds the city wheel from that province's
 * children. Confirm reads both wheel positions, looks up two adcodes and a combined name, passes
 * them to the listener from newInstance or from findHostListener, and dismisses.
 */
package com.example.chaoyun.videoplayer.view;

import app.ui.base.BaseMvpDialogFragment;
import app.network.endpoints.AppBridge;
import app.login.realname.RealNameLoginHandler;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.vo.ProvinceCityVo;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import widget.style.auto.layout.util.AutoUtils;

public class WheelViewCityDialog extends BaseMvpDialogFragment<RealNameLoginHandler> {
    /**
     * Injected by ButterKnife from the layout ids in the annotations.
     */
    @BindView(R.id.vp_wheelPicker_province)
    public WheelPicker WheelPickerProvince;
    @BindView(R.id.vp_wheelPicker_city)
    public WheelPicker WheelPickerCity;

    @Override
    public int getLayoutId() {
        return R.layout.vp_dialog_wheel_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    /**
     * Backing lists for the two wheels. cityNames is cleared and refilled on each province change.
     */
    public List<String> provinceNames = new ArrayList();
    public List<String> cityNames = new ArrayList();
    /**
     * Null until the list response arrives. Confirm does nothing while it is null.
     */
    public ProvinceCityVo provinceCityData;
    public int selectedIndex;
    public int cityIndex = 0;


    /**
     * Set by newInstance but not stored in the arguments Bundle. When it is null, confirm asks
     * findHostListener instead.
     */
    public OnCitySelectedListener listener;

    public static WheelViewCityDialog newInstance(OnCitySelectedListener listener) {
        WheelViewCityDialog wheelView = new WheelViewCityDialog();
        wheelView.listener = listener;
        Bundle args = new Bundle();
        wheelView.setArguments(args);
        return wheelView;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The same path string is matched in showContentView. Both must agree for the pickers to
        // be filled.
        presenter.postData("api/common/get_province_city_list.html", AppBridge.getStringParams(), null, ProvinceCityVo.class);
    }

    /**
     * Expects a list with at least one entry. Wheel position i maps to list index i, which both
     * the province listener and confirm rely on.
     */
    private void initPickers() {
        for (int i = 0; i < provinceCityData.list.size(); i++) {
            provinceNames.add(provinceCityData.list.get(i).city_name);
        }
        for (int j = 0; j < provinceCityData.list.get(0).childrens.size(); j++) {
            cityNames.add(provinceCityData.list.get(0).childrens.get(j).city_name);
        }
        WheelPickerProvince.setData(provinceNames);
        WheelPickerCity.setData(cityNames);
        WheelPickerCity.setSelectedItemPosition(0);
        WheelPickerProvince.setVisibility(View.VISIBLE);
        WheelPickerCity.setVisibility(View.VISIBLE);
        //省的监听器
        WheelPickerProvince.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int i) {
                String message = "onWheelSelectedi=" + i;
                // Out-of-range positions and provinces without a children list are ignored,
                // leaving the previous cities shown.
                if (provinceCityData.list == null || provinceCityData.list.size() - 1 < i || provinceCityData.list.get(i).childrens == null) {
                    return;
                }
                // The same list instance is refilled and handed to the city wheel. The wheel is
                // then reset to item 0 so the city position stays within the new province's
                // children.
                cityNames.clear();
                List<ProvinceCityVo.ListBean.ChildrensBean> currentCityNames = provinceCityData.list.get(i).childrens;
                for (int j = 0; j < currentCityNames.size(); j++) {
                    cityNames.add(currentCityNames.get(j).city_name);
                    WheelPickerCity.setData(cityNames);
                    WheelPickerCity.setSelectedItemPosition(0);
                }
            }

            @Override
            public void onWheelScrolled(int i) {
            }

            @Override
            public void onWheelScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // 设置宽度为屏宽、靠近屏幕底部。
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.scaleSize(480+10));
        window.setGravity(Gravity.BOTTOM);
    }


    @OnClick({R.id.vp_tv_w_cancel, R.id.vp_tv_w_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vp_tv_w_cancel:
                dismiss();
                break;
            // Both wheel positions index provinceCityData.list directly. A selected province with
            // no children list exits without dismissing, so the dialog stays open.
            case R.id.vp_tv_w_determine:
                //获取城市的code与name
                if (provinceCityData == null || provinceCityData.list.get(WheelPickerProvince.getCurrentItemPosition()).childrens == null) {
                    break;
                }
                // cityCode is the adcode of the selected top-level entry and childrenCode that of
                // its selected child. They reach the listener as provinceCode and cityCode, in
                // that order.
                String cityCode = provinceCityData.list.get(WheelPickerProvince.getCurrentItemPosition()).adcode;
                String childrenCode = provinceCityData.list.get(WheelPickerProvince.getCurrentItemPosition()).childrens.get(WheelPickerCity.getCurrentItemPosition()).adcode;
                // Joins the province and city names with two spaces, for example "A  B".
                String value = provinceCityData.list.get(WheelPickerProvince.getCurrentItemPosition()).city_name + "  " + provinceCityData.list.get(WheelPickerProvince.getCurrentItemPosition()).childrens.get(WheelPickerCity.getCurrentItemPosition()).city_name;
                // The lookup runs only when no listener came through newInstance, and its result
                // is kept in the field.
                if (listener == null) {
                    listener = findHostListener(OnCitySelectedListener.class);
                }
                if (listener != null) {
                    listener.onCitySelected(cityCode,childrenCode,value);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Only the province-city list response is handled here, and any other response is ignored.
        if (url.contains("api/common/get_province_city_list.html")) {
            provinceCityData = (ProvinceCityVo) baseVo;
            initPickers();
        }
    }

    public interface OnCitySelectedListener {
        //返回省市的code与拼接好的城市省市的名称
        void onCitySelected(String provinceCode, String cityCode, String value);
    }

}
