/*
 * Shows the signed-in user's QR card: initView encodes a small JSON payload with the user id into
 * a bitmap for ivQr, and loadData asks the presenter for user info, which comes back through
 * showContentView and fills the name, avatar, region and gender views. The card can be saved two
 * ways. The title icon opens a save dialog straight away. A long press first goes through the
 * storage permission flow (request code 40) and opens the capture-and-save dialog only once access
 * is granted. When app_verify is not 0, a denial is stored in MMKV, so repeat prompts are held
 * back for AppConfig.permissionPromptInterval.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.QrImageUtils;
import app.util2.IconShapeHelper;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.mmkv.MMKV;

import java.util.Hashtable;

import me.winds.widget.usage.TitleView;

/**
 * 我的二维码
 */

public class QrMeActivity extends WrapperStatusActivity<CommonPresenter> implements PermissionHelper.PermissionCallback{
    @BindView(R.id.iv_qr)
    public ImageView ivQr;
    @BindView(R.id.et_input_mgc_name)
    public TextView etInputMgcName;
    @BindView(R.id.et_input_mgc_name_v2)
    public TextView et_input_mgc_name_v2;
    @BindView(R.id.iv_mgc_img)
    public SelectableRoundedImageView ivMgcImg;
    @BindView(R.id.iv_mgc_img_v2)
    public SelectableRoundedImageView iv_mgc_img_v2;
    @BindView(R.id.tv_region)
    public TextView tvRegion;
    @BindView(R.id.iv_gender)
    public ImageView ivGendr;

    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.ll_qr)
    public RelativeLayout llQr;
    @BindView(R.id.ll_name)
    public LinearLayout ll_name;
    @BindView(R.id.ll_qr_name_v2)
    public LinearLayout ll_qr_name_v2;
    @BindView(R.id.qr_zw)
    public View qr_zw;
    @BindView(R.id.qr_zw_v2)
    public View qr_zw_v2;

    /**
     * Full-screen hint panel built by showAuthorityDialog; onRequestPermissionsResult dismisses it
     * once the system answers.
     */
    public BaseBottomDialog authorityDialog;
    /**
     * Default MMKV store, assigned only in the long-press handler; the permission branches that
     * run when app_verify is not 0 read and write the denial flag and timestamp through it.
     */
    public MMKV settingsStore;
    /**
     * True from the moment a permission prompt starts until its result arrives; the delayed show
     * in showAuthorityDialog checks it so the hint panel never appears after the answer.
     */
    public boolean permissionPending = true;
    /**
     * Static, so it is shared by every instance of this activity; showSettingsDialog cancels any
     * earlier one before replacing it, and onDestroy dismisses and clears it.
     */
    public static AlertDialog currentDialog;

    public static Intent createIntent(Context context){
        return new Intent(context, QrMeActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_qr_me;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The reply arrives asynchronously in showContentView, which routes it to bindUserInfo by
        // matching the URL.
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the static reference from holding on to a dialog whose window
        // belongs to the destroyed activity.
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_my_qr_code));

        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.solid));

        //根据配置切换名称布局
        if(AppConfig.listedFlag.equals("0")){
            // With "0" the first name row is shown and both qr_zw views are hidden; "1" reverses
            // this; any other value leaves the visibilities as the layout inflated them.
            ll_name.setVisibility(View.VISIBLE);
            ll_qr_name_v2.setVisibility(View.GONE);

            qr_zw.setVisibility(View.GONE);
            qr_zw_v2.setVisibility(View.GONE);
        }else if(AppConfig.listedFlag.equals("1")){
            ll_name.setVisibility(View.GONE);
            ll_qr_name_v2.setVisibility(View.VISIBLE);

            qr_zw.setVisibility(View.VISIBLE);
            qr_zw_v2.setVisibility(View.VISIBLE);
        }

        //生成二维码的数据
        String qrDataJson;
        // Payload is the QrVo serialized by Gson: type "1", chat_id set to the member's user_id,
        // plus the configured app_label; the JSON string is encoded into the QR bitmap.
        QrVo qrVo = new QrVo();
        qrVo.type = "1";
        qrVo.chat_id = WrapperApplication.getMemberInfo().user_id;
        qrVo.app_label = WrapperApplication.getConfigs().app_label;

        Gson gson = new Gson();
        qrDataJson = gson.toJson(qrVo);

        // createQrBitmap sizes the bitmap from ivQr's layout params, so ivQr must be bound before
        // this line; a null result leaves the ImageView empty.
        ivQr.setImageBitmap(createQrBitmap(qrDataJson));

        llQr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //保存图片
                QrMeActivity.this.settingsStore = WrapperApplication.getDefaultMmkv();
                // Request code 40 ties this request to the checks in havePermission and
                // onRequestPermissionsResult; the store is assigned just before so the
                // applyPermission branches can read it.
                PermissionHelper.requestPermissions(getPackageManager(), 40, QrMeActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Returning true consumes the long press so no click fires afterwards.
                return true;
            }
        });
    }

    private void loadUserInfo(){
        // Turns off the presenter's dialog flag before the post; the response is handled in
        // showContentView, not here.
        presenter.setNeedDialog(false);
        presenter.postData("api/user/get_user_info.html", new RequestParams().getParams(),new BaseParams()
                .putUserId().getParams(), UserInfoVo.class);
    }

    //点击标题右侧图标展示保存二维码弹框
    @OnClick(R.id.iv_title_right)
    public void onViewClicked() {
        showSaveQrDialog();
    }

    /**
     * Bottom sheet reached only after storage permission is granted: "save" captures llQr as a
     * bitmap, writes it to the gallery and shows the returned value as a toast, then closes.
     */
    private void showSaveImageDialog(){
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_save_img:
                                Bitmap ishare = QrImageUtils.captureView(llQr);
                                QrMeActivity.this.showToast(QrImageUtils.saveBitmapToGallery(QrMeActivity.this.mActivity,
                                        ishare));
                                dismiss();
                                break;
                            default:
                        }
                    }
                }, R.id.tv_save_img, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                //设置气泡窗口点击边缘不会消失
                dialog.setCanceledOnTouchOutside(false);
                // Full width, height wrapped to content, anchored to the bottom edge.
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_save_img;
            }
        }.show();
    }

    /**
     * 展示保存二维码弹框
     */
    private void showSaveQrDialog(){
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {//设置点击事件
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.tv_cancel:
                                dismiss();
                                break;

                            case R.id.tv_save_picture:
                                //保存二维码截图
                                QrMeActivity.this.showToast(QrImageUtils.saveViewAsImage(QrMeActivity.this.mActivity, llQr));
                                dismiss();
                                break;
                            default:
                        }
                    }
                }, R.id.tv_save_picture, R.id.tv_cancel);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                //设置气泡窗口点击边缘不会消失
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_save_qr;
            }
        }.show();
    }

    /** 动态权限申请 **/
    @Override
    public void applyPermission(String[] permissions, int req) {
        // When app_verify is 0 the permission is requested every time with no throttle; otherwise
        // the denial flag and timestamp saved in onRequestPermissionsResult decide whether to ask
        // again.
        if(WrapperApplication.getConfigs().app_verify == 0){
            PermissionRequester requester = new PermissionRequester();
            requester.request(mActivity, permissions, req);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
        }else{
            boolean x = settingsStore.decodeBool("WRITE_EXTERNAL_STORAGE_STR",false);
            long xl = settingsStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME",0);

            // The flag is set only after a denial, so a user who never denied always gets the
            // system prompt.
            if (x){
                //禁止显示权限弹框后间隔一段时间才再弹
                if (System.currentTimeMillis() - xl > AppConfig.permissionPromptInterval){
                    PermissionRequester requester = new PermissionRequester();
                    requester.request(mActivity, permissions, req);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                }else {
                    showToast(getString(R.string.s_store_permissions));
                }
            }else {
                PermissionRequester requester = new PermissionRequester();
                requester.request(mActivity, permissions, req);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
            }
        }
    }

    @Override
    public void havePermission(int req) {
        // Only code 40 (the long-press save) leads to a dialog; other codes are ignored.
        if (req == 40) {
            showSaveImageDialog();
        }
    }

    private void showAuthorityDialog(final String title, final String src) {
        // Reset before the delayed show; if the system result comes back within 480 ms,
        // onRequestPermissionsResult clears this flag and the panel is never shown.
        permissionPending = true;
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void help(final ViewHolder holder) {
                // The title is the app name followed by the given title, and the body is a fixed
                // prefix, the given text and a full stop.
                holder.setText(R.id.tv_authority_title, (QrMeActivity.this.getString(R.string.app_name) + title));
                holder.setText(R.id.tv_authority_src, (QrMeActivity.this.getString(R.string.s_xiafanyunxu) + src + "。"));

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Fills the screen from the top so the explanation covers the activity while the
                // system prompt is up.
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }
        };
        //展示引导弹框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(permissionPending && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480L);
    }

    @Override
    public void onRequestPermissionsResult(int req, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(req, permissions, grantResults);
        // Clearing the flag stops the delayed Runnable in showAuthorityDialog from showing the
        // panel if it has not fired yet.
        permissionPending = false;
        if(authorityDialog != null){//关闭征求弹框
            authorityDialog.dismiss();
        }

        // An interrupted request comes back with no results and counts as neither grant nor denial.
        if (grantResults.length == 0) return;
        // A single DENIED entry in the group counts as a refusal, so storage saving needs both
        // read and write access.
        boolean permissionAllow = true;
        for (int result: grantResults) {
            if(result == PackageManager.PERMISSION_DENIED){
                permissionAllow = false;
                break;
            }
        }
        if(req == 40){
            if (permissionAllow){//请求的权限组被允许了
                showSaveImageDialog();
            }else{//请求的权限组被拒绝了
                String txt = getString(R.string.s_this_app_setting) +getString(R.string.app_name)+getString(R.string.s_kaxcqx);
                if(WrapperApplication.getConfigs().app_verify == 0){
                    /*显示设置开启存储权限弹框*/
                    showSettingsDialog(txt);
                }else {
                    // The old timestamp is read before the new one is written below, so the check
                    // measures time since the previous denial; on a first denial the default 0
                    // makes the difference the full epoch time, and the settings dialog is shown.
                    long xl =  settingsStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME",0);
                    //禁止显示权限弹框后间隔一段时间才再弹
                    if (System.currentTimeMillis() - xl > AppConfig.permissionPromptInterval){
                        /*显示设置开启存储权限弹框*/
                        showSettingsDialog(txt);
                    }else {
                        showToast(getString(R.string.s_store_permissions));
                    }
                    //记录用户禁止弹框状态
                    settingsStore.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                    //记录用户禁止弹框的当前操作时间戳
                    settingsStore.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Builds a system alert whose positive button opens this app's details page in system
     * settings; both buttons cancel it.
     */
    private void showSettingsDialog(String s){
        if(currentDialog != null)
        {
            currentDialog.cancel();
        }
        currentDialog = new AlertDialog.Builder(mActivity)
                .setMessage(s)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Uri packageUri = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                        startActivity(intent);
                        currentDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        currentDialog.cancel();
                    }
                })
                .create();

        // Showing a dialog on a finishing activity would attach a window to a dying context, so it
        // is only built in that case.
        if(!isFinishing()){
            currentDialog.show();
        }
    }

    /**
     * 获取绑定用户信息
     */
    private void bindUserInfo(UserInfoVo item) {
        // Both avatar variants get the same image and a corner radius of 4, and both name views
        // the same nick_name, because initView may have made either layout visible.
        ImageLoader.loadUrl(mActivity, ivMgcImg, item.header_image, TextData.getImageHead());
        IconShapeHelper.applyIconShapeWithRadius(ivMgcImg,4);

        ImageLoader.loadUrl(mActivity,iv_mgc_img_v2,item.header_image,TextData.getImageHead());
        IconShapeHelper.applyIconShapeWithRadius(iv_mgc_img_v2,4);

        etInputMgcName.setText(item.nick_name);
        et_input_mgc_name_v2.setText(item.nick_name);

        // Province and city are joined with a single space; a null field would appear as the text
        // "null".
        tvRegion.setText(String.format("%1$s %2$s", item.province, item.city));
        // Gender 0 hides the icon; 1 shows it unselected; any value above 1 (for example 2) shows
        // it in the selected state, leaving the drawable to pick the look.
        if(item.gender==0){
            ivGendr.setVisibility(View.GONE);
        }else {
            ivGendr.setVisibility(View.VISIBLE);
            ivGendr.setSelected(item.gender > 1);
        }
    }

    @Override
    public void showContentView(String url, BaseVo response) {
        super.showContentView(url, response);
        // Matches by substring of the request path used in loadUserInfo, so other responses
        // passing through the base class are ignored here.
        if (url.contains("api/user/get_user_info.html")) {
            bindUserInfo((UserInfoVo) response);
        }
    }

    //生成二维码
    public Bitmap createQrBitmap(String content){

        // 生成二维码图片的格式，使用ARGB_8888
        Bitmap bitmap = null;
        // Layout params are used as pixel sizes, so the layout must give ivQr explicit dimensions;
        // they become both the encoder's target size and the bitmap size.
        int w_h = ivQr.getLayoutParams().width;
        int h_h = ivQr.getLayoutParams().height;
        BitMatrix matrix = null;
        // Null or empty content returns null before any encoding work.
        if (content == null || "".equals(content) || content.length() < 1) {
            return null;
        }
        // 设置二维码相关配置,生成位矩阵对象
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // UTF-8 is set so non-ASCII characters in the JSON keep their bytes when the scanner
        // decodes them.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, w_h,
                    h_h, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[w_h * h_h];
        // Row-major fill: with w_h 200, module (x=3, y=2) lands at index 2*200+3 = 403; set
        // modules become opaque black and all other pixels opaque white.
        for (int y = 0; y < h_h; y++) {
            for (int x = 0; x < w_h; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * w_h + x] = 0xff000000;
                } else {
                    pixels[y * w_h + x] = 0xffffffff;
                }
            }
        }
        bitmap = Bitmap.createBitmap(w_h, h_h, Bitmap.Config.ARGB_8888);
        // 通过像素数组生成bitmap
        bitmap.setPixels(pixels, 0, w_h, 0, 0, w_h, h_h);

        return bitmap;
    }
}
