/*
 * Collects a name and ID number, asks the server which face-verification platform to use, runs
 * that platform's SDK, then reports the outcome back to the server. Every request goes through
 * presenter.postData, and every reply comes back into showContentView, which picks the next step
 * by matching the request path. The flow is a chain: platform lookup, then a token request, then
 * the SDK, then a result upload. Platform 0 uses ZIMFacade with a token and the camera permission;
 * platform 1 decodes signed parameters into ocrTencentSigned, runs WbCloudFaceVerifySdk, fetches
 * the server time and posts the signature with it. Success returns result code 21 and closes the
 * page; when realWebViewType is 2, some failures return 65 and close it.
 */
package com.example.chaoyun.module.me.ui;

import app.net.request.ApiResult;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;
import app.network.endpoints.AppConfig;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.permission.request.PermissionRequest;
import app.permission.request.PermissionAction;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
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
 * 实名认证页面
 * 输入身份证姓名和号码后进行刷脸认证
 */
public class RealInputDataActivity extends WrapperStatusActivity<CommonPresenter> {
    //=============初始化控件===================
    @BindView(R.id.et_input_id_name)
    public EditText etInputIdName;//输入身份证名称
    @BindView(R.id.et_input_id_no)
    public EditText etInputIdNO;//输入身份证号码

    /**
     * Shown while inputMode is INPUT_MODE_ID; showSelectTypeDialog toggles it against llPictures.
     */
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;//编辑
    @BindView(R.id.ll_pictures)
    public LinearLayout llPictures;//照相
    @BindView(R.id.iv_fan)
    public ImageView ivFan;//反面
    @BindView(R.id.iv_zeng)
    public ImageView ivZeng;//正面

    //=========================================
    public OCRTencentVo ocrTencentResult; // 腾讯刷脸接口返回的数据
    /**
     * Built by startFaceVerifySdk and read by submitOcrSign, so it stays null until a WbCloud
     * attempt has started.
     */
    public OCRTencentVo ocrTencentSigned; // 解码后的刷脸参数

    //点击正面或反面时置为0
    public int picturePageIndex;

    /**
     * Set only after the next-step checks pass, and sent by both token requests; idCardNo holds
     * the upper-cased copy.
     */
    public String realName; // 身份证姓名
    public String idCardNo; // 身份证号
    //==============录入模式==========================
    public static final int INPUT_MODE_ID = 0; // id 录入模式
    /**
     * In this mode the next-step button does nothing, because onViewClicked only acts when
     * inputMode is INPUT_MODE_ID.
     */
    public static final int INPUT_MODE_SHOOTING = 1; // 照相录入模式
    public static final int DEFAULT_SHOOTING_MODE = INPUT_MODE_SHOOTING;
    /**
     * Starts at INPUT_MODE_ID, so the typed name and number are used unless the type dialog
     * switches to shooting.
     */
    public int inputMode = INPUT_MODE_ID; // 录入模式
    //=====================================
    public static final int DEFAULT_REAL_WEB_VIEW_TYPE = 0;
    //为2时认证失败会返回结果码65并关闭页面
    public int realWebViewType;
    /**
     * Read from the launching intent; when both are non-empty they are shown in locked inputs.
     */
    public String intentIdCardNo, intentUserName; // 进入页面携带过来的
    /**
     * 0 支付宝刷脸认证
     * 1 腾讯云刷脸
     */
    public int ocrPlatformType = 0;
    /**
     * 刷脸语言参数
     */
    public String faceVerifyLanguage;
    /**
     * Holds CAMERA_STR_TIME, the time of the last handled camera denial, which decides whether the
     * settings dialog or only a toast is shown.
     */
    public MMKV mmkv;
    /**
     * Static, so it is shared by every instance; showPermissionSettingsDialog replaces it and
     * onDestroy dismisses and clears it.
     */
    public static AlertDialog alertDialog;

