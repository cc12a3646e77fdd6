/*
 * A dialog anchored at the bottom of the screen offers three wheels for days, hours and minutes
 * and reports the chosen duration in seconds to a TimeSelectListener. initViews fills the three
 * label lists once from string resources and passes them to the wheels, and onActivityCreated
 * sizes the dialog window. onViewClicked dismisses on cancel, or on confirm turns the selected
 * wheel positions into a count of seconds. The listener comes from the factory, or from
 * findHostListener when the field is empty.
 */
package com.example.chaoyun.module.im.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.ui.base.BaseMvpDialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import widget.style.auto.layout.util.AutoUtils;

public class WheelViewTimeDialog extends BaseMvpDialogFragment<CommonPresenter> {

    @BindView(R.id.wheelPicker_day)
    public WheelPicker wheelPicker_day;
    @BindView(R.id.wheelPicker_time)
    public WheelPicker wheelPicker_time;
    @BindView(R.id.wheelPicker_branch)
    public WheelPicker wheelPicker_branch;
    public TimeSelectListener timeListener;
    /**
     * The lists belong to the fragment instance, so if the view is rebuilt they are reused instead
     * of being generated again.
     */
    public List<String> days = new ArrayList<>();
    public List<String> hours = new ArrayList<>();
    public List<String> minutes = new ArrayList<>();

    /**
     * The listener is assigned only through this factory (a recreated dialog finds it in its host)
     * and is called when the user confirms.
     */
    public static WheelViewTimeDialog newInstance(TimeSelectListener timeListener) {
        WheelViewTimeDialog dialog = new WheelViewTimeDialog();
        dialog.timeListener = timeListener;
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wheel_view_v3;
    }

    @Override
    public void showContentView(String sign, BaseVo baseVo) {
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Index i holds the label for value i counting from 0, so a wheel's selected position
        // equals its numeric value; the size checks stop a repeat initViews call from adding
        // duplicates.
        if (days.size() == 0) {
            for (int i = 0; i < 31; i++) {
                days.add(String.format(getString(R.string.s_days), String.valueOf(i)));
            }
        }
        if (hours.size() == 0) {
            for (int i = 0; i < 24; i++) {
                hours.add(String.format(getString(R.string.s_hour), String.valueOf(i)));
            }
        }
        if (minutes.size() == 0) {
            for (int i = 0; i < 60; i++) {
                minutes.add(String.format(getString(R.string.s_minute), String.valueOf(i)));
            }
        }
        wheelPicker_day.setData(days);
        wheelPicker_time.setData(hours);
        wheelPicker_branch.setData(minutes);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is non-null only while the fragment is shown as a dialog, which this window
        // sizing relies on.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.scaleSize(490));//高度自己定义
        window.setGravity(Gravity.BOTTOM);//位置
    }

    @OnClick({R.id.tv_w_cancel, R.id.tv_w_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_w_cancel:
                dismiss();
                break;
            case R.id.tv_w_determine:
                // Positions are days, hours and minutes, so the sum is in seconds; for example,
                // positions 2, 3 and 15 give 172800 + 10800 + 900 = 184500. The largest day term,
                // 30 × 86400 = 2592000, fits in an int, so the int multiplications cannot
                // overflow.
                long selectTime = (long) (wheelPicker_day.getCurrentItemPosition() * 24 * 60 * 60)
                        + (wheelPicker_time.getCurrentItemPosition() * 60 * 60)
                        + (wheelPicker_branch.getCurrentItemPosition() * 60);
                // The field is null after the system recreates the dialog, since only newInstance
                // sets it; if the host lookup also finds nothing, confirming reports nothing. This
                // branch does not dismiss the dialog.
                if (timeListener == null) {
                    timeListener = findHostListener(TimeSelectListener.class);
                }
                if (timeListener != null) {
                    timeListener.onTimeSelected(selectTime);
                }
                break;
        }
    }

    /**
     * onTimeSelected receives the total in seconds, from 0 up to 30 days, 23 hours and 59 minutes.
     */
    public interface TimeSelectListener {
        void onTimeSelected(long time);
    }
}
