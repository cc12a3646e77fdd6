/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname, app number,
 * signature, gender and region, or copy the nickname and avatar from WeChat. Every server call
 * goes through presenter.postData, and each successful response comes back to showContentView,
 * which picks a branch by request URL, updates the views and writes changes into the cached member
 * info in WrapperApplication. Avatar changes pass through a permission flow (onViewClicked, then
 * applyPermission or havePermission, the picker, onMediaSelected, uploadHeadImage). Denials are
 * stored in MMKV under CAMERA_STR keys so that repeat prompts are throttled. The WeChat import is
 * a chain in which each response starts the next request: authorization code, access token,
 * refresh token, user info, then set_info_from_wechat.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.core.ImageLoader;
import app.common.PermissionRequester;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.network.endpoints.AppConfig;
import app.common.core.event.wechat.IdentifiedHolder;
import app.util2.BaseParams;
import app.util2.IconShapeHelper;
import app.util2.ImageUtils;
import app.util2.PermissionHelper;
import app.util2.RequestParams;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.me.vo.WxAccessTokenVo;
import com.example.chaoyun.module.me.vo.WxRefreshTokenVo;
import com.example.chaoyun.module.me.vo.WxUserInfoVo;
import com.joooonho.SelectableRoundedImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for the gender wheel (onItemPicked), the region dialog (onAreaSelected) and
 * PermissionHelper's grant and deny callbacks, so all three dialogs report back into this
 * activity.
 */
