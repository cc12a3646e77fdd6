/*
 * Shows a group's QR code and, for the group owner or a manager, a switch that turns the code on
 * or off. initView signs and RSA-encrypts a small JSON payload into a download-page URL, renders
 * it with ZXing, and builds an avatar grid whose finished bitmap is kept in the qrBitmap field.
 * loadData asks the server for the code's state, and showContentView handles every server response
 * by matching the request URL: a state response updates visibility and the switch, a set-state
 * response fetches the state again, and an upload response deletes the temporary file. Storage
 * permission is requested with code 40 (save dialog) or 41 (upload the avatar grid as the group
 * face), and MMKV records the last denial so repeated asks are throttled.
 */
package com.example.chaoyun.module.im.ui;

import app.valrabex.core.AppState;
import app.common.PermissionRequester;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.network.endpoints.AppConfig;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.QrImageUtils;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.util2.RsaUtils;
import app.avatar.grid.ImageGridBuilder;
import app.avatar.grid.layout.GridLayoutConfig;
import app.avatar.grid.listener.OnItemIndexListener;
import app.image.grid.listener.OnLoadListener;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.animation.ObjectAnimator;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.GroupQrcodeStateVo;
import com.example.chaoyun.module.im.vo.QrVo;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.security.MessageDigest;
import java.util.Hashtable;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

public class QrGroupActivity extends WrapperMvpActivity<CommonPresenter> implements PermissionHelper.PermissionCallback {

    @BindView(R.id.et_input_mgc_name)
    TextView etInputMgcName;

    @BindView(R.id.iv_mgc_img)
    ImageView ivMgcImg;

    @BindView(R.id.iv_qr)
    ImageView ivQr;

    @BindView(R.id.ll_qr)
    LinearLayout llQr;

    @BindView(R.id.tv_code_will)
    TextView tvCodeWill;

    @BindView(R.id.tv_close_qr)
    TextView tv_close_qr;

    @BindView(R.id.tv_share_qr)
    TextView tv_share_qr;

    @BindView(R.id.rl_qr_group_top)
    RelativeLayout rl_qr_group_top;

    @BindView(R.id.ll_qr_group_btm)
    LinearLayout ll_qr_group_btm;

    @BindView(R.id.al_graphic)
    AutoConstraintLayout alGraphic;

    @BindView(R.id.iv_graphic)
    ImageView ivGraphic;

    /**
     * Gallery path of the captured QR card; both share and save capture llQr only while this is
     * empty, then reuse the same file.
     */
    private String savedPicPath;

    /**
     * Last state returned by the server; it stays null until the first state response arrives, and
     * setQrGroupState does nothing before then.
     */
    private GroupQrcodeStateVo qrState;

    /**
     * 群id
     */
    private String groupId;

    /**
     * 群名称
     */
    private String groupName;

    /**
     * 朋友头像
     */
    private String[] friendUrls;

    /**
     * Either this flag or isManager switches the screen to the owner layout with the on/off
     * switch.
     */
    private boolean isGroupMain;

    /**
     * containerWidth and alGraphicWidth are filled only by the runnables posted in
     * measureGraphicViews, so they read 0 until layout has run.
     */
    private int containerWidth;
    private int alGraphicWidth;
    private int slideDistance;

    /**
     * Temporary picture sent by uploadFace; showContentView deletes it once the upload response
     * arrives.
     */
    private File faceFile;
    /**
     * Assigned from the default MMKV just before each permission request, because applyPermission
     * and onRequestPermissionsResult read it.
     */
    private MMKV mmkv;
    private AlertDialog permissionDialog;
    private BaseBottomDialog authorityDialog;
    private Bitmap qrBitmap;
    /**
     * Cleared when a permission result arrives, so the delayed explanation dialog is skipped if
     * the system answered within 480 ms.
     */
    private boolean firstLaunch = true;
    private boolean isManager;
    private boolean qrEnabled;

