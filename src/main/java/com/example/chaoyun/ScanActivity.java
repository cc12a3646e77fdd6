/*
 * Runs a camera QR scanner and a second path that reads a QR code from an image the user picks.
 * initView connects the barcode view to a CaptureManager, and the lifecycle, key and permission
 * callbacks are passed on to that manager. Tapping the gallery icon requests storage permission
 * with code 33. applyPermission shows a delayed explanation dialog, and onRequestPermissionsResult
 * stores each grant or denial with a timestamp; on grant, havePermission opens the picker.
 * DecodeImageTask decodes the picked image off the main thread, and a non-empty result is posted
 * on EventBus as an ImGroupEvent of type 8 before the screen closes.
 */
package com.example.chaoyun;

import com.gyf.immersionbar.ImmersionBar;
import com.journeyapps.barcodescanner.CaptureManager;
import org.greenrobot.eventbus.EventBus;
import app.common.PermissionRequester;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.util2.RequestParams;
import app.network.endpoints.AppConfig;
import app.util2.PermissionHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.ui.ChatFragment;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;

import java.lang.ref.WeakReference;
import java.util.List;

import me.winds.widget.usage.TitleView;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * PermissionHelper.requestPermissions receives this activity as its callback object.
 */
public class ScanActivity extends WrapperPickerActivity<CommonPresenter> implements PermissionHelper.PermissionCallback {

    @BindView(R.id.dbv)
    public DecoratedBarcodeView dbv;
    /**
     * Refers to the same view as dbv, since both come from R.id.dbv; it is fetched in initView,
     * and every scanner and torch call goes through this field.
     */
    public DecoratedBarcodeView barcodeView;

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public CaptureManager captureManager;
    /**
     * Changed only by the torch listener in initView; the LED button reads it to choose between
     * turning the torch on or off.
     */
    public boolean torchOn = false;
    /**
     * Key-value store holding the storage-denial flag and the time of the last denial;
     * applyPermission and onRequestPermissionsResult both read it.
     */
    public MMKV storage;

    @BindView(R.id.button_led)
    public ImageButton buttonLed;

    @BindView(R.id.iv_title_left)
    public ImageView ivTitleLeft;
    @BindView(R.id.tv_title_center)
    public TextView titleName;
    @BindView(R.id.iv_choose_qr)
    public ImageView ivChooseQr;

    @BindView(R.id.status_bar_view)
    public View statusBarView;

