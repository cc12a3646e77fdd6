/*
 * Bottom dialog that shows a WheelPicker filled with two fixed choice labels. The constructor
 * registers a helper callback that finds the picker in the inflated layout and hands it the list
 * from loadItems. setDialogParams sizes the window to full width, a scaled height and centred
 * gravity.
 */
package app.ui.dialog.wheel;

import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.itheima.wheelpicker.WheelPicker;
import com.just.agentweb.R;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog extends BaseBottomDialog {
    public List<String> items = new ArrayList<>();

    public WheelPickerDialog(Context context) {
        super(context, R.style.AlertTipsDialogTheme);
        setHelperCallback(new HelperCallback() {
            @Override
            public void onHelp(Dialog dialog, ViewHolder holder) {
                WheelPicker wheelPicker = (WheelPicker) holder.findView(com.ydmm.healthyar.R.id.wheelPicker);
                wheelPicker.setData(loadItems());
            }
        });
    }
    /**
     * Appends both labels to the shared public items list and returns that same list. Each call
     * therefore adds two more entries rather than starting from an empty list.
     */
    private List<String> loadItems(){

        items.add("女");
        items.add("男");

        return items;
    }
    @Override
    public void setDialogParams(Dialog dialog) {
        // Sets the window animation from the same style that the constructor passes as the dialog
        // theme.
        dialog.getWindow().setWindowAnimations(R.style.AlertTipsDialogTheme);
        // Full width; the height of 1088 design units is scaled to the screen by AutoUtils.
        setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getScaledSize(1088), Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return com.ydmm.healthyar.R.layout.dialog_wheel_view;
    }

    @Override
    public void help(ViewHolder holder) {

    }
}