public class PersonalInformationActivity extends WrapperPickerActivity<CommonPresenter> implements WheelViewDialog.OnItemPickListener, SelectedAreaDialog.OnAreaSelectedListener, PermissionHelper.PermissionCallback {
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_app_id)
    public TextView tvAppId;
    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.tv_signature)
    public TextView tvSignature;
    @BindView(R.id.tv_region)
    public TextView tvRegion;
    /**
     * Starts true while storage starts false, so before any permission result the explanatory
     * dialog and the toasts use the storage-only wording. The flag is also passed to the picker
     * launch in havePermission.
     */
    public boolean cameraPermissionGranted = true;
    public boolean storagePermissionGranted;
    public UserInfoVo userInfo;
    public String localImagePath;
    public String selectedArea;
    public IWXAPI wxApi;
    /**
     * Index preselected in the gender wheel. refreshUserInfo sets only 1 or 0, and onItemPicked
     * stores the picked position 0 to 2.
     */
    public int gender;
    public WxUserInfoVo wxUserInfo;
    public BaseBottomDialog authorityDialog;
    /**
     * Static, so it holds the most recently built settings dialog from any instance. The button
     * handlers reach it through getSettingsDialog.
     */
    public static AlertDialog settingsDialog;
    public MMKV kvStorage;
    /**
     * Set true when the explanatory dialog is built and false when the system permission result
     * arrives. If the user answers within the 480 ms delay, the delayed show is skipped.
     */
    public boolean canShowDialog = true;
    /**
     * Registered in initView and unregistered in onDestroy. On WeChat's refresh broadcast it
     * registers the app id with WeChat again.
     */
    public BroadcastReceiver wxRefreshReceiver;

    @Override
    public int getViewLayout() {
        return R.layout.activity_personal_information;
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, PersonalInformationActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        kvStorage = WrapperApplication.getDefaultMmkv();
        titleView.setTitle(getString(R.string.s_edit_data));
        IconShapeHelper.applyIconShapeWithRadius(ivHead, 4);
        // The API must be created and registered before the SendAuth request in onViewClicked can
        // reach WeChat.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId, true);
        wxApi.registerApp(AppConfig.weixinAppId);
        wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(AppConfig.weixinAppId);
            }
        };
        // Exported, because the refresh broadcast is sent by the WeChat app and not by this
        // process.
        ContextCompat.registerReceiver(this, wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Nulling the field after unregistering stops a second unregister, which Android rejects
        // with IllegalArgumentException.
        if (wxRefreshReceiver != null) {
            unregisterReceiver(wxRefreshReceiver);
            wxRefreshReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from one of the editor screens: reload the profile
        if (requestCode == 2) {
            // Result 1 tells the caller that the profile may have changed.
            setResult(1);
            loadUserInfo();
        }
    }

    /**
     * The editor launches read fields of userInfo, so they depend on loadUserInfo having finished.
     * Every editor uses request code 2, which onActivityResult handles.
     */
    @OnClick({R.id.ll_head, R.id.ll_nickname, R.id.ll_app_no, R.id.ll_sex, R.id.ll_signature, R.id.ll_region, R.id.ll_address, R.id.tv_get_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_app_no:
                startActivityForResult(EditorAppNoActivity.getIntent(mActivity, userInfo.app_number), 2);
                break;
            case R.id.ll_head:
                // Request code 37 is the only case handled in onRequestPermissionsResult.
                PermissionHelper.requestPermissions(getPackageManager(), 37, this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.ll_nickname:
                startActivityForResult(EditorNicknameActivity.getIntent(mActivity, userInfo.nick_name), 2);
                break;
            case R.id.ll_region:
                showRegionDialog();
                break;
            case R.id.ll_address:
                startActivity(ShippingAddressActivity.newIntent(mActivity));
                break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.ll_signature:
                startActivityForResult(SignatureActivity.getIntent(mActivity, userInfo.autograph), 2);
                break;
            // WeChat returns the authorization result to onWxEvent as an IdentifiedHolder event,
            // not to onActivityResult.
            case R.id.tv_get_wechat:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wxApi.sendReq(req);
                break;
        }
    }

    private void loadUserInfo() {
        // Loads without a progress dialog. The response is handled in showContentView's
        // get_user_info branch, which calls refreshUserInfo.
        presenter.setNeedDialog(false);
        presenter.postData("api/user/get_user_info.html", new RequestParams().getParams(), new BaseParams()
                .putUserId().getParams(), UserInfoVo.class);
    }

    private void refreshUserInfo() {
        ImageLoader.loadImage(mActivity, ivHead, userInfo.header_image, TextData.getImageHead());
        tvNickname.setText(userInfo.nick_name);
        tvAppId.setText(userInfo.app_number);
        // Copies the nickname into the cached member info so that other screens reading
        // WrapperApplication see the new name.
        MemberVo memberVo = WrapperApplication.getMemberInfo();
        memberVo.nick_name = userInfo.nick_name;
        WrapperApplication.setMemberInfo(memberVo);
        // Gender 0 shows the secret label, 1 male, and any other value female.
        tvSex.setText(getString(userInfo.gender == 0 ? R.string.s_secret : userInfo.gender == 1 ? R.string.s_male : R.string.s_female));
        tvSignature.setText(userInfo.autograph);
        tvRegion.setText(String.format("%1$s %2$s", userInfo.province, userInfo.city));
        // Only 1 survives. For example, a stored gender of 2 gives 0, so the wheel opens on the
        // secret entry.
        gender = userInfo.gender == 1 ? 1 : 0;
    }

    private void showSexDialog() {
        // The list order must match the server's gender codes, because onItemPicked sends the
        // picked position as the code: 0 secret, 1 male, 2 female.
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.s_secret));
        data.add(getString(R.string.s_male));
        data.add(getString(R.string.s_female));
        DialogFragment dialogFragment = WheelViewDialog.newInstance(this::onItemPicked, SelectedAreaDialog.TYPE_CITY, data, gender);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        // Both bottom dialogs use the class's simple name as their fragment tag.
        dialogFragment.show(getSupportFragmentManager(), this.getClass().getSimpleName());
    }

    private void showRegionDialog() {
        DialogFragment dialogFragment = SelectedAreaDialog.newInstance(this, SelectedAreaDialog.TYPE_CITY);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialogFragment.show(getSupportFragmentManager(), this.getClass().getSimpleName());
    }

    @Override
    public void onItemPicked(String pickedStr, int position) {
        // The field is updated before the server confirms. The edit_gender response then reloads
        // the profile, which resets it.
        gender = position;
        saveGender(String.valueOf(position));
    }

    @Override
    public void onAreaSelected(String[] selectedCodes, String segmentedArea) {
        // Stored before validation so that the edit_local_addr response branch can show the text
        // once the save succeeds.
        selectedArea = segmentedArea;
        // saveLocalAddress reads indexes 0 and 1, so a selection without a city is rejected here
        // instead of causing an out-of-bounds access.
        if (selectedCodes.length < 2) {
            showToast(getString(R.string.s_please_reselect));
            return;
        }
        saveLocalAddress(selectedCodes);
    }

    @Override
    public void onMediaSelected(List<LocalMedia> list) {
        // Uses only the first item. An empty or null list does nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        LocalMedia localMedia = list.get(0);
        localImagePath = localMedia.getCompressPath();
        // The compressed path is preferred, then the cropped path. Either one is uploaded as it
        // is.
        if (TextUtils.isEmpty(localImagePath)) {
            localImagePath = localMedia.getCutPath();
        }
        if (TextUtils.isEmpty(localImagePath)) {
            // The compressed path is already known to be empty here, so the real path is what gets
            // converted.
            String imagePath = localMedia.getCompressPath();
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = localMedia.getRealPath();
            }
            File file1 = new File(imagePath);
            // Replaces everything after the last dot with jpg, for example /x/a.png becomes
            // /x/a.jpg. A path with no dot yields just "jpg", because lastIndexOf returns -1.
            String file2Path = imagePath.substring(0, imagePath.lastIndexOf('.') + 1) + "jpg";
            boolean res = ImageUtils.compressToJpg(imagePath, file2Path);
            // The upload happens only when the JPG conversion reports success. Otherwise the
            // selection is dropped without any message.
            if (res) {
                localImagePath = imagePath.substring(0, imagePath.lastIndexOf('.') + 1) + "jpg";
                uploadHeadImage();
            }
        } else {
            uploadHeadImage();
        }
    }

    private void uploadHeadImage() {
        // Sends the local file under header_image together with the user id. The response's
        // dataStr carries the new image URL used in showContentView.
        presenter.postData("api/user/edit_header_image.html", new RequestParams().getParams(), new BaseParams().putUserId().put("header_image", new File(localImagePath)).getParams(), BaseVo.class);
    }

    private void saveLocalAddress(String[] selectedCodes) {
        // Sends the first two region codes as province and city. selectedArea keeps the readable
        // text for the label.
        presenter.postData("api/user/edit_local_addr.html", new RequestParams().getParams(), new BaseParams().putUserId().putIfPresent("province", selectedCodes[0]).putIfPresent("city", selectedCodes[1]).getParams(), BaseVo.class);
    }

    private void saveGender(String s) {
        presenter.postData("api/user/edit_gender.html", new RequestParams().getParams(), new BaseParams().putUserId().put("gender", s).getParams(), BaseVo.class);
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        ConfigsVo configsVo = WrapperApplication.getConfigs();
        if (configsVo.app_verify == 0) {
            new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
            // The explanatory dialog is scheduled right after the system request, so it appears on
            // top of the system prompt unless the result arrives first.
            initAuthorityDialog();
        } else {
            // Written as true, with a timestamp, by the denial path of onRequestPermissionsResult,
            // and reset by the grant path.
            boolean CAMERAStr = kvStorage.decodeBool("CAMERA_STR", false);
            long CAMERAStrTime = kvStorage.decodeLong("CAMERA_STR_TIME", 0L);
            if (CAMERAStr) {
                // Ask again only once the retry interval since the last denial has passed
                long currentTimeMillis = System.currentTimeMillis();
                // For example, with an interval of 1000 ms and a denial stored at 5000, a tap at
                // 5500 gives 500 and only the toast appears, while a tap at 6500 asks again.
                long moreThanOneDay = currentTimeMillis - CAMERAStrTime;
                if (moreThanOneDay > AppConfig.permissionRetryInterval) {
                    new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
                    initAuthorityDialog();
                } else {
                    // The text asks to enable camera and storage when camera is denied, and
                    // storage only otherwise.
                    showToast(!cameraPermissionGranted ? "请开启相机、存储权限" : "请开启存储权限");
                    if (!cameraPermissionGranted && !storagePermissionGranted) {
                        showToast("请开启相机、存储权限");
                    } else if (!cameraPermissionGranted) {
                        showToast("请开启相机、存储权限");
                    } else if (!storagePermissionGranted) {
                        showToast("请开启存储权限");
                    }
                }
            } else {
                new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
                initAuthorityDialog();
            }
        }
    }

    @Override
    public void havePermission(int requestCode) {
        ConfigsVo configsVo = WrapperApplication.getConfigs();
        // Launches the picker with request 1 and the camera flag. The last argument is true when
        // no configs are loaded or app_theme_icon_shape equals 1.
        launchPickerWithCallback(1, true, cameraPermissionGranted, true, configsVo == null || configsVo.app_theme_icon_shape == 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared before dismissing so that the delayed runnable from initAuthorityDialog will not
        // show the dialog after the system prompt has been answered.
        canShowDialog = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        if (grantResults != null) {
            for (int i = 0; i < permissions.length; i++) {
                // Each flag is set from PackageManager.checkPermission for the named package, not
                // from grantResults, which is only tested for null.
                if (PackageManager.PERMISSION_GRANTED == getPackageManager().checkPermission(permissions[i], "com.ydmm.healthyar")) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        cameraPermissionGranted = true;
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        storagePermissionGranted = true;
                    }
                } else {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        cameraPermissionGranted = false;
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        storagePermissionGranted = false;
                    }
                }
            }
        }
        switch (requestCode) {
            case 37:
                // Only storage decides whether to go on. A denied camera still opens the picker,
                // with cameraPermissionGranted false.
                if (storagePermissionGranted) {
                    // Resets the throttle so that a later denial starts a new interval.
                    kvStorage.encode("CAMERA_STR", false);
                    kvStorage.encode("CAMERA_STR_TIME", 0);
                    havePermission(requestCode);
                } else {
                    ConfigsVo configsVo = WrapperApplication.getConfigs();
                    if (configsVo.app_verify == 0) {
                        // Without verification the settings dialog appears after every denial.
                        showPermissionSettingsDialog();
                    } else {
                        // Point to the settings screen only once the retry interval since the last denial has passed
                        long CAMERAStrTime = kvStorage.decodeLong("CAMERA_STR_TIME", 0L);
                        long currentTimeMillis = System.currentTimeMillis();
                        long lastTime = currentTimeMillis - CAMERAStrTime;
                        if (lastTime > AppConfig.permissionRetryInterval) {
                            showPermissionSettingsDialog();
                        } else {
                            showToast(!cameraPermissionGranted ? "请开启相机、存储权限" : "请开启存储权限");
                            if (!cameraPermissionGranted && !storagePermissionGranted) {
                                showToast("请开启相机、存储权限");
                            } else if (!cameraPermissionGranted) {
                                showToast("请开启相机、存储权限");
                            } else if (!storagePermissionGranted) {
                                showToast("请开启存储权限");
                            }
                        }
                        // Recorded after the interval check, so the next check measures from this
                        // latest denial. For example, repeated denials inside the interval keep
                        // pushing the settings dialog back.
                        kvStorage.encode("CAMERA_STR", true);
                        kvStorage.encode("CAMERA_STR_TIME", System.currentTimeMillis());
                    }
                }
                break;
        }
    }

    /**
     * Builds a full-screen dialog anchored at the top that explains why the permissions are
     * needed. It is shown 480 ms later only if no permission result has arrived by then.
     */
    private void initAuthorityDialog() {
        canShowDialog = true;
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void help(ViewHolder holder) {
                // The wording comes from the flags as they stand. On the very first request they
                // are camera true and storage false, so the storage text appears. When both are
                // granted no text is set.
                if (!cameraPermissionGranted && !storagePermissionGranted) {
                    holder.setText(R.id.tv_authority_title, PersonalInformationActivity.this.getString(R.string.app_name) + "申请获取相机和存储权限");
                    holder.setText(R.id.tv_authority_src, "在下方弹窗中选择允许后，你可以使用相机拍摄照片或相册选取照片上传头像。");
                } else {
                    if (!cameraPermissionGranted) {
                        holder.setText(R.id.tv_authority_title, PersonalInformationActivity.this.getString(R.string.app_name) + "申请获取相机权限");
                        holder.setText(R.id.tv_authority_src, "在下方弹窗中选择允许后，你可以使用相机拍摄照片上传头像。");
                    } else if (!storagePermissionGranted) {
                        holder.setText(R.id.tv_authority_title, PersonalInformationActivity.this.getString(R.string.app_name) + "申请获取存储权限");
                        holder.setText(R.id.tv_authority_src, "在下方弹窗中选择允许后，你可以使用相册选取照片上传头像。");
                    }
                }
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Touching outside does not close it. It is dismissed only in
                // onRequestPermissionsResult.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -1, Gravity.TOP);
            }
        };
        // new Handler() binds to the calling thread's looper, so the show runs on the UI thread
        // when it is called from there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!canShowDialog || getAuthorityDialog(PersonalInformationActivity.this) == null) {
                    return;
                }
                getAuthorityDialog(PersonalInformationActivity.this).show();
            }
        }, 480);
    }

    private void showPermissionSettingsDialog() {
        // Stays empty when both flags are granted, so the dialog then shows no message.
        String editorContent = "";
        if (!cameraPermissionGranted && !storagePermissionGranted) {
            editorContent = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + "-权限中开启相机和存储权限,以正常使用拍照、选取图片上传头像功能";
        } else if (!cameraPermissionGranted) {
            editorContent = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + "-权限中开启相机,以正常使用拍照上传头像功能";
        } else if (!storagePermissionGranted) {
            editorContent = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + "-权限中开启存储权限,以正常使用选取图片上传头像功能";
        }
        settingsDialog = new AlertDialog.Builder(mActivity).setMessage(editorContent).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getSettingsDialog().cancel();
                // The package: URI opens this app's own details page in the system settings.
                Uri packageURI = Uri.parse("package:" + getHostActivity(PersonalInformationActivity.this).getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                getContextActivity(PersonalInformationActivity.this).startActivity(intent);
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getSettingsDialog().cancel();
            }
        }).create();
        // Not shown while the activity is finishing, because showing a dialog on a dead window
        // throws BadTokenException.
        if (!mActivity.isFinishing()) {
            getSettingsDialog().show();
        }
    }

    @Override
    public void showContentView(String requestUrl, BaseVo baseVo) {
        // Branches are chosen by substring match on the request URL. Each WeChat branch starts the
        // next request in the import chain.
        if (requestUrl.contains("api/user/get_user_info.html")) {
            userInfo = (UserInfoVo) baseVo;
            refreshUserInfo();
        } else if (requestUrl.contains("api/user/edit_header_image.html")) {
            showToast(getString(R.string.s_save_success));
            // dataStr is the avatar URL returned by the server. It is also stored in the cached
            // member info.
            ImageLoader.loadImage(mActivity, ivHead, baseVo.dataStr, TextData.getImageHead());
            MemberVo memberVo = WrapperApplication.getMemberInfo();
            memberVo.header_image = baseVo.dataStr;
            WrapperApplication.setMemberInfo(memberVo);
            setResult(1);
            // Only the last setResult call counts, so the caller receives 55.
            setResult(55);
        } else if (requestUrl.contains("api/user/edit_local_addr.html")) {
            showToast(getString(R.string.s_save_success));
            tvRegion.setText(selectedArea);
        } else if (requestUrl.contains("api/user/edit_gender.html")) {
            showToast(getString(R.string.s_save_success));
            setResult(1);
            setResult(55);
            // Reloads the profile so that the label and the gender field reflect what the server
            // saved.
            loadUserInfo();
        } else if (requestUrl.contains("sns/oauth2/access_token")) {
            requestWxRefreshToken((WxAccessTokenVo) baseVo);
        } else if (requestUrl.contains("sns/oauth2/refresh_token")) {
            requestWxUserInfo((WxRefreshTokenVo) baseVo);
        } else if (requestUrl.contains("sns/userinfo")) {
            // Kept in a field because the set_info_from_wechat response branch reads it again.
            wxUserInfo = (WxUserInfoVo) baseVo;
            setWechatInfo();
        } else if (requestUrl.contains("api/user/set_info_from_wechat.html")) {
            // Depends on wxUserInfo from the sns/userinfo step and on userInfo having been loaded.
            tvNickname.setText(wxUserInfo.nickname);
            userInfo.nick_name = wxUserInfo.nickname;
            userInfo.header_image = wxUserInfo.headimgurl;
            ImageLoader.loadImage(mActivity, ivHead, userInfo.header_image, R.mipmap.default_avatar_comment);
            MemberVo memberVo = WrapperApplication.getMemberInfo();
            memberVo.header_image = wxUserInfo.headimgurl;
            memberVo.nick_name = wxUserInfo.nickname;
            WrapperApplication.setMemberInfo(memberVo);
            setResult(55);
        }
    }

    @Subscribe
    public void onWxEvent(IdentifiedHolder holder) {
        // holder.key is the WeChat authorization code, which is exchanged for an access token.
        requestWxAccessToken(holder.key);
    }

    private void requestWxAccessToken(String code) {
        // This postData overload takes a single parameter map, unlike the app API calls. The
        // response goes to the access_token branch of showContentView.
        presenter.postData("sns/oauth2/access_token", new BaseParams().put("appid", AppConfig.weixinAppId).put("secret", AppConfig.appKeyC).put("code", code)
                .put("grant_type", "authorization_code").getParams(), WxAccessTokenVo.class);
    }

    private void requestWxRefreshToken(WxAccessTokenVo accessTokenVo) {
        // Uses the refresh_token from the first response. The reply supplies the access_token and
        // openid used for the user info request.
        presenter.postData("sns/oauth2/refresh_token", new BaseParams().put("appid", AppConfig.weixinAppId).put("grant_type", "refresh_token").put("refresh_token", accessTokenVo.refresh_token)
                .getParams(), WxRefreshTokenVo.class);
    }

    private void requestWxUserInfo(WxRefreshTokenVo refreshTokenVo) {
        presenter.postData("sns/userinfo", new BaseParams().put("appid", AppConfig.weixinAppId).put("access_token", refreshTokenVo.access_token)
                .put("openid", refreshTokenVo.openid).getParams(), WxUserInfoVo.class);
    }

    private void setWechatInfo() {
        // Posts only when both the avatar URL and the nickname are non-empty. Otherwise the import
        // chain ends with no update and no message.
        if (!TextUtils.isEmpty(wxUserInfo.headimgurl) && !TextUtils.isEmpty(wxUserInfo.nickname)) {
            presenter.postData("api/user/set_info_from_wechat.html", new RequestParams().getParams(), new BaseParams()
                    .put("header_image", wxUserInfo.headimgurl).put("nick_name", wxUserInfo.nickname).getParams(), BaseVo.class);
        }
    }

    /**
     * Reports whether the explanatory permission dialog may still be shown, in other words whether
     * no permission result has arrived since it was built.
     */
    public static boolean isPermissionPending(PersonalInformationActivity activity) {
        return activity.canShowDialog;
    }

    public static Activity getHostActivity(PersonalInformationActivity activity) {
        // Both getHostActivity and getContextActivity return the same mActivity. The settings
        // button uses one for the package name and the other to start the settings screen.
        return activity.mActivity;
    }

    public static Activity getContextActivity(PersonalInformationActivity activity) {
        return activity.mActivity;
    }

    public static IWXAPI getWxApi(PersonalInformationActivity activity) {
        return activity.wxApi;
    }

    /**
     * Returns the shared static dialog, not one tied to a given instance.
     */
    public static AlertDialog getSettingsDialog() {
        return settingsDialog;
    }

    public static BaseBottomDialog getAuthorityDialog(PersonalInformationActivity activity) {
        return activity.authorityDialog;
    }
}
