/*
 * Shows the user's collection QR code, either for one wallet or for the person, and saves the
 * framed code to the gallery once storage permission is granted. initView reads the type and
 * wallet from the intent, serialises a QrVo to JSON with Gson and draws it as a bitmap; loadData
 * fetches user info, which showContentView turns into avatar and nickname. Three save entry points
 * load mmkv and ask PermissionHelper for storage under request code 40; the callbacks and
 * onRequestPermissionsResult share awaitingPermission, authorityDialog and a stored denial
 * timestamp.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.util2.BaseParams;
import app.util2.IconShapeHelper;
import app.util2.PermissionHelper;
import app.util2.QrImageUtils;
import app.util2.RequestParams;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import app.statusbar.core.StatusBarHelper;
import widget.style.ThemeColors;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.im.vo.QrVo;
import com.example.chaoyun.module.me.vo.WalletVo;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.mmkv.MMKV;

import java.util.Hashtable;

import me.winds.widget.autolayout.BaseRelativeLayout;
import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

public class QrCollectionActivity extends WrapperStatusActivity<CommonPresenter> implements PermissionHelper.PermissionCallback {

    /**
     * Raw typeChange extra, compared against TYPE_WALLET and also copied into the QR payload's
     * type.
     */
    public String qrType;
    /**
     * walletId and walletName are filled only in the wallet branch of initView and stay null
     * otherwise.
     */
    public String walletId;
    public String walletName;
    /**
     * Read from the blockchainListDTO extra; null when the screen was opened through getIntent.
     */
    public WalletVo.BlockchainListDTO blockchainInfo;
    /**
     * Only TYPE_WALLET selects wallet fields and colours; any other value, TYPE_PERSONAL included,
     * takes the theme-colour branch.
     */
    public static final String TYPE_WALLET = "4";
    public static final String TYPE_PERSONAL = "3";

    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.rl_title)
    public BaseRelativeLayout rl_title;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.iv_qr)
    public ImageView ivQr;
    @BindView(R.id.et_input_mgc_name)
    public TextView etInputMgcName;
    @BindView(R.id.iv_mgc_img)
    public SelectableRoundedImageView ivMgcImg;
    @BindView(R.id.ll_qr)
    public BaseRelativeLayout llQr;
    @BindView(R.id.tv_save_qr)
    public TextView tv_save_qr;

    @BindView(R.id.tv_wallet_name)
    public BaseTextView tv_wallet_name;

    /**
     * Carries no blockchainListDTO extra, so it must not be used with TYPE_WALLET, whose branch in
     * initView dereferences blockchainInfo.
     */
    public static Intent getIntent(Context context, String type) {
        return new Intent(context, QrCollectionActivity.class).putExtra("typeChange", type);
    }

    /**
     * The wallet travels as a Serializable extra and is read back with getSerializableExtra in
     * initView.
     */
    public static Intent getWalletIntent(Context context, String type, WalletVo.BlockchainListDTO blockchainListDTO) {
        return new Intent(context, QrCollectionActivity.class).putExtra("typeChange", type).putExtra("blockchainListDTO",blockchainListDTO);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_qr_collection;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        super.initView(savedInstanceState, title, intent);
        title.setTitle(getString(R.string.s_qr_Collection));
        // getStringExtra gives null when the extra is absent, and the equals call below would then
        // throw, so every launch must pass typeChange.
        qrType = getIntent().getStringExtra("typeChange");
        blockchainInfo = (WalletVo.BlockchainListDTO) getIntent().getSerializableExtra("blockchainListDTO");
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.solid));

        QrVo qrVo = new QrVo();
        qrVo.type = qrType;
        // Wallet branch: qianbao_id and qianbao_name go into both the payload and the fields, and
        // theme_color must be a string Color.parseColor accepts, such as #RRGGBB, or it throws.
        if(qrType.equals(TYPE_WALLET)){//钱包二维码
            qrVo.qianbao_id = walletId = blockchainInfo.qianbao_id;
            qrVo.qianbao_name = walletName = blockchainInfo.qianbao_name;

            tv_wallet_name.setText(walletName);
            tv_wallet_name.setVisibility(View.VISIBLE);

            llQr.setBackground_color(Color.parseColor(blockchainInfo.theme_color));
            tv_wallet_name.setBackground_color(Color.parseColor(blockchainInfo.theme_color));

            rl_title.setBackground_color(Color.parseColor(blockchainInfo.theme_color));
        }else {
            // Non-wallet codes colour the frame and label with the app theme colour; the title bar
            // keeps its layout default.
            llQr.setBackground_color(Color.parseColor(ThemeColors.getColorPrimary()));
            tv_wallet_name.setBackground_color(Color.parseColor(ThemeColors.getColorPrimary()));
        }


        // The user id comes from the cached user info, so the code is drawn before the request in
        // loadData answers.
        qrVo.user_id = WrapperApplication.getUserInfo().user_id;
        qrVo.chat_id = "1";
        String json = new Gson().toJson(qrVo);
        // Drawn synchronously at the image view's layout size; see createQrBitmap for the size
        // rule.
        ivQr.setImageBitmap(createQrBitmap(json));

        llQr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // mmkv has to be assigned before the request because applyPermission and
                // onRequestPermissionsResult read it; each of the three save entry points repeats
                // this step.
                mmkv = WrapperApplication.getDefaultMmkv();
                // Code 40 is the value havePermission and onRequestPermissionsResult switch on to
                // open the save dialog; returning true consumes the long press.
                PermissionHelper.requestPermissions(getPackageManager(),40,QrCollectionActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return true;
            }
        });

        tv_save_qr.setOnClickListener(v -> {
            mmkv = WrapperApplication.getDefaultMmkv();
            PermissionHelper.requestPermissions(getPackageManager(),40,QrCollectionActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });

        //沉浸式状态栏
        if (blockchainInfo != null && !TextUtils.isEmpty(blockchainInfo.theme_color)) {
            // Only a non-empty wallet theme colour recolours the status bar; otherwise it keeps
            // its default background.
            statusBarView.setBackgroundColor(Color.parseColor(blockchainInfo.theme_color));

        }
        StatusBarHelper.with(this)
                .setTargetView(statusBarView)
                .setFitSystemWindow(false)
                .init();
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestUserInfo();
    }

    private void requestUserInfo() {
        // Turns off the presenter's loading dialog for this request only.
        presenter.setNeedDialog(false);
        // The response is parsed into UserInfoVo and comes back through showContentView under this
        // same URL.
        presenter.postData("api/user/get_user_info.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .putUserId()
                        .getParams(),
                UserInfoVo.class);


    }


    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are matched by URL substring; anything else is left to the superclass alone.
        if (url.contains("api/user/get_user_info.html")) {
            bindUserInfo((UserInfoVo)vo);
        }
    }

    private void bindUserInfo(UserInfoVo userInfo) {
        // TextData.getImageHead() is passed as the placeholder, and the corner radius is applied
        // right after the load call.
        ImageLoader.loadImageWithPlaceholder(mActivity, ivMgcImg, userInfo.header_image, TextData.getImageHead());
        IconShapeHelper.applyIconShapeWithRadius(ivMgcImg, 4);
        etInputMgcName.setText(userInfo.nick_name);
    }





    @OnClick({R.id.iv_title_right})
    public void onViewClicked() {
        mmkv = WrapperApplication.getDefaultMmkv();
        PermissionHelper.requestPermissions(getPackageManager(),40,QrCollectionActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }



    private void showSavePictureDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = v.getId();
                        if (i == R.id.tv_cancel) {
                            dismiss();
                        } else if (i == R.id.tv_save_picture) {
                        showToast(QrImageUtils.saveViewAsImage(mActivity,llQr));
                            dismiss();
                        }
                    }
                }, R.id.tv_save_picture, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_save_qr;
            }
        }.show();
    }


    /**
     * Default MMKV store, filled lazily by the save entry points; holds the
     * WRITE_EXTERNAL_STORAGE_STR flag and its timestamp.
     */
    public MMKV mmkv;
    @Override
    public void applyPermission(String[] permission, int requestCode) {
        // Set before asking so the delayed explanation dialog appears if the system answer has not
        // arrived within 480 ms.
        awaitingPermission = true;
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester().requestPermissions(mActivity, permission,requestCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
        } else {
            boolean STORAGE_STR = mmkv.decodeBool("WRITE_EXTERNAL_STORAGE_STR",false);
            // Defaults to 0 when never stored, so the elapsed time is then the full epoch time and
            // passes any window.
            long time = mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME",0);
            if(STORAGE_STR){
                if(System.currentTimeMillis()-time>AppConfig.twoDaysMillis){
                    new PermissionRequester().requestPermissions(mActivity, permission, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                }else{
                    showToast(getString(R.string.s_store_permissions));
                }

            }else{
                new PermissionRequester().requestPermissions(mActivity, permission,requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
            }
        }

    }

    @Override
    public void havePermission(int requestCode) {
        // Only code 40 is handled; any other code is ignored.
        switch (requestCode){
            case 40:
                showSaveImageDialog();
                break;
        }
    }

    /**
     * True while a request is pending; onRequestPermissionsResult clears it so the delayed
     * explanation dialog is skipped once the answer is in.
     */
    public boolean awaitingPermission = true;

    /**
     * Encodes content with ZXing at UTF-8 and paints set modules opaque black, the rest opaque
     * white. Returns null for null or empty content; the size comes from ivQr's layout params, so
     * these must hold explicit positive pixel sizes rather than match or wrap constants.
     */
    public Bitmap createQrBitmap(String content) {
        // 显示到一个ImageView上面
        int QR_WIDTH = ivQr.getLayoutParams().width, QR_HEIGHT = ivQr.getLayoutParams().height;
        if (content == null || "".equals(content) || content.length() < 1) {
            return null;
        }

        BitMatrix matrix = null;
        try {
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // The requested width and height make the matrix line up with the bitmap, so the loops
            // below read one entry per pixel.
            matrix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Row-major buffer: pixel (x, y) sits at y * QR_WIDTH + x, so with a width of 200 the
        // point (3, 2) lands at index 403.
        int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
        for (int y = 0; y < QR_HEIGHT; y++) {
            for (int x = 0; x < QR_WIDTH; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * QR_WIDTH + x] = 0xff000000;
                } else {
                    pixels[y * QR_WIDTH + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                Bitmap.Config.ARGB_8888);
        // The stride equals QR_WIDTH because the rows are packed without padding.
        bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
        return bitmap;
    }

    /**
     * Latest explanation dialog built; onRequestPermissionsResult dismisses it.
     */
    public BaseBottomDialog authorityDialog;
    /**
     * Builds the full-screen dialog at once but shows it after 480 ms, and only if
     * awaitingPermission is still true, so a fast answer to the system prompt never reveals it.
     */
    private void showAuthorityDialog(String src, String authority) {

        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                // The title is the app name followed by src; the body is a fixed prefix, then
                // authority, then a full-width stop.
                holder.setText(R.id.tv_authority_title, getString(R.string.app_name) + src);
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + authority + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };
        // The Handler binds to the calling thread's looper, the main thread here, so show runs on
        // the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (awaitingPermission) {
                    if (authorityDialog != null) {
                        authorityDialog.show();
                    }
                }
            }
        }, 480);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        awaitingPermission = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        boolean flag = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                flag = false;
                break;
            }
        }
        switch (requestCode) {
            case 40:
                if (flag) {
                    showSaveImageDialog();
                } else {
                    String title = "";
                    title = getString(R.string.s_this_app_setting)  + getString(R.string.app_name) + getString(R.string.s_kaxcqx);
                    // With app_verify 0 every denial offers the settings dialog. Otherwise it is
                    // offered only when the previous denial is older than AppConfig.twoDaysMillis
                    // or none was stored, and the flag and current time are then saved, restarting
                    // that window.
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showSettingsDialog(title);
                    } else {
                        // Read before the encode calls below, so the check uses the previous
                        // denial time, not the one about to be written.
                        if(System.currentTimeMillis()-mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME",0)>AppConfig.twoDaysMillis){
                            showSettingsDialog(title);
                        }else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                        mmkv.encode("WRITE_EXTERNAL_STORAGE_STR",true);
                        mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME",System.currentTimeMillis());
                    }

                }
                break;
            default:
                break;
        }
    }
    /**
     * Static, so one reference is shared across instances; showSettingsDialog cancels any earlier
     * one before building a new one.
     */
    public static AlertDialog settingsDialog;
    /**
     * Records which dialog this instance created, so onDestroy dismisses the shared one only while
     * it still belongs to this instance.
     */
    private AlertDialog ownSettingsDialog;

    @Override
    public void onDestroy() {
        if (settingsDialog != null && settingsDialog == ownSettingsDialog) {
            settingsDialog.dismiss();
            settingsDialog = null;
        }
        super.onDestroy();
    }

    private void showSettingsDialog(String msg) {
        if(null != settingsDialog){
            settingsDialog.cancel();
        }
        settingsDialog= new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page, where storage access can be
                        // granted by hand.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        settingsDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingsDialog.cancel();
                    }
                })
                .create();
        ownSettingsDialog = settingsDialog;
        // Skips showing while the activity is finishing, since its window is going away.
        if (!isFinishing()) {
            settingsDialog.show();
        }

    }

    /**
     * Bottom sheet that saves a capture of llQr, the coloured frame, rather than the bare QR
     * bitmap.
     */
    private void showSaveImageDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = v.getId();
                        if (i == R.id.tv_cancel) {
                            dismiss();
                        } else if (i == R.id.tv_save_img) {
                            Bitmap viewBitmap = null;
                            viewBitmap = QrImageUtils.captureView(llQr);
                            // The string returned by saveBitmapToGallery is shown directly as the
                            // toast text.
                            showToast(QrImageUtils.saveBitmapToGallery(mActivity,viewBitmap));
                            dismiss();
                        }
                    }
                }, R.id.tv_save_img, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_save_img;
            }
        }.show();
    }

}
