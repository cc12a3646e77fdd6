/*
 * A presenter for the login and real-name flow. login() clears the locally held member info and
 * the stored IM signature, posts a LoginSuccessEvent with false, starts an asynchronous IM logout,
 * and then opens LoginActivity. showRealDialog() shows a non-cancelable bottom dialog that either
 * closes or opens the real-name page. Both methods derive a Context from getView(), which must be
 * a Context, an androidx Fragment or a framework Fragment. The remaining overrides are empty.
 */
package app.login.realname;

import widget.style.auto.layout.util.AutoUtils;
import org.greenrobot.eventbus.EventBus;
import app.network.endpoints.AppBridge;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.presenter.BasePresenter;
import app.util2.SharedPrefs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.valrabex.wrapper.R;
import com.tencent.imsdk.v2.V2TIMCallback;

public class RealNameLoginHandler extends BasePresenter {

    @Override
    public void setShielding() {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void login() {
        // Clears the member before the event is posted, so the cleared state is already in place
        // when subscribers handle it.
        WrapperApplication.setMemberInfo(null);
        EventBus.getDefault().post(new LoginSuccessEvent(false));
        SharedPrefs.putStoredValue("im_user_sig","");
        // The logout callback runs later, so the login screen below is started without waiting for
        // the IM result.
        WrapperApplication.getImManager().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                String msg = "退出失败, " + code + desc;
                // Only logs the failure; the member info and signature were already cleared above,
                // whatever the outcome.
                Log.e("RealNameLoginHandler", msg);
            }

            @Override
            public void onSuccess() {
                // Resets the stored last-conversation time only after the IM logout succeeds.
                WrapperApplication.getDefaultMmkv().encode("conversation_last_time", "");
            }
        });
        Context context;
        // The view must be a Context, a Fragment or an android.app.Fragment, or the cast throws
        // ClassCastException. A Fragment must be attached, since its getContext() is null
        // otherwise.
        if (getView() instanceof Context) {
            context = (Context) getView();
        } else {
            context = getView() instanceof Fragment ? ((Fragment) getView()).getContext() :
                    ((android.app.Fragment) getView()).getContext();
        }
        Intent intent = LoginActivity.createIntent(context);
        context.startActivity(intent);
    }

    @Override
    public void loginOut() {

    }

    @Override
    public void bindingPhone() {

    }


    @Override
    public void setClientType() {

    }

    @Override
    public void showRealDialog(String hint) {
        Context context;
        if (getView() instanceof Context) {
            context = (Context) getView();
        } else {
            context = getView() instanceof Fragment ? ((Fragment) getView()).getContext() :
                    ((android.app.Fragment) getView()).getContext();
        }
        // Passes the resolved context to the dialog, which later hands it to AppBridge when the
        // certification button is tapped.
        new RealNameDialog(this, context, hint).show();
    }

    public class RealNameDialog extends BaseBottomDialog {
        private final RealNameLoginHandler handler;
        private final String hint;

        public RealNameDialog(RealNameLoginHandler handler, Context context, String hint) {
            super(context);
            this.handler = handler;
            this.hint = hint;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_real_name_authentication;
        }

        @Override
        public void help(ViewHolder holder) {
            TextView view = (TextView) holder.findView(R.id.tv_complete_real_name);
            // A null or empty hint leaves the layout's own text in place.
            if (!TextUtils.isEmpty(hint)) {
                view.setText(hint);
            }
            // A single listener serves both buttons and tells them apart by view id.
            holder.setOnClickListeners(new ButtonClickListener(this), R.id.tv_cancel,
                    R.id.tv_go_to_certification);
        }

        @Override
        public void setDialogParams(Dialog dialog) {
            // Together with setCancelable(false), an outside touch or the back key cannot close
            // the dialog, so it only closes through the two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Sizes the dialog from design units (620 wide, 290 high) scaled by AutoUtils to the
            // screen, and centers it.
            setDialogParams(dialog, AutoUtils.getPercentWidthSize(620),
                    AutoUtils.getPercentHeightSize(290),
                    Gravity.CENTER);
        }

        private class ButtonClickListener implements View.OnClickListener {
            private final RealNameDialog dialog;

            ButtonClickListener(RealNameDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // Taps from any other id fall through and do nothing.
                if (view.getId() == R.id.tv_cancel) {
                    dialog.dismiss();
                } else if (view.getId() == R.id.tv_go_to_certification) {
                    // Opens the real-name page first, then closes the dialog.
                    AppBridge.openRealName(dialog.context, 0);
                    dialog.dismiss();
                }
            }
        }
    }
}
