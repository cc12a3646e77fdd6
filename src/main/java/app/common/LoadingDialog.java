/*
 * Shows a centred loading box built from the dialog_loading_v2 layout, with a white background
 * rounded by 5 dp on the loading_view container. The view helper comes from the base dialog.
 * setDialogParams centres the dialog and sets a horizontal layout. setLoadingOrientation can
 * switch that layout afterwards.
 */
package app.common;

import app.cache.download.UiUtils;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.valrabex.wrapper.R;

public class LoadingDialog extends BaseBottomDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Does nothing while the helper is still null. The 8 dp gap goes on the message's left side in
     * a row and on its top side in a column, so the message is spaced from what precedes it in
     * either direction.
     */
    public LoadingDialog setLoadingOrientation(int orientation) {
        if (helper != null) {
            LinearLayout loadingView = (LinearLayout) helper.findView(R.id.loading_view);
            loadingView.setOrientation(orientation);
            if (orientation == LinearLayout.HORIZONTAL) {
                helper.findView(R.id.loading_message).setPadding(UiUtils.dp2px(8), 0, 0, 0);
            } else {
                helper.findView(R.id.loading_message).setPadding(0, UiUtils.dp2px(8), 0, 0);
            }
        }
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_loading_v2;
    }

    @Override
    public void help(ViewHolder helper) {
        helper.setBackgroundDrawable(R.id.loading_view, new RoundRectDrawable(Color.parseColor("#FFFFFF")).setCornerRadii(UiUtils.dp2px(5), UiUtils.dp2px(5)));
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        setDialogParams(this.dialog, Gravity.CENTER);
        // Horizontal is the default; calling setLoadingOrientation later overrides it and moves
        // the padding to match.
        setLoadingOrientation(LinearLayout.HORIZONTAL);
    }

}