    @Override
    public int getViewLayout() {
        return R.layout.activity_scan;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleBar, Intent intent) {
        // Must be assigned here, before any permission callback can read or write it.
        storage = WrapperApplication.getDefaultMmkv();
        barcodeView = findBarcodeView();

        ImmersionBar.with(this).statusBarView(statusBarView).statusBarDarkFont(false).init();

        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleName.setText(getString(R.string.s_scan_code));

        // Clears the prompt text the decorated view shows over the preview.
        barcodeView.setStatusText("");

        // Keeps torchOn in sync with the view. onTorchOn sets it true and onTorchOff sets it false.
        barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {
                torchOn = true;
            }

            @Override
            public void onTorchOff() {
                torchOn = false;
            }
        });
        // Toggles from torchOn, so the button follows the view's reported state rather than the
        // number of taps.
        buttonLed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (torchOn) {
                    barcodeView.setTorchOff();
                } else {
                    barcodeView.setTorchOn();
                }
            }
        });
        // Created after barcodeView is found. initializeFromIntent applies the launch intent's
        // scan options and any saved state, and decode then starts scanning.
        captureManager = new CaptureManager(this, barcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
        // When QR_TYPE is 1, the gallery icon is hidden, so only camera scanning is offered.
        if (WrapperApplication.getDefaultMmkv().decodeInt("QR_TYPE", 0) == 1) {
            ivChooseQr.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
        // Turns the light off whenever the screen leaves the foreground, so it does not stay lit
        // while paused.
        barcodeView.setTorchOff();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    public DecoratedBarcodeView findBarcodeView() {
        return (DecoratedBarcodeView) findViewById(R.id.dbv);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first; only keys it does not handle reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
        // The dialog field is static, so it is dismissed and cleared along with this activity.
        if (appSettingsDialog != null) {
            appSettingsDialog.dismiss();
            appSettingsDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the capture manager so it can handle the camera permission answer.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Setting the flag false stops a delayed authority dialog that has not appeared yet; the
        // dismiss closes one that is already showing.
        canShowDialog = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        // 33 is the storage request code used by onViewClicked and by the retry below.
        if (requestCode == 33) {
            // With no result array, both storage permissions are checked directly, and the request
            // is repeated if either one is missing.
            if (grantResults == null) {
                PackageManager packageManager = mActivity.getPackageManager();
                boolean han = packageManager.checkPermission(READ_EXTERNAL_STORAGE, "com.example.scanapp") == PackageManager.PERMISSION_GRANTED &&
                        packageManager.checkPermission(WRITE_EXTERNAL_STORAGE, "com.example.scanapp") == PackageManager.PERMISSION_GRANTED;
                if (!han) {
                    PermissionHelper.requestPermissions(mActivity.getPackageManager(), 33, this, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
                }
            } else if (grantResults.length > 0) {
                // Granted only if no entry is DENIED. An empty array is a cancelled request: no
                // answer, nothing recorded.
                boolean isGranted = true;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        isGranted = false;
                        break;
                    }
                }
                // On grant, the denial flag and time are reset so applyPermission asks normally
                // next time; havePermission then moves on to the picker.
                if (isGranted) {
                    storage.encode("WRITE_EXTERNAL_STORAGE_STR", false);
                    storage.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                    havePermission(33);

                } else {
                    String message = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_xqewm));
                    // When app_verify is 0, the settings dialog always shows, and the return skips
                    // recording the denial.
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showAppSettingsDialog(message);
                        return;
                    } else {
                        // Otherwise the dialog shows only if the last recorded denial is older
                        // than AppConfig.twoDaysMillis. On a first denial the stored time is 0, so
                        // the difference equals the current epoch millis and the dialog shows.
                        if (System.currentTimeMillis() - storage.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L) > AppConfig.twoDaysMillis) {
                            showAppSettingsDialog(message);
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                    }
                    // Records this denial and its time; applyPermission uses these to hold back
                    // new requests.
                    storage.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                    storage.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Cancels any earlier dialog so the static field holds one at a time. The positive button
     * opens this package's app details settings. The dialog is shown only while the activity is
     * still alive and not finishing.
     */
    private void showAppSettingsDialog(String message) {
        if (appSettingsDialog != null) {
            appSettingsDialog.cancel();
        }
        appSettingsDialog = new AlertDialog.Builder(mActivity).setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("package:" + mActivity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        startActivity(intent);
                        appSettingsDialog.cancel();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appSettingsDialog.cancel();
                    }
                }).create();
        if (!ChatFragment.isActivityGone(mActivity) && !mActivity.isFinishing()) {
            appSettingsDialog.show();
        }
    }

    /**
     * Both ids route clicks here, but only the gallery icon starts a request; a click on the title
     * view does nothing.
     */
    @OnClick({R.id.iv_choose_qr, R.id.mTitleView})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_choose_qr) {
            PermissionHelper.requestPermissions(mActivity.getPackageManager(), 33, this, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Static, so it is shared across instances; onDestroy dismisses it and sets it to null.
     */
    public static AlertDialog appSettingsDialog;

    public static AlertDialog allFilesDialog;

    /**
     * Cancels any earlier instance, then shows a dialog whose positive button opens the all-files
     * access settings screen for this package.
     */
    private void showAllFilesDialog(String message) {
        if (allFilesDialog != null) {
            allFilesDialog.cancel();
        }
        allFilesDialog = new AlertDialog.Builder(mActivity).setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.parse("package:" + mActivity.getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                        allFilesDialog.cancel();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        allFilesDialog.cancel();
                    }
                }).create();
        allFilesDialog.show();
    }

    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        // A null or empty selection is ignored; only the first item's real path is used.
        if (result != null && result.size() != 0) {
            qrResult = result.get(0).getRealPath();
            decodeQrImage(qrResult);
        }
    }

    // 在后台解析所选图片中的二维码
    private void decodeQrImage(String path) {
        new DecodeImageTask(this, path).execute(path);
    }

    /**
     * Holds the file path of the last picked image, not the decoded text.
     */
    public String qrResult;

    /**
     * Static nested class with a weak reference, so a running decode does not keep a closed
     * activity alive. The path given to the constructor is the one used; the execute argument is
     * not read.
     */
    public static class DecodeImageTask extends AsyncTask<String, Integer, String> {

        public String imagePath;
        // 使用弱引用持有Activity实例
        public WeakReference<Activity> activityRef;

        public DecodeImageTask(Activity context, String path) {
            activityRef = new WeakReference<Activity>(context);
            imagePath = path;
        }

        @Override
        public String doInBackground(String... params) {
            String imagePath = this.imagePath;
            // Runs on a background thread, so reading the full file and scanning it does not block
            // the UI.
            String qr = app.util2.QrImageUtils.decodeQrCode(android.graphics.BitmapFactory.decodeFile(imagePath));
            return qr;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            Activity activity = activityRef.get();
            if (activity != null) {
                ((ScanActivity) activity).handleDecodedResult(s);
            }
        }
    }

    // 处理解码结果
    public void handleDecodedResult(String result) {
        if (TextUtils.isEmpty(result)) {
            showToast(getString(R.string.s_please_select_again_qr));
        } else {
            String scanResult = "有" + result;
            EventBus.getDefault().post(new ImGroupEvent(8, result));
            finish();
        }
    }

    /**
     * Requests the permissions and shows the explanation dialog in every case except one. That
     * case is app_verify nonzero with a denial recorded less than AppConfig.twoDaysMillis ago,
     * which only shows a toast. For example, a denial stored one minute ago gives a toast, while a
     * flag that was reset on grant always leads to a request.
     */
    @Override
    public void applyPermission(String[] array, int code) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester();
            PermissionRequester.requestPermissions(mActivity, array, code);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_ycgxqbdewmtu));
        } else {
            boolean permissionflag = storage.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
            long permissionflagTime = storage.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L);
            if (permissionflag) {
                //超过间隔时间后，再次申请权限
                if (System.currentTimeMillis() - permissionflagTime > AppConfig.twoDaysMillis) {
                    new PermissionRequester();
                    PermissionRequester.requestPermissions(mActivity, array, code);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_ycgxqbdewmtu));
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
            } else {
                new PermissionRequester();
                PermissionRequester.requestPermissions(mActivity, array, code);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_ycgxqbdewmtu));
            }
        }
    }

    public BaseBottomDialog authorityDialog;
    /**
     * Reset to true by showAuthorityDialog; onRequestPermissionsResult clears it so a late delayed
     * show is skipped.
     */
    public boolean canShowDialog = true;

    /**
     * Builds a full-screen, top-aligned dialog that ignores outside touches. The title is the app
     * name plus desdon, and the body is a prefix string, then detail, then a full stop. It appears
     * after 480 ms, and only if no permission answer has arrived in the meantime.
     */
    private void showAuthorityDialog(String desdon, String detail) {
        canShowDialog = true;
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void help(ViewHolder h) {
                h.setText(R.id.tv_authority_title, ScanActivity.this.getString(R.string.app_name) + desdon);
                h.setText(R.id.tv_authority_src, ScanActivity.this.getString(R.string.s_xiafanyunxu) + detail + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }
        };
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canShowDialog && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480);

    }

    @Override
    public void showContentView(String requestCode, BaseVo data) {

    }

    @Override
    public void havePermission(int code) {
        // On API 30 and above, the picker opens only when all-files access is held; otherwise the
        // settings dialog for that access is shown. Below 30, the granted runtime permissions are
        // enough.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                String detail = getString(R.string.s_sqycgxqbdewmtu);
                showAllFilesDialog(detail);
            } else {
                launchPickerWithCallback(1, true, false, false, false);
            }
        } else {
            launchPickerWithCallback(1, true, false, false, false);
        }
    }
}
