/*
 * Bottom dialog with two wheel pickers, one for a year and one for a month, that reports the
 * choice to an OnDateSelectedListener. newInstance stores the listener on the instance and the
 * starting positions in arguments; initViews fills the lists, falls back to the current date when
 * both positions are zero, and selects them; the confirm click strips the suffix characters and
 * passes text and positions back.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.ui.base.BaseMvpDialogFragment;
import app.util2.TimeFormatUtils;

import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择器
 */
public class WheelViewDateDialog extends BaseMvpDialogFragment<CommonPresenter> {
    public List<String> years = new ArrayList<>();
    public List<String> months = new ArrayList<>();
    @BindView(R.id.wheelPicker_years)
    public WheelPicker WheelPickerYears;
    @BindView(R.id.wheelPicker_month)
    public WheelPicker WheelPickerMonth;

    /**
     * Kept only on the instance, not in the arguments, so a recreated dialog has it null and looks
     * it up from the host on confirm.
     */
    public OnDateSelectedListener listener;
    public int yearsPosition = 0;
    public int monthPosition;

    public static WheelViewDateDialog newInstance(OnDateSelectedListener listener, int checked_year_position, int checked_month_position) {
        WheelViewDateDialog dialog = new WheelViewDateDialog();
        dialog.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt("yearsPosition", checked_year_position);
        bundle.putInt("monthPosition", checked_month_position);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wheel_view_v2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        yearsPosition = getArguments().getInt("yearsPosition");
        monthPosition = getArguments().getInt("monthPosition");
        // Lists are filled only when empty, so another initViews call does not duplicate entries.
        // Years run from two before the current year to one after, which puts the current year at
        // index 2.
        if (years.size() == 0) {
            int year = Integer.valueOf(TimeFormatUtils.formatTime(System.currentTimeMillis(), "yyyy"));
            years.add(String.format("%1$s年", year - 2));
            years.add(String.format("%1$s年", year - 1));
            years.add(String.format("%1$s年", year));
            years.add(String.format("%1$s年", year + 1));
        }
        if (months.size() == 0) {
            for (int i = 1; i <= 12; i++) {
                if (i < 10) {
                    // Zero-padded to two digits so entries match the "MM月" format used below, for
                    // example 7 becomes "07月".
                    months.add("0" + i + "月");
                } else {
                    months.add(i + "月");
                }
            }
        }


        // Both positions zero is read as no earlier selection and replaced by the current year and
        // month, found by comparing formatted text with the list entries; if none matches, index 0
        // stays.
        if (yearsPosition == 0 && monthPosition == 0) {
            String currentYear =
                    TimeFormatUtils.formatTime(System.currentTimeMillis(), "yyyy年");
            for (int i = 0; i < years.size(); i++) {
                if (years.get(i).equals(currentYear)) {
                    yearsPosition = i;
                    break;
                }
            }
            String currentMonth =
                    TimeFormatUtils.formatTime(System.currentTimeMillis(), "MM月");
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).equals(currentMonth)) {
                    monthPosition = i;
                    break;
                }
            }
        }

        WheelPickerYears.setData(years);
        WheelPickerYears.setSelectedItemPosition(yearsPosition);

        WheelPickerMonth.setData(months);
        WheelPickerMonth.setSelectedItemPosition(monthPosition);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String method, BaseVo result) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Full width, a height scaled by AutoUtils, anchored to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(490));
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.tv_w_cancel, R.id.tv_w_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_w_cancel:
                dismiss();
                break;
            case R.id.tv_w_determine:
                dismiss();
                String beginYear = (String) WheelPickerYears.getData().get(WheelPickerYears.getCurrentItemPosition());
                String beginMonth = (String) WheelPickerMonth.getData().get(WheelPickerMonth.getCurrentItemPosition());
                if (listener == null) {
                    listener = findHostListener(OnDateSelectedListener.class);
                }
                if (listener != null) {
                    // substring drops the last character, the 年 or 月 suffix, so "07月" yields "07";
                    // the positions are passed as well, matching what newInstance accepts to
                    // reopen at the same selection.
                    listener.onDateSelected(beginYear.substring(0, beginYear.length() - 1), beginMonth.substring(0, beginMonth.length() - 1),
                            WheelPickerYears.getCurrentItemPosition(), WheelPickerMonth.getCurrentItemPosition());
                }
                break;
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month, int checked_year_position, int checked_month_position);
    }
}
