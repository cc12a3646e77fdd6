package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.ui.listener.ViewHolderCallback;
import app.valrabex.core.adapter.ViewHolder;

/**
 * A dialog built from a layout: the constructor inflates getLayoutRes(), lets help(helper) fill
 * it in and then setDialogParams(dialog) size and place the window. show() and dismiss() do
 * nothing when the dialog is already in that state.
 */
public abstract class BaseBottomDialog implements ViewHolderCallback {
    public Context context;
    public Dialog dialog;
    public ViewHolder helper;

    public BaseBottomDialog(Context context) {
        this(context, 0);
    }

    /** themeResId 0 gives the default dialog theme. */
    public BaseBottomDialog(Context context, int themeResId) {
        this.context = context;
        dialog = new Dialog(context, themeResId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(getLayoutRes(), null, false);
        helper = new ViewHolder(contentView);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        help(helper);
        setDialogParams(dialog);
    }

    public abstract int getLayoutRes();

    @Override
    public abstract void help(ViewHolder helper);

    /** Sizes and places the window, usually through one of the helpers below. */
    public abstract void setDialogParams(Dialog dialog);

    /** Wraps the content and places the window at gravity. */
    public void setDialogParams(Dialog dialog, int gravity) {
        setDialogParams(dialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    }

    /** Window size in pixels (or MATCH_PARENT / WRAP_CONTENT) and gravity. */
    public void setDialogParams(Dialog dialog, int width, int height, int gravity) {
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setGravity(gravity);
        window.setAttributes(params);
    }

    /** Fills in the dialog's views from the caller, beside help(); runs right away (the views are ready). */
    public interface HelperCallback {
        void onHelp(Dialog dialog, ViewHolder holder);
    }

    public BaseBottomDialog setHelperCallback(HelperCallback callback) {
        if (callback != null) callback.onHelp(dialog, helper);
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewHolder getHelper() {
        return helper;
    }

    public void show() {
        if (!isShowing()) dialog.show();
    }

    public void dismiss() {
        if (isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
