/*
 * Handles SwitchCityDialog's two buttons: cancel only dismisses, while confirm passes the dialog's
 * activity and city to SelectedCityActivity.saveCity and then dismisses.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;

import com.example.chaoyun.R;

public class SwitchCityClickListener implements View.OnClickListener {
    private final SwitchCityDialog dialog;

    public SwitchCityClickListener(SwitchCityDialog switchCityDialog) {
        this.dialog=switchCityDialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dialog.dismiss();
        } else if (id == R.id.tv_confirm) {
            // saveCity stores the city and finishes the activity before this dismiss runs.
            SelectedCityActivity.saveCity(dialog.activity, dialog.bean);
            dialog.dismiss();
        }
    }
}
