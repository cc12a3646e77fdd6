/*
 * Shows whether the system lets this app post notifications, and lets a signed-in member switch
 * three server-side reminder settings on or off. On creation it reads the notification permission.
 * While the permission is off it shows a dialog that leads to the system settings screen. It reads
 * the permission again when the activity restarts or when that settings screen returns with
 * request code 1. When member info is present, loadData fetches the saved config, and
 * showContentView applies it to the three boolean flags and slides each switch knob into place.
 * Each tap flips one flag, animates its knob and at once posts all three flags back to the server.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.download.CommonUtils;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.util2.BaseParams;
import app.util2.RequestParams;
import widget.style.auto.layout.util.AutoUtils;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.NoticeVo;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

/**
 * Presenter replies arrive through showContentView, so the request URLs also serve as the keys
 * that route each reply.
 */
public class MessageActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.iv_graphic)
    public ImageView ivGraphic;
    @BindView(R.id.al_graphic)
    public AutoConstraintLayout alGraphic;
    @BindView(R.id.iv_open_interactive)
    public ImageView ivOpenInteractive;
    @BindView(R.id.al_is_open_interactive)
    public AutoConstraintLayout alIsOpenInteractive;
    @BindView(R.id.al_system_message)
    public AutoConstraintLayout alSystemMessage;
    @BindView(R.id.ll_message)
    public LinearLayout llMessage;
    @BindView(R.id.iv_system_message)
    public ImageView ivSystemMessage;
    /**
     * Created on first need and then reused, so repeated permission checks show and dismiss one
     * instance.
     */
    public BaseBottomDialog notificationDialog;
    /**
     * Set by refreshPermissionState, where it picks the status text and whether the dialog is
     * shown or dismissed.
     */
    public boolean permissionGranted;
    /**
     * Local copies of the three server flags: saveNoticeConfig sends them as 1 or 0, and
     * applyNoticeConfig sets them from the server reply.
     */
    public boolean graphicOpen, interactiveOpen, systemMessageOpen;
    /**
     * Shared knob travel distance, recomputed by each animate method before use.
     */
    public int graphicTranslationX;
    /**
     * These stay zero until the runnables posted in captureViewWidths run after layout, and all
     * three switches use these widths of the graphic row.
     */
    public int alGraphicWidth, ivGraphicWidth;

    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, MessageActivity.class);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_alerts));
        // The widths are read after layout through post, so they are not yet set when initView
        // returns.
        captureViewWidths();
        // Runs on every creation, so a user with notifications off sees the dialog straight away.
        refreshPermissionState();
        // Hides the switches for non-members, and loadData then skips the config request as well.
        llMessage.setVisibility(WrapperApplication.hasMemberInfo() ? View.VISIBLE : View.GONE);
    }


    /**
     * The row and its knob map to the same toggle. Each case flips the flag before animating,
     * because the animation reads the new value to choose its direction, and then saves.
     */
    @OnClick({R.id.iv_graphic, R.id.al_graphic, R.id.iv_open_interactive, R.id.al_is_open_interactive, R.id.iv_system_message, R.id.al_system_message})
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            //开启图文消息提醒
            case R.id.al_graphic:
            case R.id.iv_graphic:
                graphicOpen = !graphicOpen;
                animateGraphicSwitch();
                saveNoticeConfig();
                break;
            //开启互动消息提醒
            case R.id.iv_open_interactive:
            case R.id.al_is_open_interactive:
                interactiveOpen = !interactiveOpen;
                animateInteractiveSwitch();
                saveNoticeConfig();
                break;
            //开启系统消息提醒
            case R.id.iv_system_message:
            case R.id.al_system_message:
                systemMessageOpen = !systemMessageOpen;
                animateSystemMessageSwitch();
                saveNoticeConfig();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Non-members get no request, so showContent is called directly to leave the loading
        // state.
        if (WrapperApplication.hasMemberInfo()) {
            loadNoticeConfig();
        } else {
            showContent();
        }
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        super.showContentView(url, data);
        // Replies are told apart by URL substring. The update reply only shows a toast, because
        // the local flags already hold the new state.
        if (url.contains("api/common/get_notice_config.html")) {
            NoticeVo noticeVo = (NoticeVo) data;
            applyNoticeConfig(noticeVo);
        } else if (url.contains("api/common/update_notice_config.html")) {
            showToast(getString(R.string.s_modify_success));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code used by startNotificationSettings.
        if (requestCode == 1) {
            refreshPermissionState();
        }
    }

    @Override
    public void onRestart() {
        // Coming back from the settings screen can also restart the activity, so the permission is
        // checked here too. A repeated check reuses the single dialog instance.
        refreshPermissionState();
        super.onRestart();
    }

    private void refreshPermissionState() {
        permissionGranted = CommonUtils.areNotificationsEnabled2();
        tvMessage.setText(getString(permissionGranted ? R.string.s_been_open : R.string.s_did_not_open));
        // Result code 4 is set on every check, whatever the permission state.
        setResult(4);
        if (!permissionGranted) {
            showNoticeDialog();  //权限未开启弹框提醒
        } else {
            // Dismisses the prompt once the user has turned notifications on in settings.
            BaseBottomDialog dialog = notificationDialog;
            if (dialog != null)
                dialog.dismiss();
        }
    }

    private void startNotificationSettings() {
        Intent intent = new Intent();

        // Each branch builds the intent its platform level expects: the package extra for 26 and
        // up, package and uid extras for 21 to 25, and the app details screen by package URI below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21-25
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);

        } else {
            // API ≤ 20
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 ties the return to onActivityResult, which checks the permission again.
        startActivityForResult(intent, 1);
    }

    private void animateGraphicSwitch() {
        // Travel is the row width minus the knob width minus a scaled 7-unit margin. For example,
        // widths of 120 and 50 with a scaled margin of 7 give 63. Opening slides the knob from 0
        // to that offset and closing slides it back, over 200 ms.
        graphicTranslationX = alGraphicWidth - ivGraphicWidth - AutoUtils.getScaledSize(7);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivGraphic, "translationX",
                graphicOpen ? 0 : graphicTranslationX, graphicOpen ? graphicTranslationX : 0);
        animator.setDuration(200);
        animator.start();
        // setOpen on the row is called at once, while the knob is still moving.
        alGraphic.setOpen(graphicOpen);
    }

    private void animateInteractiveSwitch() {
        // Uses the graphic row's widths, so this knob travels the same distance as the graphic
        // one.
        graphicTranslationX = alGraphicWidth - ivGraphicWidth - AutoUtils.getScaledSize(7);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivOpenInteractive, "translationX",
                interactiveOpen ? 0 : graphicTranslationX, interactiveOpen ? graphicTranslationX : 0);
        animator.setDuration(200);
        animator.start();
        alIsOpenInteractive.setOpen(interactiveOpen);
    }

    private void animateSystemMessageSwitch() {
        // Same travel distance and 200 ms timing as the other two switches.
        graphicTranslationX = alGraphicWidth - ivGraphicWidth - AutoUtils.getScaledSize(7);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivSystemMessage, "translationX",
                systemMessageOpen ? 0 : graphicTranslationX, systemMessageOpen ? graphicTranslationX : 0);
        animator.setDuration(200);
        animator.start();
        alSystemMessage.setOpen(systemMessageOpen);
    }

    private void showNoticeDialog() {
        // Built once; later calls just show the same dialog again.
        if (notificationDialog == null) {
            notificationDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    // The notice text is the s_notifications format filled with the app name.
                    holder.setText(R.id.tv_notice,
                            String.format(getString(R.string.s_notifications),
                                    getString(R.string.app_name)));
                    LinearLayout llNotice = (LinearLayout) holder.findView(R.id.ll_notice);
                    // Alpha 200 out of 255 leaves the panel background partly see-through.
                    llNotice.getBackground().setAlpha(200);
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int id = view.getId();
                            switch (id) {
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                                // Opening settings leaves the dialog up. It is dismissed by the
                                // permission check when the user returns with notifications
                                // enabled.
                                case R.id.tv_inform:
                                    startNotificationSettings();
                                    break;
                            }
                        }
                    }, R.id.tv_cancel, R.id.tv_inform);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    // Touches outside do not close it, so only the cancel button or a granted
                    // permission removes it.
                    dialog.setCanceledOnTouchOutside(false);
                    // The width is 620 scaled units and the height wraps the content, centred on
                    // screen.
                    setDialogParams(dialog, AutoUtils.getScaledSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_notice;
                }
            };
        }
        notificationDialog.show();
    }

    private void captureViewWidths() {
        // getWidth is 0 before layout, so the reads are posted to run after the views are
        // measured.
        alGraphic.post(new Runnable() {
            @Override
            public void run() {
                alGraphicWidth = alGraphic.getWidth();
            }
        });
        ivGraphic.post(new Runnable() {
            @Override
            public void run() {
                ivGraphicWidth = ivGraphic.getWidth();
            }
        });
    }

    private void loadNoticeConfig() {
        presenter.setNeedDialog(false);
        // The config request sends only the user id, and the reply comes back as a NoticeVo
        // through showContentView.
        presenter.postData("api/common/get_notice_config.html",
                new RequestParams().getParams(),
                new BaseParams().putUserId().getParams(),
                NoticeVo.class);
    }

    private void saveNoticeConfig() {
        presenter.setNeedDialog(false);
        // Each save posts all three flags, not just the one that changed, as 1 for on and 0 for
        // off.
        presenter.postData("api/common/update_notice_config.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .putUserId()
                        .put("open_platform_image_msg", graphicOpen ? 1 : 0)
                        .put("open_platform_interaction_msg", interactiveOpen ? 1 : 0)
                        .put("open_system_msg", systemMessageOpen ? 1 : 0)
                        .getParams(),
                BaseVo.class);
    }

    private void applyNoticeConfig(NoticeVo noticeVo) {
        // Only the value 1 counts as on, and any other number leaves a switch off. Each flag is
        // set before its animation so the knob moves toward the loaded state.
        graphicOpen = noticeVo.open_platform_image_msg == 1;
        animateGraphicSwitch();
        interactiveOpen = noticeVo.open_platform_interaction_msg == 1;
        animateInteractiveSwitch();
        systemMessageOpen = noticeVo.open_system_msg == 1;
        animateSystemMessageSwitch();
    }
}
