/*
 * Centered confirmation dialog for a city picked from the list, which back and outside taps cannot
 * close. It reuses the dialog_show_positioning layout and wires its buttons to
 * SwitchCityClickListener, which reads the activity and bean fields.
 */
package com.example.chaoyun.module.home.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.CityListVo;

import widget.style.auto.layout.util.AutoUtils;

public class SwitchCityDialog extends BaseBottomDialog {
    /**
     * Package-private so SwitchCityClickListener can hand them to saveCity.
     */
    final SelectedCityActivity activity;
    final CityListVo.ListBean bean;

    public SwitchCityDialog(SelectedCityActivity activity, Context context, CityListVo.ListBean listBean) {
        super(context);
        this.activity=activity;
        this.bean = listBean;
        // BaseBottomDialog's constructor runs help() before these fields are set: fill the views now.
        help(helper);
    }

    @Override
    public void help(ViewHolder helper) {
        // A null bean leaves the views unfilled; the constructor's own call after both fields are
        // set does the filling.
        if (bean == null) return;
        helper.setText(R.id.tv_positioning_txt, String.format("%1$s\"%2$s\"", activity.getString(R.string.s_switch_city), bean.city_name));
        helper.setOnClickListeners(new SwitchCityClickListener(this), R.id.tv_cancel, R.id.tv_confirm);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Same scaled 620 width and centering as the dialog built in confirmSwitchCity.
        setDialogParams(dialog, AutoUtils.scaleSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_show_positioning;
    }
}