    /**
     * 刷脸背景颜色
     */
    public String faceColorMode;
    /**
     * 为true时不显示刷脸结果的toast
     */
    public boolean suppressToast;
    public boolean showGuideEnabled;
    /**
     * 是否上传刷脸视频
     */
    public boolean videoUploadEnabled;
    /**
     * 是否播放语音
     */
    public boolean playVoiceEnabled;
    public boolean resultSyncEnabled;
    /**
     * 比对类型（默认传idCard）
     */
    public String compareType = "idCard";
    /**
     * Configured once, in initWeOkHttp during initView.
     */
    public WeOkHttp weOkHttp = new WeOkHttp();

    /**
     * Without extras, realWebViewType falls back to DEFAULT_REAL_WEB_VIEW_TYPE and both inputs
     * stay editable.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, RealInputDataActivity.class);
    }

    /**
     * The extra keys must match the ones initView reads; passing 2 as faceVerifyType makes some
     * failures return 65 to the caller.
     */
    public static Intent createIntentWithExtras(Context context, String userName, String cardNo, int faceVerifyType) {
        return createIntent(context)
                .putExtra("realWebViewType", faceVerifyType)
                .putExtra("user_name", userName)
                .putExtra("icard_no", cardNo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_real_data;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent defIntent) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titlebarView, Intent defIntent) {
        realWebViewType = getIntent().getIntExtra("realWebViewType", DEFAULT_REAL_WEB_VIEW_TYPE);

        intentUserName = getIntent().getStringExtra("user_name");
        intentIdCardNo = getIntent().getStringExtra("icard_no");

        // Both values must be non-empty; if only one is passed, neither is filled and both inputs
        // stay editable. When both are present, locking the fields means the identity sent is the
        // one the caller supplied.
        if (!TextUtils.isEmpty(intentUserName) && !TextUtils.isEmpty(intentIdCardNo)) {
            etInputIdName.setText(intentUserName);
            etInputIdNO.setText(intentIdCardNo);
            etInputIdName.setFocusable(false);
            etInputIdName.setFocusableInTouchMode(false);
            etInputIdName.setEnabled(false);
            etInputIdNO.setFocusable(false);
            etInputIdNO.setFocusableInTouchMode(false);
            etInputIdNO.setEnabled(false);
        }
        // mmkv must be set here, before the camera-denial handler in showContentView reads it.
        mmkv  = WrapperApplication.getDefaultMmkv();
        titlebarView.setTitle(getString(R.string.s_real_name_authentication));
        initWeOkHttp();
        initDefaults();
    }


    /**
     * 初始化网络请求框架WeOkHttp
     */
    private void initWeOkHttp() {
        // Sets the three timeouts and body-level logging for the client held in weOkHttp.
        weOkHttp.config().timeout(20, 20, 20).log(WeLog.Level.BODY);
    }



    //==============onClick==========================


    @OnClick({2131298289, 2131298366, 2131298058, 2131299594})
    public void onViewClicked(View view) {
        // The two card-side rows only reset picturePageIndex; only the next-step button starts
        // verification.
        switch (view.getId()) {
            case R.id.ll_zeng:
                picturePageIndex = 0;
                break;
            case R.id.ll_fan:
                picturePageIndex = 0;
                break;
            case R.id.tv_real_next_step:
                // Outside INPUT_MODE_ID, the next-step button does nothing.
                if (inputMode == INPUT_MODE_ID) {
                    final String idName = etInputIdName.getText().toString();
                    String idNumber = etInputIdNO.getText().toString();
                    if (TextUtils.isEmpty(idName)) {
                        showToast(getString(R.string.s_your_real_name));
                        return;
                    }
                    if (TextUtils.isEmpty(idNumber)) {
                        showToast(getString(R.string.s_card_number));
                        return;
                    }
                    // Only a lower bound is checked: 17 characters are rejected, while 18 or more
                    // go to the server unchanged apart from case.
                    if (idNumber.length() < 18) {
                        showToast(getString(R.string.s_card_number_lens));
                        return;
                    }
                    this.realName = idName;
                    this.idCardNo = idNumber;
                    // Every lowercase x becomes X, so a number typed with a trailing x is sent in
                    // upper case by both token requests.
                    this.idCardNo = this.idCardNo.replace("x", "X");
                    // Starts the chain; the reply is handled in the get_ocr_platform branch of
                    // showContentView.
                    fetchOcrPlatform();
                }

                break;
        }
    }

