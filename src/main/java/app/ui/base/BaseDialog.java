/*
 * Wraps a platform Dialog whose content layout and view setup come from a subclass, and offers
 * chained show, dismiss and init calls plus helpers that size and place the dialog window. The
 * dialog is built and set up in the constructor, so getLayoutId and initViews run before subclass
 * field initializers and must not depend on them. The holder field stays null until inflateHolder
 * builds one, and initWith and initDialog hand over whatever holder is current at that moment.
 */
package app.ui.base;

import app.ui.listener.ViewHolderCallback;
import app.valrabex.core.adapter.ViewHolder;

import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import com.valrabex.wrapper.R;

public abstract class BaseDialog implements ViewHolderCallback {
    public Context context;
    public Dialog dialog;
    public ViewHolder holder;

    public BaseDialog(Context context) {
        this(context, R.style.AlertTipsDialogTheme);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        this.context = context;
        dialog = new Dialog(context, themeResId);
        LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        dialog.setContentView(getLayoutId());
        initViews(dialog);
    }

    public abstract int getLayoutId();

    public abstract void initViews(Dialog dialog);

    @Override
    public abstract void help(ViewHolder holder);

    public BaseDialog initWith(OnInitListener listener) {
        listener.onInit(this, dialog, holder);
        return this;
    }

    public BaseDialog initDialog(OnHolderListener listener) {
        listener.onHolder(dialog, holder);
        return this;
    }

    public BaseDialog showDialog() {
        // Guarded so that a second showDialog call while the dialog is up does nothing.
        if (dialog != null && !isDialogShowing()) {
            dialog.show();
        }
        return this;
    }

    public BaseDialog dismissDialog() {
        if (isDialogShowing()) {
            dialog.dismiss();
        }
        return this;
    }

    /**
     * Inflates without attaching, so parent only supplies layout params; the new holder replaces
     * any earlier one in the field before the callback sees it.
     */
    public View inflateHolder(ViewGroup parent, int resId, ViewHolderCallback callback) {
        holder = new ViewHolder(LayoutInflater.from(context).inflate(resId, parent, false));
        if (callback != null) callback.help(holder);
        return holder.getRootView();
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void applyWrapContent(Dialog dialog, int gravity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(gravity);
        window.setAttributes(params);
    }

    /**
     * The sizes are written to the window params unchanged, so they are read as pixels or as
     * constants such as WRAP_CONTENT, unlike applyDpWindowLayout which scales them first.
     */
    public void applyWindowLayout(Dialog dialog, int widthDp, int heightDp, int gravity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = widthDp;
        params.height = heightDp;
        window.setGravity(gravity);
        window.setAttributes(params);
    }

    /**
     * Same as applyWindowLayout but passes width and height through their own AutoUtils scale
     * calls before writing them.
     */
    public void applyDpWindowLayout(Dialog dialog, int widthDp, int heightDp, int gravity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AutoUtils.scaleWidth(widthDp);
        params.height = AutoUtils.scaleHeight(heightDp);
        window.setGravity(gravity);
        window.setAttributes(params);
    }

    public interface OnHolderListener {
        void onHolder(Dialog dialog, ViewHolder holder);
    }

    public interface OnInitListener {
        void onInit(BaseDialog dialog, Dialog d, ViewHolder holder);
    }
}
