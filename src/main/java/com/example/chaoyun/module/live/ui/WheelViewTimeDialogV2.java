/*
 * Shows a bottom-anchored dialog with three wheels: a day within the next 30 days, an hour and a
 * minute. It remembers the last pick in MMKV and reports a confirmed pick through
 * OnTimeSelectListener. initViews reads the stored labels, or falls back to the current hour and
 * minute. It fills parallel label and value lists once, then moves each wheel to the position
 * whose label matches. onViewClicked reads the three wheel positions and indexes those same lists.
 * It saves the chosen labels and rejects a time earlier than now; otherwise it passes three
 * formatted strings to the listener and dismisses.
 */
package com.example.chaoyun.module.live.ui;

import app.ui.base.BaseMvpDialogFragment;
import app.cache.core.DateUtils;

import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.itheima.wheelpicker.WheelPicker;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class WheelViewTimeDialogV2 extends BaseMvpDialogFragment<CommonPresenter> {
    @BindView(R.id.wheelPicker_day)
    public WheelPicker wheelPicker_day;
    @BindView(R.id.wheelPicker_time)
    public WheelPicker wheelPicker_time;
    @BindView(R.id.wheelPicker_branch)
    public WheelPicker wheelPicker_branch;

    /**
     * MMKV keys under which the chosen day, hour and minute are stored. The stored values are the
     * display labels, not the zero-padded values.
     */
    public static final String DAY_KEY = "yueRi";
    public static final String HOUR_KEY = "xiaoShi";
    public static final String MINUTE_KEY = "fenZhong";

    /**
     * Set in initViews from the application-wide MMKV instance; onViewClicked writes through it
     * when the create button is pressed.
     */
    public MMKV mmkvStore;
    /**
     * Set by newInstance and may be null there. In that case onViewClicked resolves it from the
     * host through findHostListener at confirm time.
     */
    public WheelViewTimeDialogV2.OnTimeSelectListener listener;

    /**
     * years, dayLabels and dayKeys are parallel: one index describes one date in three formats.
     * Index 0 is the day initViews ran, index 29 is 29 days later.
     */
    public List<String> years = new ArrayList<>();
    public List<String> dayLabels = new ArrayList<>();
    /**
     * hourLabels and hourValues are parallel. Index 7 gives the s_hour_s label for "07" and the
     * raw value "07", so one wheel position can feed both kinds of output.
     */
    public List<String> hourLabels = new ArrayList<>();
    public List<String> minuteLabels = new ArrayList<>();

    public List<String> dayKeys = new ArrayList<>();
    public List<String> hourValues = new ArrayList<>();
    public List<String> minuteValues = new ArrayList<>();

    /**
     * Hold labels exactly as the wheels show them, because initViews restores positions with
     * indexOf on the label lists.
     */
    public String savedDay;
    public String savedHour;
    public String savedMinute;


    /**
     * The listener is kept only in the field; the arguments Bundle is attached empty and carries
     * nothing.
     */
    public static WheelViewTimeDialogV2 newInstance(WheelViewTimeDialogV2.OnTimeSelectListener listener) {
        WheelViewTimeDialogV2 fragment = new WheelViewTimeDialogV2();
        fragment.listener = listener;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // One timestamp is used for the 30-day list and the default hour and minute, so they all
        // agree on the same instant.
        long now = System.currentTimeMillis();
        mmkvStore = WrapperApplication.getMmkv();
        savedDay = mmkvStore.decodeString(DAY_KEY, "");
        savedHour = mmkvStore.decodeString(HOUR_KEY, "");
        savedMinute = mmkvStore.decodeString(MINUTE_KEY, "");

        // Only the hour is checked. When it is empty, hour and minute default to the current
        // time's labels. savedDay stays empty, so the day wheel is left where the picker puts it.
        if (TextUtils.isEmpty(savedHour)) {
            savedHour = String.format(getString(R.string.s_hour_s), DateUtils.formatTime(now, "HH"));
            savedMinute = String.format(getString(R.string.s_minute_s), DateUtils.formatTime(now, "mm"));
        }

        // The lists are fields, so these size checks keep a second initViews call on the same
        // instance from appending duplicates.
        if (dayLabels.size() == 0) {
            for (int i = 0; i < 30; i++) {
                // The long literal forces 64-bit arithmetic: at i = 29 the offset is 2,505,600,000
                // ms, which exceeds the int maximum of 2,147,483,647. Days step by a fixed 24
                // hours from now.
                long millis = now + i * 86400000L;
                years.add(DateUtils.formatTime(millis, "yyyy"));
                dayLabels.add(DateUtils.formatTime(millis, "MM月dd日"));
                dayKeys.add(DateUtils.formatTime(millis, "MM-dd"));
            }
        }

        if (hourLabels.size() == 0) {
            for (int i=0; i<24; i++) {
                // Hours below 10 are zero-padded as text ("0" + 7 gives "07"); others pass as the
                // Integer itself (15 is formatted as "15"). Either way the label is two digits.
                hourLabels.add(String.format(getString(R.string.s_hour_s), (i < 10 ? "0" + i : i)));
                hourValues.add(i < 10 ? ("0"+i) : (i+""));
            }
        }
        if (minuteLabels.size() == 0) {
            for (int i=0; i<60; i++) {
                minuteLabels.add(String.format(getString(R.string.s_minute_s), (i < 10 ? "0" + i : i)));
                minuteValues.add(i < 10 ? ("0"+i) : (i+""));
            }
        }

        wheelPicker_day.setData(dayLabels);
        wheelPicker_time.setData(hourLabels);
        wheelPicker_branch.setData(minuteLabels);

        // A stored day that no longer appears, for example a date now earlier than the 30-day
        // window, matches nothing and selects index 0 (today).
        if (!TextUtils.isEmpty(savedDay)) {
            int dayIndex = dayLabels.indexOf(savedDay);
            wheelPicker_day.setSelectedItemPosition(dayIndex != -1 ? dayIndex : 0);
        }
        if (!TextUtils.isEmpty(savedHour)) {
            int hourIndex = hourLabels.indexOf(savedHour);
            wheelPicker_time.setSelectedItemPosition(hourIndex != -1 ? hourIndex : 0);
        }
        if (!TextUtils.isEmpty(savedMinute)) {
            int minuteIndex = minuteLabels.indexOf(savedMinute);
            wheelPicker_branch.setSelectedItemPosition(minuteIndex != -1 ? minuteIndex : 0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is adjusted here, after the dialog exists, because getDialog() supplies the
        // Window being sized.
        Window window = getDialog().getWindow();
        // Full width, fixed height from AutoUtils.toPx(740), anchored to the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.toPx(740));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wheel_view_v4;
    }

    @Override
    public void loadData(Bundle arguments) {

    }

    @Override
    public void showContentView(String page, BaseVo data) {

    }

    /**
     * Bound to both the cancel and create views; cancel only dismisses, create validates and
     * reports.
     */
    @OnClick({R.id.tv_w_cancel, R.id.tv_w_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_w_cancel:
                dismiss();
                break;
            case R.id.tv_w_create:
                // The same day-wheel position indexes years, dayLabels and dayKeys, which works
                // only while all three lists stay the same length and order.
                String year = years.get(wheelPicker_day.getCurrentItemPosition());
                String day = dayLabels.get(wheelPicker_day.getCurrentItemPosition());
                String hour = hourLabels.get(wheelPicker_time.getCurrentItemPosition());
                String minute = minuteLabels.get(wheelPicker_branch.getCurrentItemPosition());
                // Builds year + "年" + day label + " " + hour label + minute label + "00秒". The
                // parse pattern below expects "HH时" and "mm分", so the s_hour_s and s_minute_s
                // texts must produce exactly those forms.
                String result = year + "年" + day + " " + hour + minute + "00秒";
                String result1 = day + " " + hour + minute;
                // Uses the raw value lists instead of the labels, giving "MM-dd HH:mm", e.g. hour
                // index 9 and minute index 5 give "... 09:05".
                String result2 = String.format("%1$s %2$s:%3$s", dayKeys.get(wheelPicker_day.getCurrentItemPosition()), hourValues.get(wheelPicker_time.getCurrentItemPosition()), minuteValues.get(wheelPicker_branch.getCurrentItemPosition()));
                // 保存选项
                savedDay = day;
                savedHour = hour;
                savedMinute = minute;
                // The choice is persisted before the past-time check, so a rejected time is still
                // restored the next time the dialog opens.
                mmkvStore.encode(DAY_KEY, savedDay);
                mmkvStore.encode(HOUR_KEY, savedHour);
                mmkvStore.encode(MINUTE_KEY, savedMinute);
                // 所选时间早于当前时间时只提示，不回调
                if (DateUtils.parseTime(result, "yyyy年MM月dd日 HH时mm分ss秒") < System.currentTimeMillis()) {
                    showToast(getContext() ,"预约时间必须大于当前时间");
                    // Returning here skips dismiss(), so the dialog stays open for another pick.
                    return;
                }
                // Re-parses the full string and reformats it as "MM月dd日 HH:mm", the short display
                // form passed as the second argument.
                String result3 = DateUtils.formatTime(DateUtils.parseTime(result, "yyyy年MM月dd日 HH时mm分ss秒"), "MM月dd日 HH:mm");
                if (listener == null) {
                    listener = findHostListener(WheelViewTimeDialogV2.OnTimeSelectListener.class);
                }
                if (listener != null) {
                    // Arguments in order: the full string with year and seconds, the "MM月dd日
                    // HH:mm" form, and the "MM-dd HH:mm" key form.
                    listener.onTimeSelected(result, result3, result2);
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives a confirmed time that is not earlier than the moment of confirmation; it is never
     * called on cancel or on rejection.
     */
    public interface OnTimeSelectListener {
        void onTimeSelected(String time, String month, String time1);
    }
}
