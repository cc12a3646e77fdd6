package app.main.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.example.chaoyun.R;

import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;

/**
 * The bottom sheet that asks before logging out: the confirm item (tv_commit, wired by the caller
 * through setHelperCallback) and cancel, which closes it.
 */
public class LogoutDialog extends BaseBottomDialog {

    public LogoutDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_logout;
    }

    @Override
    public void help(ViewHolder helper) {
        helper.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
    }
}