    /**
     * 获取认证平台
     */
    private void fetchOcrPlatform() {
        // The null third argument means this request sends no body fields beyond the common
        // RequestParams.
        presenter.postData(
                "api/v204.user_auth/get_ocr_platform.html",
                new RequestParams().getParams(),
                null,
                OCRPlatform.class);
    }

    /**
     * 获取服务器时间戳
     */
    private void fetchServerTime() {
        // Turns on the presenter's loading dialog for this request; on success, showContentView
        // passes the timestamp to submitOcrSign.
        presenter.setNeedDialog(true);
        presenter.postData(
                "api/common/get_server_time.html",
                new RequestParams().getParams(),
                null,
                GetServerVo.class);
    }


    /**
     * 获取支付宝刷脸认证token
     */
    private void fetchIdCardOcrToken() {
        // The device meta info from ZIMFacade is sent alongside the name and number; the reply
        // arrives as an OCRTokenVo whose token drives verify.
        String metaInfo = ZIMFacade.getMetaInfos(this);
        presenter.postData(
                "api/v196.user_auth/get_ocr_token.html",
                new RequestParams().getParams(),
                new BaseParams().put("idcard_name", realName).put("idcard_no", idCardNo).put("metainfo", metaInfo).getParams(),
                OCRTokenVo.class);
    }


    /**
     * 获取腾讯云刷脸参数
     */
    private void fetchTencentOcrToken() {
        String metaInfo = ZIMFacade.getMetaInfos(this);

        // Unlike the v196 request, only the name and number go in the body; the reply arrives as
        // an OCRTencentVo with encoded fields.
        presenter.postData(
                "api/v204.user_auth/get_ocr_token.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("idcard_name", realName)
                        .put("idcard_no", idCardNo)
                        .getParams(),
                OCRTencentVo.class);
    }

    /**
     * 提交支付宝刷脸认证结果
     */
    private void submitCertifyResult(String orderNo) {
        // orderNo is the ZIM token captured before verify started, and it is sent as certify_id.
        showLoading();
        presenter.postData("api/v196.user_auth/update_auth_result.html", new RequestParams().getParams(), new BaseParams().put("m", "update_auth_result").put("certify_id", orderNo).getParams(), OCRSignVo.class);
    }


