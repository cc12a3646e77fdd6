/*
 * Collects a name and an 18-character ID number and runs a face verification through one of two
 * SDKs, chosen by the server. A click on the next-step button validates the input and posts a
 * platform request; all later steps are driven by showContentView, which routes each network
 * response by its URL to the next request. Platform 0 gets a token, asks for camera permission and
 * verifies with ZIMFacadeBuilder, then reports the token back. Platform 1 gets encoded parameters,
 * decodes them and runs WbCloudFaceVerifySdk; on success it fetches the server time and reports a
 * signed result. A completed report sets result code 21 and finishes the activity.
 */
package com.example.chaoyun.module.me.ui;

import app.net.request.ApiResult;
import app.network.endpoints.AppConfig;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.util2.BaseParams;
import app.permission.request.PermissionRequest;
import app.permission.request.PermissionAction;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.example.chaoyun.module.me.vo.OCRPlatform;
import com.example.chaoyun.module.me.vo.OCRSignVo;
import com.example.chaoyun.module.me.vo.OCRTencentVo;
import com.example.chaoyun.module.me.vo.OCRTokenVo;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.tencent.cloud.huiyansdkface.wehttp2.WeLog;
import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;
import com.tencent.mmkv.MMKV;

import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * The presenter's postData is called with a URL and a response class, and its reply comes back
 * through showContentView; each cast there has to match the class passed with that URL.
 */
