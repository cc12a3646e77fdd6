/*
 * Shows a list of strings in a wheel picker inside a dialog pinned to the bottom of the screen,
 * starting at a given position, and reports the confirmed choice to a listener. newInstance puts
 * the list and start position in the arguments bundle, which initViews reads back to fill the
 * wheel. The listener is kept only in a field, so onViewClicked may have to look it up from the
 * host when the dialog is confirmed.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseMvpDialogFragment;

import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.itheima.wheelpicker.WheelPicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WheelViewDialog extends BaseMvpDialogFragment<CommonPresenter> {
    @BindView(R.id.wheelPicker)
    public WheelPicker WheelPicker;
    /**
     * Replaced in initViews by the list taken from the arguments.
     */
    public List<String> dataList = new ArrayList<>();
    /**
     * Not part of the arguments bundle, so it is null in a dialog recreated by the system.
     */
    public OnItemPickListener listener;
    public int selectedPosition;

    /**
     * @param type               类型
     * @param data               要显示的数据集
     * @param isSelectedPosition 当前选中的位置
     */
    public static WheelViewDialog newInstance(OnItemPickListener listener, int type, List<String> data, int isSelectedPosition) {
        WheelViewDialog dialog = new WheelViewDialog();
        Bundle bundle = new Bundle();
        dialog.listener = listener;
        bundle.putInt("type", type);
        // The cast fails at runtime unless the passed list is Serializable, as ArrayList is.
        bundle.putSerializable("data", (Serializable) data);
        bundle.putInt("isSelectedPosition", isSelectedPosition);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Unchecked cast; the list must hold only strings, since onViewClicked casts each pick to
        // String.
        dataList = (List<String>) getArguments().getSerializable("data");
        selectedPosition = getArguments().getInt("isSelectedPosition");
        WheelPicker.setData(dataList);
        // Without the key in the arguments this reads 0, the first item.
        WheelPicker.setSelectedItemPosition(selectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Run here, once the dialog exists, to stretch it to full width with a height of 490
        // layout units scaled by AutoUtils, docked at the bottom.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getHeightSize(490));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wheel_view;
    }

    @OnClick({R.id.tv_w_cancel, R.id.tv_w_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_w_cancel:
                // Cancelling closes the dialog without calling the listener.
                dismiss();
                break;
            case R.id.tv_w_determine:
                // The dialog is dismissed before the listener runs. If the listener was lost on
                // recreation, a host implementing OnItemPickListener is used, else the pick is dropped.
                // The item is read back from the picker's data and cast to String.
                dismiss();
                if (listener == null) {
                    listener = findHostListener(OnItemPickListener.class);
                }
                if (listener != null) {
                    listener.onItemPicked((String) WheelPicker.getData().get(WheelPicker.getCurrentItemPosition()), WheelPicker.getCurrentItemPosition());
                }
                //回调给调用者
                break;
        }
    }

    /**
     * Receives the chosen string and its index in the list shown.
     */
    public interface OnItemPickListener {
        void onItemPicked(String str, int isSelectedPosition);
    }

    @Override
    public void showContentView(String url, BaseVo result) {

    }
}