    /**
     * 提交腾讯云刷脸认证结果
     */
    private void submitOcrSign(long timestamp) {
        // The same four values are sent as separate fields and again packed by EncryptedParams into
        // rand_str. Both sets must change together.
        presenter.postData("api/v204.user_auth/update_auth_result.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("nonce", ocrTencentSigned.nonce_str)
                        .put("order_no", ocrTencentSigned.order_no)
                        .put("timestamp", timestamp)
                        .put("sign", ocrTencentSigned.sign)
                        .put("rand_str", new EncryptedParams().putUserId()
                                .put("nonce", ocrTencentSigned.nonce_str)
                                .put("order_no", ocrTencentSigned.order_no)
                                .put("timestamp", timestamp)
                                .put("sign", ocrTencentSigned.sign)
                                .toEncryptedJson())
                        .getParams(),
                BaseVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        // Each branch matches a request path with contains; the v196 and v204 paths differ in
        // their version segment, so each reply reaches exactly one branch, and an unmatched url is
        // ignored.
        if (url.contains("api/v204.user_auth/update_auth_result.html")) {
            showToast(getString(R.string.s_authentication_success));
            // 21 tells the caller verification succeeded; the v196 upload branch below uses the
            // same code.
            setResult(21);
            finish();
        } else if (url.contains("api/v196.user_auth/get_ocr_token.html")) {
            OCRTokenVo ocrTokenResult = (OCRTokenVo) result;
            // An empty token ends the ZIM path with a failure toast and no SDK call.
            if (!TextUtils.isEmpty(ocrTokenResult.token)) {
                // The camera permission must be granted before ZIMFacadeBuilder.verify runs;
                // denial goes to the settings-prompt logic instead.
                PermissionRequest.with(mActivity).permission(Manifest.permission.CAMERA).onGranted(new PermissionAction() {
                    @Override
                    public void onAction(List<String> perms) {
                        final String certifyId = ocrTokenResult.token;
                        ZIMFacadeBuilder.create(mActivity)
                                .verify(ocrTokenResult.token, true, new ZIMCallback() {
                                    @Override
                                    public boolean response(ZIMResponse response) {
                                        // Only code 1000 counts as success; a null response or any
                                        // other code takes the failure branch.
                                        if (response != null && 1000 == response.code) {
                                          String resultToast = "认证成功" + response.code + "==" + response.reason;
                                            submitCertifyResult(certifyId);
                                        } else {
                                            String resultToast = "认证失败" + (response != null ? response.code + "==" + response.reason : "");
                                            showToast("认证失败");
                                            // In mode 2 the caller gets 65 and the page closes; in
                                            // other modes the user stays and can retry with the
                                            // next-step button.
                                            if (realWebViewType == 2) {
                                                setResult(65);//通知上级界面关闭
                                                finish();
                                            }
                                        }
                                        return true;
                                    }
                                });
                    }
                }).onDenied(new PermissionAction() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // An empty denied list does nothing.
                        if (permissions.size() != 0) {
                            // With app_verify 0, the settings dialog shows on every denial.
                            // Otherwise it shows only when more than AppConfig.twoDaysMillis has
                            // passed since the stored time, which defaults to 0, so the first
                            // denial shows it and a second denial soon after gets a toast instead.
                            if (WrapperApplication.getConfigs().app_verify == 0) {
                                showPermissionSettingsDialog(getString(R.string.s_camera_permission), 32);
                            } else {
                                long mlong = mmkv.decodeLong("CAMERA_STR_TIME", 0);
                                if ((System.currentTimeMillis() - mlong) > AppConfig.twoDaysMillis) {
                                    showPermissionSettingsDialog(getString(R.string.s_camera_permission), 32);
                                } else {
                                    showToast(getString(R.string.s_camera_permissions));
                                }
                                // The time is stored on every denial in this branch, so repeated
                                // denials inside the window keep moving it forward and keep
                                // getting the toast.
                                mmkv.encode("CAMERA_STR", true);
                                mmkv.encode("CAMERA_STR_TIME", System.currentTimeMillis());
                            }
                        }
                    }
                }).start();
            } else {
                showToast(getString(R.string.s_failure));
            }
        }else if (url.contains("api/v196.user_auth/update_auth_result.html")) {
            showToast(getString(R.string.s_authentication_success));
            setResult(21);
            finish();
        } else if (url.contains("api/v204.user_auth/get_ocr_token.html")) {
            // Kept as received; startFaceVerifySdk decodes it into ocrTencentSigned.
            ocrTencentResult = (OCRTencentVo) result;
            startFaceVerifySdk();
        } else if (url.contains("api/common/get_server_time.html")) {//获取时间戳成功
            // The server's timestamp, not the device clock, is sent with the signature.
            long timestamp = ((GetServerVo) result).timestamp;
            submitOcrSign(timestamp);
        } else if (url.contains("api/v204.user_auth/get_ocr_platform.html")) {//获取认证平台成功
            // A pt other than 0 or 1 leaves ocrPlatformType unchanged. It starts at 0, so an
            // unknown pt on a first try takes the ZIM path, while after an earlier pt of 1 it
            // stays on the WbCloud path.
            int pt = ((OCRPlatform) result).pt;
            if (pt == 0) {
                ocrPlatformType = 0;
            } else if (pt == 1) {
                ocrPlatformType = 1;
            }
            if (ocrPlatformType == 1) {
                fetchTencentOcrToken();
            } else if (ocrPlatformType == 0) {
                fetchIdCardOcrToken();
            }
        }
    }

    @Override
    public void onError(ApiResult error) {
        // Errors from every request in the chain go to the base handler; nothing is retried here.
        super.onError(error);
    }

    @Override
    public void onDestroy() {
        // Because the field is static, it is dismissed and cleared here so it does not keep a
        // dialog built on this activity after destroy.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();
    }



    /**
     * 腾讯云刷脸 start
     */
    public void initDefaults() {
        // startFaceVerifySdk reads these values when building the SDK bundle; with suppressToast
        // true, the result listener shows neither the success toast nor the failure toast.
        faceVerifyLanguage = "WBFaceVerifyLanguage_zh_cn"; //默认是中文
        faceColorMode = "white";
        suppressToast = true;
        showGuideEnabled = true;
        videoUploadEnabled = true;
        playVoiceEnabled = true;
        resultSyncEnabled = false;
    }


    public void startFaceVerifySdk() {
        // A fresh object on each run, so values from an earlier attempt never mix in;
        // submitOcrSign later reads nonce_str, order_no and sign from it, so this must run before
        // the result upload.
        ocrTencentSigned = new OCRTencentVo();
        // Each field goes through decodeBase64; a null or undecodable field becomes an empty
        // string and is still passed to the SDK.
        ocrTencentSigned.order_no = decodeBase64(ocrTencentResult.order_no);
        ocrTencentSigned.face_id = decodeBase64(ocrTencentResult.face_id);
        ocrTencentSigned.app_id = decodeBase64(ocrTencentResult.app_id);
        ocrTencentSigned.nonce_str = decodeBase64(ocrTencentResult.nonce_str);
        ocrTencentSigned.user_id = decodeBase64(ocrTencentResult.user_id);
        ocrTencentSigned.sign = decodeBase64(ocrTencentResult.sign);
        ocrTencentSigned.api_version = decodeBase64(ocrTencentResult.api_version);
        ocrTencentSigned.licence = decodeBase64(ocrTencentResult.licence);


        //初始化传值
        Bundle inputDate = new Bundle();

        //输入
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                ocrTencentSigned.face_id,
                ocrTencentSigned.order_no,
                ocrTencentSigned.app_id,
                ocrTencentSigned.api_version,
                ocrTencentSigned.nonce_str,
                ocrTencentSigned.user_id,
                ocrTencentSigned.sign,
                FaceVerifyStatus.Mode.GRADE,
                ocrTencentSigned.licence
        );
        // The bundle keys are the ones the SDK reads; the GRADE mode and the decoded licence
        // travel inside inputData.
        inputDate.putSerializable("inputData", inputData);

        inputDate.putString("WBFaceVerifyLanguage", faceVerifyLanguage);

        inputDate.putString("colorMode", faceColorMode);

        //是否上传刷脸视频
        inputDate.putBoolean("videoUpload", videoUploadEnabled);

        //是否播放语音
        inputDate.putBoolean("playVoice", playVoiceEnabled);

        inputDate.putString("compareType", compareType);

        //初始化刷脸
        WbCloudFaceVerifySdk.getInstance().initAdvSdk(mActivity, inputDate, new WbCloudFaceVerifyLoginListener() {
            // Login failure ends this attempt before any verify screen opens: in mode 2 the page
            // closes with 65, and a params-domain error gets its own toast text, separate from
            // other login errors.
            @Override
            public void onLoginFailed(WbFaceError error) {
                // 登录失败，请通过error的信息来排查问题
                if (realWebViewType == 2) {
                    setResult(65);//通知上级界面关闭
                    finish();
                }
                if (error != null) {
                    String failLoginResult = "登录失败！"
                            + "domain=" + error.getDomain()
                            + " ;code= " + error.getCode()
                            + " ;desc=" + error.getDesc()
                            + ";reason=" + error.getReason();

                    if (error.getDomain().equals("WBFaceErrorDomainParams")) { //传入参数有误
                        showToast("传入参数有误！" + error.getDesc());
                    } else {
                        showToast("登录刷脸sdk失败！" + error.getDesc());
                    }
                }
            }

            @Override
            public void onLoginSuccess() {
                // 登陆成功 拉起刷脸页面
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mActivity, new WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        // A null result skips both the success and failure handling, but the SDK
                        // is still released below.
                        if (result != null) {
                            if (result.isSuccess()) {
                                // Success starts the upload half of the chain: fetch the server
                                // time, then submitOcrSign posts the signed values with it.
                                fetchServerTime();
                                String successResult = "刷脸成功! "
                                        + "Sign=" + result.getSign()
                                        + "; liveRate=" + result.getLiveRate()
                                        + "; similarity=" + result.getSimilarity()
                                        + "userImageString=" + result.getUserImageString();

                                if (!suppressToast) {
                                    showToast("刷脸成功");
                                }
                            } else {
                                // A failed face check only toasts, and only when suppressToast is
                                // false; unlike login failure, it does not close the page in mode
                                // 2.
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    //错误处理
                                    String faceError = "刷脸失败！"
                                            + "domain=" + error.getDomain()
                                            + " ;code= " + error.getCode()
                                            + " ;desc=" + error.getDesc()
                                            + ";reason=" + error.getReason();

                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        String similaritResult =
                                                "对比失败，"

                                        + "liveRate=" + result.getLiveRate()
                                        + "; similarity=" + result.getSimilarity();

                                    }

                                    if (!suppressToast) {
                                        showToast("刷脸失败" + error.getDesc());
                                    }
                                }

                            }


                        }


                        compareType.equals("idCard");
                        // Release runs after every finish, success or not, so a retry goes through
                        // fetchTencentOcrToken and initAdvSdk again.
                        WbCloudFaceVerifySdk.getInstance().release();
                    }
                });
            }
        });

    }

    /**
     * 腾讯云刷脸 end
     */

    private void showPermissionSettingsDialog(String msg, final int requestCode) {
        // Any earlier dialog is cancelled first, so the static field refers to only one dialog at
        // a time.
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(mActivity)
                .setMessage(msg).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page, where the user can grant the
                        // camera permission by hand.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        alertDialog.cancel();
                    }
                }).setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.cancel();
                                // Only request code 33 also closes the page; the camera-denial
                                // path passes 32, so Cancel there just closes the dialog.
                                if (requestCode == 33) {
                                    finish();
                                }
                            }
                        }).create();
        // While finishing, the dialog is built but not shown; it stays in alertDialog until
        // onDestroy clears it.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }


    /**
     * Switches inputMode and shows the matching panel: manual entry shows llEdit, shooting shows
     * llPictures, and cancel only dismisses.
     */
    private void showSelectTypeDialog() {

        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_input_id:
                                inputMode = INPUT_MODE_ID;//手动录入
                                llEdit.setVisibility(View.VISIBLE);
                                llPictures.setVisibility(View.GONE);
                                dismiss();
                                break;
                            case R.id.tv_input_shooting:
                                inputMode = INPUT_MODE_SHOOTING;//拍照录入
                                llEdit.setVisibility(View.GONE);
                                llPictures.setVisibility(View.VISIBLE);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_input_id, R.id.tv_input_shooting, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Tapping outside closes the sheet and leaves inputMode unchanged.
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_sel_real_type;
            }
        }.show();
    }

    // 跳过前20个字符后做Base64解码，失败时返回空串
    private String decodeBase64(String input) {
        // substring(20) on a null input or one shorter than 20 characters throws inside the try,
        // and so does malformed Base64; an input of exactly 20 characters decodes to an empty
        // string. Decoded bytes become text in the platform default charset.
        String result = "";
        try {
            result = new String(Base64.decode(input.substring(20), Base64.DEFAULT));
        } catch (Exception e) {

        }
        return result;
    }

}