    @Override
    public int getViewLayout() {
        return R.layout.activity_qr_group;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

        groupId = getIntent().getStringExtra("groupID");
        groupName = getIntent().getStringExtra("groupName");
        friendUrls = getIntent().getStringArrayExtra("friendUrl");
        isGroupMain = getIntent().getBooleanExtra("isGroupMain", false);
        isManager = getIntent().getBooleanExtra("is_manager", false);

        tv_share_qr.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));

        titleView.setTitle(getString(R.string.s_group_qr));
        etInputMgcName.setText(groupName);
        tvCodeWill.setText(String.format(getString(R.string.s_qsysm), getString(R.string.app_name)));

        // Seconds since the epoch; the same value goes into both the payload and its signature, so
        // they stay consistent.
        long mTimestamp = System.currentTimeMillis() / 1000;
        QrVo qrVo = new QrVo();
        String f_user_id = WrapperApplication.getUserInfo().user_id;
        qrVo.f_user_id = f_user_id;
        qrVo.group_id = groupId;
        qrVo.type = "2";
        qrVo.timestamp = mTimestamp;
        // MD5 signature over user id, group id and timestamp in a fixed order; the three values
        // are also placed in qrVo so the receiver can recompute it.
        String rndstr = md5(String.format("f_user_id=%1$s&group_id=%2$s&timestamp=%3$s&key=YOUR_SIGN_KEY", f_user_id, groupId, mTimestamp));
        qrVo.rndstr = rndstr;
        String qrString = new Gson().toJson(qrVo);
        String encryptedString = new EncryptedParams().put("rsadata", qrString).toEncryptedJson();
        // The whole JSON payload, signature included, is RSA-encrypted with the bundled public key
        // and appended as rsadata, so the code carries no readable ids.
        String qrEncryptedValue = RsaUtils.encrypt(RsaUtils.parsePublicKey(RsaUtils.publicKey), qrString);
        String qrText = AppConfig.baseUrl + "mobile/user/downapp.html?type=2&rsadata=" + qrEncryptedValue;

        // Rendered at ivQr's layout size; see createQrBitmap for why that size must be fixed.
        Bitmap qrBitmap = createQrBitmap(qrText);
        ivQr.setImageBitmap(qrBitmap);

        // Builds the five-column avatar mosaic into ivMgcImg; onComplete stores the finished
        // mosaic in the qrBitmap field, and that bitmap is what is later saved and uploaded as the
        // group face.
        ImageGridBuilder.with(mActivity)
                .config(new GridLayoutConfig())
                .itemSize(180)
                .spanCount(5)
                .placeholderColor(Color.parseColor("#E8E8E8"))
                .urls(friendUrls)
                .into(ivMgcImg)
                .setOnItemIndexListener(new OnItemIndexListener() {
                    @Override
                    public void onItemIndex(int index) {
                        Log.e("SubItemIndex", "--->" + index);
                    }
                })
                .setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        QrGroupActivity.this.qrBitmap = bitmap;
                    }

                    @Override
                    public void onStart() {

                    }
                })
                .build();

        // measureGraphicViews only posts its measurements, so this first slide runs with widths
        // still 0; the slide repeated in showContentView uses the measured widths once the state
        // is known.
        if (isGroupMain || isManager) {
            measureGraphicViews();
            slideGraphic();

            rl_qr_group_top.setVisibility(View.VISIBLE);
        } else {
            rl_qr_group_top.setVisibility(View.GONE);
            ll_qr_group_btm.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadQrState();
    }

    private void loadQrState() {
        presenter.setNeedDialog(false);

        // The response is routed to showContentView, which recognises it by this URL.
        presenter.postData(
                "api/im/get_group_qrcode_state.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("group_id", groupId)
                        .getParams(),
                GroupQrcodeStateVo.class
        );
    }

    /**
     * Reached after permission code 41 is granted; it saves the avatar mosaic silently and uploads
     * it as the group face.
     */
    private void generateAndUploadQr() {
        String path = QrImageUtils.saveBitmapSilently(mActivity, qrBitmap);
        uploadFace(path);
    }


    /**
     * Sends the opposite of the current state: a state of 1 sends 0, and any other value sends 1.
     * The UI is not changed here; the set-state response triggers loadQrState, and that response
     * redraws the screen.
     */
    private void setQrGroupState() {
        if (qrState == null) {
            return;
        }
        long mTimestamp = System.currentTimeMillis() / 1000;
        presenter.postData(
                "api/im/set_group_qrcode_state.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("group_id", groupId)
                        .put("state", qrState.state == 1 ? 0 : 1)
                        .put("timestamp", mTimestamp)
                        .put("rand_str", new EncryptedParams()
                                        .put("group_id", groupId)
                                        .put("state", qrState.state == 1 ? 0 : 1)
                                        .put("timestamp", mTimestamp)
                                        .toEncryptedJson()
                        )
                        .getParams(),
                GroupQrcodeStateVo.class
        );
    }

    /**
     * When app_verify is 0, the permission is always requested. Otherwise a denial flag and time
     * from MMKV decide: with no recorded denial, or once more than permissionRetryInterval ms have
     * passed since it, the request is made; inside that window only a toast appears. For example,
     * with a denial recorded at time T, a call at T + interval − 1 only toasts, while T + interval
     * + 1 requests again.
     */
    @Override
    public void applyPermission(String[] perms, int requestPermissionCode) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            //直接申请权限
            PermissionRequester permissionRequester = new PermissionRequester();
            permissionRequester.request(mActivity, perms, requestPermissionCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
            return;
        }
        boolean perWRITE_EXTERNAL_STORAGE = mmkv.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
        long dayPerWRITE_EXTERNAL_STORAGE = mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
        if (perWRITE_EXTERNAL_STORAGE) {
            if (System.currentTimeMillis() - dayPerWRITE_EXTERNAL_STORAGE > AppConfig.permissionRetryInterval) {
                PermissionRequester permissionRequester = new PermissionRequester();
                permissionRequester.request(mActivity, perms, requestPermissionCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
            } else {
                showToast(getString(R.string.s_store_permissions));
            }
        } else {
            //直接申请权限
            PermissionRequester permissionRequester = new PermissionRequester();
            permissionRequester.request(mActivity, perms, requestPermissionCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
        }
    }

    /**
     * Called when the permissions are already held, and mirrors the granted branch of
     * onRequestPermissionsResult: 40 opens the save dialog, 41 uploads the mosaic.
     */
    @Override
    public void havePermission(int requestPermissionCode) {
        switch (requestPermissionCode) {
            case 40:
                openSaveQrDialog();
                break;
            case 41:
                generateAndUploadQr();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a full-screen, top-aligned explanation over the system prompt. It is shown only if no
     * permission result has cleared firstLaunch within 480 ms, so an instant system answer never
     * shows it.
     */
    private void showAuthorityDialog(String title, String srcTitle) {
        firstLaunch = true;
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, QrGroupActivity.this.getString(R.string.app_name) + title);
                holder.setText(R.id.tv_authority_src, QrGroupActivity.this.getString(R.string.s_xiafanyunxu) + srcTitle + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -1, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (firstLaunch && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480);
    }

    /**
     * Cancels any earlier dialog so only one exists; the positive button opens this app's system
     * details page, where the user can grant storage access.
     */
    private void showPermissionSettingDialog(String tip) {
        if (permissionDialog != null) {
            permissionDialog.cancel();
        }
        permissionDialog = new AlertDialog.Builder(mActivity)
                .setMessage(tip)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转权限管理
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        permissionDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        permissionDialog.cancel();
                    }
                }).create();
        // Showing a dialog on a finishing activity would attach it to a dying window, so it is
        // skipped then.
        if (!isFinishing()) {
            permissionDialog.show();
        }
    }

    /**
     * Any single PERMISSION_DENIED marks the whole request as not granted; an empty grantResults
     * array leaves isAllGranted true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        firstLaunch = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        boolean flag = true;
        boolean isAllGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }
        if (requestCode == 40 || requestCode == 41) {
            if (isAllGranted) {   // 获取到读取/写入权限
                if (requestCode == 40) {
                    openSaveQrDialog();
                } else {
                    generateAndUploadQr();
                }
            } else {    //未获取到权限，弹窗提示
                String message = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_kaxcqx);
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showPermissionSettingDialog(message);
                } else {
                    // Outside app_verify 0, the settings dialog appears at most once per
                    // permissionRetryInterval after a denial; a denial inside that window only
                    // toasts.
                    if (System.currentTimeMillis() - mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0) > AppConfig.permissionRetryInterval) {
                        showPermissionSettingDialog(message);
                    } else {
                        showToast(getString(R.string.s_store_permissions));
                    }
                    // Each denial stores the flag and refreshes the time, so the throttle window
                    // in applyPermission and above restarts from the latest denial.
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", flag);
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    private void openSaveQrDialog() {
        showSaveQrDialog();
    }

    private void uploadFace(String facePath) {
        // An empty path means the picture could not be saved, so there is nothing to upload.
        if (TextUtils.isEmpty(facePath)) {
            return;
        }
        // Kept in a field so that showContentView can delete this file after the upload response.
        faceFile = new File(facePath);
        presenter.postData(
                "api/im/upload_group_face.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("picture", faceFile)
                        .put("group_id", groupId)
                        .getParams(),
                BaseVo.class
        );
    }

    /**
     * Size comes from ivQr's layout params, so they must be fixed pixel sizes; MATCH_PARENT or
     * WRAP_CONTENT are negative and would not give a usable bitmap size. Null or empty input
     * returns null before encoding.
     */
    public Bitmap createQrBitmap(String str) {
        int widthQr = ivQr.getLayoutParams().width;
        int heightQr = ivQr.getLayoutParams().height;
        BitMatrix matrix = null;
        if (str == null || "".equals(str) || str.length() < 1) {
            return null;
        }
        // 生成二维码相关设置
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // 字符转码格式设置
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 生成二维码
        try {
            QRCodeWriter writer = new QRCodeWriter();
            matrix = writer.encode(str, BarcodeFormat.QR_CODE, widthQr, heightQr, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // 二维码黑白像素转换
        int[] pixels = new int[widthQr * heightQr];
        for (int y = 0; y < heightQr; y++) {
            for (int x = 0; x < widthQr; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * widthQr + x] = 0xff000000;
                } else {
                    pixels[y * widthQr + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthQr, heightQr, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthQr, 0, 0, widthQr, heightQr);
        return bitmap;
    }

    /**
     * Routes each response by checking whether the flag contains a known request URL.
     */
    @Override
    public void showContentView(String flag, BaseVo model) {
        if (flag.contains("api/im/get_group_qrcode_state.html")) {
            qrState = (GroupQrcodeStateVo) model;
            qrEnabled = qrState.state == 1;
            // Owners and managers see the card and bottom bar only while the code is enabled, and
            // the switch slides to match. Other members always see the card, but only an enabled
            // code gets long-press saving.
            if (isGroupMain || isManager) {
                if (qrState.state == 1) {
                    qrEnabled = true;
                    llQr.setVisibility(View.VISIBLE);
                    ll_qr_group_btm.setVisibility(View.VISIBLE);
                } else {
                    qrEnabled = false;
                    llQr.setVisibility(View.GONE);
                    ll_qr_group_btm.setVisibility(View.GONE);
                }
                slideGraphic();
            } else {
                llQr.setVisibility(View.VISIBLE);
                if (qrState.state == 1) {
                    ivQr.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mmkv = WrapperApplication.getDefaultMmkv();
                            PermissionHelper.requestPermissions(getPackageManager(), 40, QrGroupActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            return true;
                        }
                    });
                } else {
                    // A disabled code is covered by the close overlay, with its background alpha
                    // set to 155 of 255.
                    tv_close_qr.getBackground().setAlpha(155);
                    tv_close_qr.setVisibility(View.VISIBLE);
                }
            }
        } else if (flag.contains("api/im/set_group_qrcode_state.html")) {
            loadQrState();
        } else if (flag.contains("api/im/upload_group_face.html")) {
            // The upload is finished, so the temporary face picture is no longer needed.
            faceFile.delete();
        }
    }

    /**
     * Save captures the QR card into the gallery only on the first use, toasts the stored path,
     * and also saves and uploads the avatar mosaic as the group face before closing.
     */
    private void showSaveQrDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_save_picture:
                                if (TextUtils.isEmpty(savedPicPath)) {
                                    //将要保存图片的路径
                                    Bitmap screenShot = QrImageUtils.captureView(llQr);
                                    savedPicPath = QrImageUtils.saveBitmapToGallery(QrGroupActivity.this.mActivity, screenShot);
                                }

                                QrGroupActivity.this.showToast(savedPicPath);
                                String path = QrImageUtils.saveBitmapSilently(QrGroupActivity.this.mActivity, qrBitmap);
                                uploadFace(path);
                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.tv_save_picture, R.id.tv_cancel);

            }

            @Override
            public void setDialogParams(Dialog alertDialog) {
                alertDialog.setCanceledOnTouchOutside(false);
                setDialogParams(alertDialog, -1, -2, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_save_qr;
            }
        }.show();
    }

    /**
     * 将字符串使用md5加密
     */
    public static String md5(String password) {
        //生成一个MD5加密计算摘要
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        //计算md5函数
        char c[] = password.toCharArray();
        byte[] bb = new byte[c.length];
        for (int i = 0; i < c.length; i++) {
            // Each char is narrowed to its low eight bits, so the digest equals one over the
            // string's Latin-1 bytes.
            bb[i] = (byte) c[i];
        }
        //计算后获得字节数组,这就是那128位了
        byte[] b = md.digest(bb);
        //把数组每一字节换成16进制连成md5字符串
        int i;
        StringBuffer buf = new StringBuffer("");
        for (int offset = 0; offset < b.length; offset++) {
            // Java bytes are signed, so negatives are shifted into 0..255 and single digits get a
            // leading zero; for example, byte -1 gives 255, or "ff", and byte 10 gives "0a".
            i = b[offset];
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        //32位的加密
        return buf.toString();
    }

    @OnClick({R.id.tv_close_qr, R.id.tv_share_qr, R.id.tv_save, R.id.iv_graphic, R.id.al_graphic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Share captures the card if it has not been captured yet, then opens the send screen
            // through an implicit action built from AppState.defaultName.
            case R.id.tv_share_qr:
                if (TextUtils.isEmpty(savedPicPath)) {
                    //将要保存图片的路径
                    Bitmap screenShot = QrImageUtils.captureView(llQr);
                    savedPicPath = QrImageUtils.saveBitmapToGallery(mActivity, screenShot);
                }

                Intent intent = new Intent(String.format("%1$s%2$s", AppState.defaultName, ".SendFriendActivity.action.ENTER"));
                // Passes everything from the first "/" onward; for example, "abc/def/q.png"
                // becomes "/def/q.png".
                intent.putExtra("path", savedPicPath.substring(savedPicPath.indexOf("/")));
                intent.putExtra("sendType", 11);

                startActivity(intent);
                break;
            // Save goes through permission code 40, which ends in the save dialog.
            case R.id.tv_save:
                mmkv = WrapperApplication.getDefaultMmkv();
                PermissionHelper.requestPermissions(getPackageManager(), 40, QrGroupActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            // Tapping the knob or its track asks the server to flip the state.
            case R.id.iv_graphic:
            case R.id.al_graphic:
                setQrGroupState();
                break;
            default:
                break;
        }
    }

    /**
     * post runs after layout, so the widths read here are the laid-out sizes and not 0.
     */
    private void measureGraphicViews() {
        alGraphic.post(new Runnable() {
            @Override
            public void run() {
                containerWidth = alGraphic.getWidth();
            }
        });
        ivGraphic.post(new Runnable() {
            @Override
            public void run() {
                alGraphicWidth = ivGraphic.getWidth();
            }
        });
    }

    /**
     * 控制二维码图像位置
     */
    private void slideGraphic() {
        slideDistance = containerWidth - alGraphicWidth - AutoUtils.scale(7);
        ObjectAnimator alGraphicAnimator = ObjectAnimator.ofFloat(ivGraphic, "translationX", qrEnabled ? 0 : slideDistance, qrEnabled ? slideDistance : 0)
                .setDuration(200L);
        alGraphicAnimator.start();

        alGraphic.setOpen(qrEnabled);
        // Every enabled refresh with a finished mosaic requests code 41, which ends in uploading
        // the mosaic as the group face.
        if (qrEnabled) {// 开启时执行
            if(qrBitmap != null ){
                mmkv = WrapperApplication.getDefaultMmkv();
                PermissionHelper.requestPermissions(getPackageManager(), 41, QrGroupActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }


    /**
     * The extra keys must match the ones initView reads: groupID, groupName, friendUrl,
     * isGroupMain and is_manager.
     */
    public static Intent createIntent(
            Context context, String groupId, String groupName, String[] friendUrls, boolean isGroupMain, boolean isManager) {
        return new Intent(context, QrGroupActivity.class)
                .putExtra("groupID", groupId)
                .putExtra("groupName", groupName)
                .putExtra("friendUrl", friendUrls)
                .putExtra("isGroupMain", isGroupMain)
                .putExtra("is_manager", isManager);
    }
}