public class RealInputDataActivityV2 extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.iv_fan)
    public ImageView ivFan;

    @BindView(R.id.ll_pictures)
    public LinearLayout llPictures;


    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;


    @BindView(R.id.iv_zeng)
    public ImageView ivZeng;

    @BindView(R.id.et_input_id_name)
    public EditText etInputIdName;

    @BindView(R.id.et_input_id_no)
    public EditText etInputIdNO;
    /**
     * Result code passed to setResult on success is 21, not this constant; failure for viewType 2
     * uses 65.
     */
    public static final int REQUEST_SETTINGS = 1;
    public MMKV cacheStore;
    public static final int REQUEST_CAMERA_PERMISSION = 0;
    public static final int TYPE_DEFAULT = 0;
    /**
     * Static, so one dialog is shared by every instance of this activity; onDestroy dismisses it
     * and clears the reference so it does not outlive the activity.
     */
    public static AlertDialog permissionDialog;
    /**
     * Set to 0 by both picture clicks and not read anywhere else in this class.
     */
    public int clickState;

    /**
     * Hold the validated input from the next-step click; both token requests send these values, so
     * they must be set before either request runs.
     */
    public String userName, idCardNo;
    /**
     * Read from the "realWebViewType" extra; when it is 2, face failures set result 65 and close
     * the activity instead of letting the user retry.
     */
    public int viewType = 0;
    /**
     * 跳转activity的参数，会定义值跳转这2个参数
     */
    public String initialIdCardNo, initialUserName;
    /**
     * wbcloudfaceverifysdk 相关参数
     */
    public boolean videoUpload;
    /**
     * Configured by initConfig; the bundle built in startFaceVerify carries videoUpload,
     * playVoice, colorMode and the language, while shouldShowToast is read in the result callback.
     */
    public boolean enableLiveCheck;
    public String colorMode;
    public boolean shouldShowToast;
    public String faceLanguage;
    public boolean reservedFlag;
    public boolean playVoice;

    /**
     * Keeps its previous value when the server returns a pt other than 0 or 1, so for example pt 5
     * on a fresh activity still selects the ZIM path because the field starts at 0.
     */
    public int ocrPlatform = 0;
    public static final int RESULT_SUCCESS_CODE = 1;

    /**
     * 腾讯云刷脸参数（编码后）
     */
    public OCRTencentVo outerOcrInfo;

    /**
     * Base64解码后的腾讯云字段承载类
     */
    public OCRTencentVo decodedOcrInfo;

    /**
     * 当前步骤锁定标志，0=未锁定
     */
    public int stepLocked = 0;
    /**
     * Passed to the face SDK as "compareType" in startFaceVerify.
     */
    public String compareType = "idCard";
    /**
     * Its timeout and logging are configured once in initView through configHttpClient.
     */
    public WeOkHttp httpClient = new WeOkHttp();

    /**
     * Second step of the platform-1 path, called only after a successful face verification; the
     * reply's timestamp feeds updateOuterAuthResult.
     */
    private void requestServerTime() {
        presenter.setNeedDialog(true);
        presenter.postData("api/common/get_server_time.html", new RequestParams().getParams(), null, GetServerVo.class);

    }

    /**
     * Applies 20 to all three timeout values and body-level logging.
     */
    private void configHttpClient() {
        httpClient.config()
                .timeout(20, 20, 20)
                .log(WeLog.Level.BODY);
    }

    /**
     * Sends the collected name, ID number and the device meta info from ZIMFacade, which the
     * server needs to issue a ZIM verification token.
     */
    private void requestOcrToken() {
        String metaInfo = ZIMFacade.getMetaInfos(RealInputDataActivityV2.this);
        presenter.postData("api/v200.user_auth/get_ocr_token.html", new RequestParams().getParams(), new BaseParams()
                .put("idcard_name", userName)
                .put("idcard_no", idCardNo)
                .put("metainfo", metaInfo)
                .getParams(), OCRTokenVo.class);
    }

    /**
     * Builds a dialog whose positive button opens this app's system settings page and whose
     * negative button only closes it.
     */
    private void showPermissionDialog(String message, final int errorCode) {
        // Cancels any dialog still showing first, so repeated denials do not stack dialogs.
        if (permissionDialog != null) {
            getPermissionDialog().cancel();
        }
        permissionDialog = new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        // The "package:" URI makes the settings intent open the detail page for
                        // this application rather than the general settings list.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        getPermissionDialog().cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPermissionDialog().cancel();
                        // Only code 33 closes the activity on cancel; the one caller in this class
                        // passes 32, so cancel there just closes the dialog.
                        if (errorCode == 33) {
                            RealInputDataActivityV2.this.finish();
                        }
                    }
                })
                .create();
        // Showing a dialog on a finishing activity would fail to attach to a window, so it is
        // skipped.
        if (!isFinishing()) {
            permissionDialog.show();
        }
    }

    /**
     * Unlike requestOcrToken, this request body carries only the name and ID number.
     */
    private void requestOuterOcrToken() {
        ZIMFacade.getMetaInfos(RealInputDataActivityV2.this);
        presenter.postData("api/v204.user_auth/get_outer_ocr_token.html", new RequestParams().getParams(), new BaseParams()
                .put("idcard_name", userName)
                .put("idcard_no", idCardNo)
                .getParams(), OCRTencentVo.class);
    }


    /**
     * The signature fields come from decodedOcrInfo, so startFaceVerify must have run first;
     * timeStamp is the server time, not the device clock.
     */
    private void updateOuterAuthResult(long timeStamp) {
        // Builds an encrypted JSON of the same four fields plus the user id, sent alongside them
        // as rand_str.
        String randomString2 = new EncryptedParams().putUserId()
                .put("nonce", decodedOcrInfo.nonce_str)
                .put("order_no", decodedOcrInfo.order_no)
                .put("timestamp", timeStamp)
                .put("sign", decodedOcrInfo.sign)
                .toEncryptedJson();
        presenter.postData("api/v204.user_auth/update_outer_auth_result.html", new RequestParams().getParams(), new BaseParams()
                .put("nonce", decodedOcrInfo.nonce_str)
                .put("order_no", decodedOcrInfo.order_no)
                .put("timestamp", timeStamp)
                .put("sign", decodedOcrInfo.sign)
                .put("rand_str", randomString2)
                .getParams(), BaseVo.class);
    }

    /**
     * First request of every verification; its reply selects the ZIM or the cloud face path in
     * showContentView.
     */
    private void requestOcrPlatform() {
        presenter.postData("api/v204.user_auth/get_ocr_platform.html", new RequestParams().getParams(), null, OCRPlatform.class);
    }

    /**
     * The extra keys here must match the ones initView reads, including the "icard_no" spelling.
     */
    public static Intent createIntent(Context context, String userName, String idCardNo, int type
    ) {
        return new Intent(context, RealInputDataActivityV2.class)
                .putExtra("realWebViewType", type)
                .putExtra("user_name", userName)
                .putExtra("icard_no", idCardNo);
    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Defaults to 0 when the extra is absent.
        viewType = getIntent().getIntExtra("realWebViewType", 0);
        initialUserName = getIntent().getStringExtra("user_name");
        initialIdCardNo = getIntent().getStringExtra("icard_no");
        // Only when both name and ID are supplied are they prefilled and locked; with one missing,
        // both fields stay editable and empty.
        if (!TextUtils.isEmpty(initialUserName) && !TextUtils.isEmpty(initialIdCardNo)) {
            etInputIdName.setText(initialUserName);
            etInputIdNO.setText(initialIdCardNo);
            etInputIdName.setFocusable(false);
            etInputIdName.setFocusableInTouchMode(false);
            etInputIdName.setEnabled(false);
            etInputIdNO.setFocusable(false);
            etInputIdNO.setFocusableInTouchMode(false);
            etInputIdNO.setEnabled(false);
        }
        // The cache holds the camera-denial timestamp read in the permission handler.
        cacheStore = WrapperApplication.getDefaultMmkv();
        titleView.setTitle(getString(R.string.s_real_name_authentication));
        configHttpClient();
        initConfig();
    }

    /**
     * Sets the face SDK options; must run before startFaceVerify, which copies them into the
     * bundle.
     */
    public void initConfig() {
        this.faceLanguage = "WBFaceVerifyLanguage_zh_cn";
        this.colorMode = "white";
        this.shouldShowToast = true;
        this.enableLiveCheck = true;
        this.videoUpload = true;
        this.playVoice = true;
        this.reservedFlag = false;
    }

    /**
     * Requires outerOcrInfo from the get_outer_ocr_token reply; each field is decoded into a fresh
     * decodedOcrInfo, which updateOuterAuthResult later reuses for the report.
     */
    public void startFaceVerify() {
        this.decodedOcrInfo = new OCRTencentVo();
        // A field that cannot be decoded becomes an empty string rather than null, so InputData is
        // always built even with bad server data.
        this.decodedOcrInfo.order_no = this.decodeField(this.outerOcrInfo.order_no);
        this.decodedOcrInfo.face_id = this.decodeField(this.outerOcrInfo.face_id);
        this.decodedOcrInfo.app_id = this.decodeField(this.outerOcrInfo.app_id);
        this.decodedOcrInfo.nonce_str = this.decodeField(this.outerOcrInfo.nonce_str);
        this.decodedOcrInfo.user_id = this.decodeField(this.outerOcrInfo.user_id);
        this.decodedOcrInfo.sign = this.decodeField(this.outerOcrInfo.sign);
        this.decodedOcrInfo.api_version = this.decodeField(this.outerOcrInfo.api_version);
        this.decodedOcrInfo.licence = this.decodeField(this.outerOcrInfo.licence);
        Bundle bundle = new Bundle();
        // Uses GRADE mode and passes the decoded licence, so every decoded field ends up either
        // here or in the later report.
        WbCloudFaceVerifySdk.InputData data = new WbCloudFaceVerifySdk.InputData(
                this.decodedOcrInfo.face_id,
                this.decodedOcrInfo.order_no,
                this.decodedOcrInfo.app_id,
                this.decodedOcrInfo.api_version,
                this.decodedOcrInfo.nonce_str,
                this.decodedOcrInfo.user_id,
                this.decodedOcrInfo.sign,
                FaceVerifyStatus.Mode.GRADE,
                this.decodedOcrInfo.licence
        );
        bundle.putSerializable("inputData", data);
        bundle.putString("WBFaceVerifyLanguage", this.faceLanguage);
        bundle.putString("colorMode", this.colorMode);
        bundle.putBoolean("videoUpload", this.videoUpload);
        bundle.putBoolean("playVoice", this.playVoice);
        bundle.putString("compareType", this.compareType);
        // Verification can only start after the SDK login succeeds; both outcomes arrive through
        // this listener.
        WbCloudFaceVerifySdk.getInstance().initAdvSdk(mActivity, bundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {

                // The result listener decides between reporting success through the server-time
                // request and handling failure.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mActivity, new WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        String resultsMessage = "";
                        if (result != null) {
                            if (result.isSuccess()) {
                                // 刷脸成功后获取服务器时间并上报结果
                                RealInputDataActivityV2.this.requestServerTime();
                                // The message is built from the SDK's score fields for display;
                                // the report to the server uses the decoded order data instead.
                                resultsMessage = "刷脸成功! Sign=" + result.getSign()
                                        + "; liveRate=" + result.getLiveRate()
                                        + "; similarity=" + result.getSimilarity()
                                        + "userImageString=" + result.getUserImageString();
                                if (!shouldShowToast) {
                                    RealInputDataActivityV2.this.showToast("刷脸成功");
                                }
                            } else {
                                // An unsuccessful result may carry no error; then no toast
                                // appears, but the viewType 2 exit below still runs.
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    resultsMessage = "刷脸失败！domain=" + error.getDomain()
                                            + " ;code= " + error.getCode()
                                            + " ;desc=" + error.getDesc()
                                            + ";reason=" + error.getReason();
                                    // Comparison-server failures get a shorter message with the
                                    // live rate and similarity instead of the generic error text.
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        resultsMessage = "对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity();
                                    }
                                    if (!shouldShowToast) {
                                        RealInputDataActivityV2.this.showToast("刷脸失败" + error.getDesc());
                                    }
                                }
                                // Callers opened with type 2 get result 65 and the activity
                                // closes; other types stay on the form.
                                if (viewType == 2) {
                                    RealInputDataActivityV2.this.setResult(65);
                                    RealInputDataActivityV2.this.finish();
                                }
                            }
                        }
                        RealInputDataActivityV2.this.compareType.equals("idCard");
                        // The SDK is released after every finish, successful or not, so a new
                        // attempt re-runs initAdvSdk.
                        WbCloudFaceVerifySdk.getInstance().release();
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError loginError) {
                // The activity is finished before the toast is shown, so for type 2 the toast
                // appears while the screen closes.
                if (viewType == 2) {
                    RealInputDataActivityV2.this.setResult(65);
                    RealInputDataActivityV2.this.finish();
                }
                if (loginError != null) {
                    String message = "登录失败！domain=" + loginError.getDomain() + " ;code= " + loginError.getCode() +
                            " ;desc=" + loginError.getDesc() + ";reason=" + loginError.getReason();
                    // Parameter errors get a separate message because they point at the decoded
                    // input rather than the SDK login.
                    if (loginError.getDomain().equals("WBFaceErrorDomainParams")) {
                        RealInputDataActivityV2.this.showToast("传入参数有误！" +
                                loginError.getDesc());
                    } else {
                        RealInputDataActivityV2.this.showToast("登录刷脸sdk失败！" +
                                loginError.getDesc());
                    }
                }
            }
        });
    }


    @Override
    public void onError(ApiResult error) {
        super.onError(error);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_real_data;
    }

    /**
     * Clears the static dialog so the next instance does not cancel a dialog bound to a destroyed
     * window.
     */
    @Override
    public void onDestroy() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * Each click is routed by view id to the picture selections or the next-step validation.
     */
    @OnClick({2131298289, 2131298366, 2131298058, 2131299594})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fan:
                clickState = 0;
                break;
            case R.id.ll_zeng:
                clickState = 0;
                break;
            case R.id.tv_real_next_step:

                // While stepLocked is nonzero, repeated next-step clicks are ignored.
                if (stepLocked != 0) {
                    return;
                }
                String userName = etInputIdName.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    showToast(getString(R.string.s_your_real_name));
                    return;
                }

                String idCardNo = etInputIdNO.getText().toString();
                if (TextUtils.isEmpty(idCardNo)) {
                    showToast(getString(R.string.s_card_number));
                    return;
                }
                // Rejects IDs shorter than 18 characters; longer input is accepted as is.
                if (idCardNo.length() < 18) {
                    showToast(getString(R.string.s_card_number_lens));
                    return;
                }

                this.userName = userName;
                this.idCardNo = idCardNo;
                // Upper-cases a lowercase check letter, e.g. "…123x" is stored as "…123X", so the
                // server sees one form.
                this.idCardNo = idCardNo.replace("x", "X");
                requestOcrPlatform();
                break;

        }
    }
    @Override
    public void showContentView(String url, BaseVo object) {
        // Responses are matched by URL substring; each branch starts the next step of its path.
        if (url.contains("api/v200.user_auth/get_ocr_token.html")) {
            OCRTokenVo tokenVo = (OCRTokenVo) object;
            // An empty token ends the ZIM path with a failure toast and no permission request.
            if (TextUtils.isEmpty(tokenVo.token)) {
                showToast(getString(R.string.s_failure));
                return;
            }
            // The camera permission is needed before ZIM verification; granted and denied cases
            // are handled in separate actions.
            PermissionRequest.with(mActivity)
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(new PermissionAction() {
                        @Override
                        public void onAction(List<String> list) {
                            String token = tokenVo.token;
                            ZIMFacadeBuilder builder = ZIMFacadeBuilder.create(getActivityRef());
                            builder.verify(token, true, new ZIMCallback() {
                                @Override
                                public boolean response(ZIMResponse response) {
                                    // Only code 1000 counts as success; any other code or a null
                                    // response shows a failure toast.
                                    if (response != null && 1000 == response.code) {
                                        String message = "认证成功" + response.code + "==" + response.reason;
                                        submitAuthResultFor(token);
                                    } else {
                                        String message = "认证失败" + (response != null ? response.code + "==" + response.reason : "");
                                        RealInputDataActivityV2.this.showAuthFailToast("认证失败");
                                        if (getViewType() == 2) {
                                            RealInputDataActivityV2.this.setResult(65);
                                            RealInputDataActivityV2.this.finish();
                                        }
                                    }
                                    return true;
                                }
                            });
                        }
                    })
                    .onDenied(new PermissionAction() {
                        @Override
                        public void onAction(List<String> list) {
                            // An empty denied list means nothing was denied, so no prompt is
                            // shown.
                            if (list.size() != 0) {
                                // With app_verify 0 the dialog always appears; otherwise it is
                                // rate-limited by the stored denial time.
                                if (WrapperApplication.getConfigs().app_verify == 0) {
                                    showDialogOnActivity(getString(R.string.s_camera_permission), 32);
                                } else {
                                    // The stored time defaults to 0, so the first denial always
                                    // shows the dialog; a second denial within twoDaysMillis only
                                    // shows a toast.
                                    if (System.currentTimeMillis() - cacheStore.decodeLong("CAMERA_STR_TIME", 0L) > AppConfig.twoDaysMillis) {
                                        //超过间隔才弹窗提示
                                        showDialogOnActivity(getString(R.string.s_camera_permission), 32);
                                    } else {
                                        //否则toast提示
                                        showCameraPermissionToast(getString(R.string.s_camera_permissions));
                                    }
                                    // Records the denial time on every rate-limited denial, so
                                    // each toast-only denial restarts the interval.
                                    cacheStore.encode("CAMERA_STR", true);
                                    cacheStore.encode("CAMERA_STR_TIME", System.currentTimeMillis());
                                }
                            }
                        }
                    }).start();
        } else if (url.contains("api/v200.user_auth/update_auth_result.html")) {
            showToast(getString(R.string.s_authentication_success));
            RealInputDataActivityV2.this.setResult(21);
            RealInputDataActivityV2.this.finish();

        } else if (url.contains("api/v204.user_auth/get_outer_ocr_token.html")) {
            // Keeps the encoded reply; startFaceVerify decodes it immediately.
            this.outerOcrInfo = (OCRTencentVo) object;
            startFaceVerify();

        } else if (url.contains("api/common/get_server_time.html")) {
            // The server's timestamp is used for the signed report instead of the device clock.
            GetServerVo serverTime = (GetServerVo) object;
            updateOuterAuthResult(serverTime.timestamp);
        } else if (url.contains("api/v204.user_auth/update_outer_auth_result.html")) {
            showToast(getString(R.string.s_authentication_success));
            RealInputDataActivityV2.this.setResult(21);
            RealInputDataActivityV2.this.finish();
        } else if (url.contains("api/v204.user_auth/get_ocr_platform.html")) {
            // pt 0 selects ZIM, pt 1 the cloud face SDK.
            int ocrPt = ((OCRPlatform) object).pt;
            if (ocrPt == 0) {
                /**
                 * ZIM刷脸
                 */
                ocrPlatform = 0;
            } else if (ocrPt == 1) {
                /**
                 * 腾讯云刷脸
                 */
                ocrPlatform = 1;
            }

            // Starts the token request for the chosen platform; the other path is not touched.
            if (ocrPlatform == 1) {
                requestOuterOcrToken();
            } else if (ocrPlatform == 0) {
                requestOcrToken();
            }
        }
    }
    /**
     * Drops a 20-character prefix and Base64-decodes the rest; a 28-character input decodes its
     * last 8 characters into 6 bytes.
     */
    private String decodeField(String encodedField) {
        String decodedField = "";
        try {
            // 跳过前20个字符后Base64解码
            byte[] bytes = android.util.Base64.decode(encodedField.substring(20), Base64.DEFAULT);
            // Any exception, such as null input, input shorter than 20 characters or invalid
            // Base64, leaves the result as an empty string.
            decodedField = new String(bytes);
        } catch (Exception ignored) {
        }
        return decodedField;
    }

    /**
     * Reports the ZIM token as certify_id; the success reply sets result 21 and finishes the
     * activity.
     */
    private void submitAuthResult(String data) {
        showLoading();
        presenter.postData("api/v200.user_auth/update_auth_result.html", new RequestParams().getParams(), new BaseParams()
                .put("m", "update_auth_result")
                .put("certify_id", data)
                .getParams(), OCRSignVo.class);
    }

    /**
     * Always forwards the given code to showPermissionDialog, where only 33 closes the activity on
     * cancel.
     */
    private void showDialogOnActivity(String s, int camera_permission) {
        showPermissionDialog(s,camera_permission);

    }

    private Activity getActivityRef() {
        return mActivity;
    }

    private AlertDialog getPermissionDialog() {
        return permissionDialog;
    }

    private void showCameraPermissionToast(String s) {
        showToast(s);
    }

    /**
     * Called from the ZIM callback on code 1000 with the same token that started verification.
     */
    private void submitAuthResultFor(String token) {
        submitAuthResult(token);
    }

    private void showAuthFailToast(String s) {
        showToast(s);
    }

    /**
     * Lets the anonymous ZIM callback read viewType, which decides whether a failure closes the
     * activity.
     */
    private int getViewType() {
        return viewType;
    }
}
