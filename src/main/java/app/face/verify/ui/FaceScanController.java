/*
 * Drives one face-verification screen: it builds the camera preview inside a fragment's
 * containers, runs a timed scan through the shared FaceCaptureManager singleton, and turns each
 * outcome into an error code that ends the activity. Worker code reaches the UI through
 * uiControlHandler messages, so tips, retries, photinus color steps and errors all run on the
 * handler's thread. After capture completes, the face image and videos are queued in numbered
 * OssUploader slots and uploaded, and the same slot indexes are read back to name the files in the
 * ValidateParams sent through ZimClient. Message boxes pause the countdown and work state, and
 * lifecycle callbacks pause, retry or close the scan.
 */
package app.face.verify.ui;

import app.oss.FaceCaptureManager;
import pelsafen.verify.camera.CameraHelper;
import app.oss.VerifyConfig.ErrorCodes;
import app.oss.upload.callback.OssUploader;
import sdk.util.ui.timer.CountdownTimer;
import sdk.util.ui.timer.MediaUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dtf.face.api.IDTFragment;
import com.dtf.face.api.IDTFragmentCallBack;
import com.dtf.face.camera.CameraSurfaceView;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.log.RecordLevel;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.network.model.ValidateParams;
import com.dtf.face.verify.R;
import com.dtf.pelsafen.base.face.PelsafenFaceAttr;
import com.dtf.pelsafen.base.face.PelsafenFaceService;

import faceverify.FaceCaptureUtils;
import faceverify.TextBuilder;
import faceverify.FaceWorkState;
import faceverify.ScanFrameCache;
import faceverify.PreviewSettings;
import faceverify.ClientConfig;
import faceverify.ZimClient;
import faceverify.ZimValidateCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * All state lives in public fields. The fragment and activity arrive through onCreate and
 * onViewAttach and must be set before any other method runs, since most paths call mBizFragment or
 * mActivity without a null check.
 */
public class FaceScanController implements FragmentLifecycleHandler {

    /**
     * Reset when the capture presenter initialises, so the "faceScanCost" log covers scanning
     * only. activityStartTime is set once per instance and feeds the "destroyPelsafenActivity" log.
     */
    public long                     faceScanStartTime     = System.currentTimeMillis();
    public long                     activityStartTime     = System.currentTimeMillis();

    /**
     * Used for string lookup, view construction and finish(); replaced on every onCreate and
     * onViewAttach.
     */
    public Activity                 mActivity;
    public IDTFragment mBizFragment;
    /**
     * Set in onViewAttach and created on demand by onBackPressed, so the back key and the
     * fragment's close button share one exit dialog flow.
     */
    public IDTFragment.ICloseCallBack closeCallBack;

    public static final String CODE_SPLIT_SIGN           = "~_~";        // 错误码分隔符，用于携带错误信息

    /**
     * Values for pageStatus: onPause sets PAUSE only when scanning was interrupted, onStop sets
     * STOP, and a retry or onCreate sets INIT again.
     */
    public static int STATUS_INIT                        = 0;
    public static int STATUS_PAUSE                       = 1;
    public static int STATUS_STOP                        = 2;

    // 提示码：开始炫彩（photinus）
    public static final int TG_TIPS_DO_PHOTIUS              = 100;

    /**
     * Read by onResume (STOP ends the page with ERROR_CODE_1008), by cleanAndRetryFaceScan (PAUSE
     * restarts the stopped camera preview) and by the timeout dialog to pick its title.
     */
    public int                      pageStatus            = STATUS_INIT;
    /**
     * Counts retries the user accepted; reset to 0 after a successful init and compared against
     * the retry limit in checkRetryCount.
     */
    public int                      faceScanRetryCnt      = 0;
    /**
     * Last UI action posted with message 914. Starting at -1 means the first tip that maps to an
     * action of 0 or more differs from it and gets posted, while a tip of 0 maps to -1 and is
     * skipped.
     */
    public int                      currentShowAction     = -1;

    /**
     * Sits above the camera surface in the same container; hidden while the preview runs and shown
     * with a blurred avatar when the photinus phase ends (message 913).
     */
    public ImageView mAvatarView;
    public CameraSurfaceView        mCameraSurfaceView;
    public FrameLayout              mCameraContainer;

    /**
     * Full-size view whose background is recolored by message 912; created once by
     * initPhotinusView.
     */
    public View                     mPhotinusView;
    public FrameLayout              mPhotinusContianer;

    /**
     * Replaced by each retryFaceScan call; paused by message boxes and by message 913, cancelled
     * on completion, on pause and on destroy.
     */
    public CountdownTimer mCountDown;

    // UI 消息：901 相机尺寸变化，902 采集完成，903 错误码，904 人脸提示，
    // 910 重试，911 开始炫彩，912 炫彩颜色，913 炫彩结束，914 更新动作
    public final Handler            uiControlHandler      = new Handler(new Handler.Callback() {
                                                               @Override
                                                               public boolean handleMessage(Message msg) {
                                                                   // The handler's one-argument constructor binds it to
                                                                   // the looper of the thread that built this
                                                                   // controller, so every case runs there; the
                                                                   // countdown callbacks re-post here when called off
                                                                   // the main looper.
                                                                   switch (msg.what) {
                                                                       case 903:
                                                                           // msg.obj carries the code string, possibly with
                                                                           // CODE_SPLIT_SIGN and a message appended by
                                                                           // sendErrorCode.
                                                                           onErrorCode((String) msg.obj);
                                                                           break;
                                                                       case 902:
                                                                           onFaceComplete();
                                                                           break;
                                                                       case 901:
                                                                           // arg1 and arg2 are ints widened to the double
                                                                           // parameters of onCameraSizeChanged.
                                                                           onCameraSizeChanged(msg.arg1, msg.arg2);
                                                                           break;
                                                                       case 904:
                                                                           showFaceTips(msg.arg1, msg.arg2,
                                                                                                      msg.peekData());
                                                                           break;
                                                                       case 910:
                                                                           retryFaceScan();
                                                                           break;
                                                                       case 911:
                                                                           startPhotinus();
                                                                           break;
                                                                       case 912:
                                                                           onChangePhotinusColor(msg.arg1);
                                                                           break;
                                                                       case 913:
                                                                           // Message 913 ends the color phase: the countdown is
                                                                           // paused rather than cancelled, the blurred avatar
                                                                           // covers the preview, and the fragment is told
                                                                           // verification has begun.
                                                                           if (mCountDown != null) {
                                                                               mCountDown.pause();
                                                                           }
                                                                           showAvatar(true);
                                                                           mBizFragment.onPhotinusEnd();
                                                                           mBizFragment.onVerifyBegin();
                                                                           break;
                                                                       case 914: {
                                                                           // The service call may throw; the exception is
                                                                           // dropped so currentShowAction is still updated.
                                                                           PelsafenFaceService service = FaceCaptureManager.instance.faceService;
                                                                           if (service != null) {
                                                                               try {
                                                                                   service.setUiShowAction(msg.arg1);
                                                                               } catch (Exception e) {
                                                                                   // ignored
                                                                               }
                                                                           }
                                                                           currentShowAction = msg.arg1;

                                                                           break;
                                                                       }
                                                                       default:
                                                                           break;
                                                                   }
                                                                   // Every message is reported as handled, unknown
                                                                   // codes included.
                                                                   return true;
                                                               }
                                                           });

    /**
     * Work state captured when a message box pauses the scan and written back when the box closes.
     */
    public FaceWorkState           prevWorkState         = null;

    /**
     * Queues up to four uploads in fixed slots (0 face JPEG, 1 color JSON, 2 color video, 5
     * verification video) that generateVerifyContent later reads back by the same indexes. Nothing
     * is sent here; uploadOss starts the transfer afterwards. If either photinus file can't be
     * read, usePhotinus is switched off so no photinus names go into the validate request.
     */
    public void generateOSSContent(byte[] OSSBytes, OSSConfig ossConfig) {
        // OSS上传三部分内容： 1、人脸大图；2；photinus 视频、录制文件；3：sdk内部处理视频
        OssUploader.getInstance().putObject(0, ossConfig.BucketName, ossConfig.FileNamePrefix + "_0.jpeg", OSSBytes);

        FaceCaptureManager manager = FaceCaptureManager.instance;
        // Serves first as the color-video extension and is then reused for the verification video,
        // where a zip signature replaces it; the color video therefore always gets mp4.
        String photinusExt = "mp4";
        if (manager.usePhotinus) {
            byte[] colorInfo = MediaUtils.readFileBytes(manager.photinusRecordPath);
            byte[] colorVideo = MediaUtils.readFileBytes(manager.photinusVideoPath);
            if (colorInfo == null || colorVideo == null) {
                manager.usePhotinus = false;
            } else {
                OssUploader.getInstance().putObject(1, ossConfig.BucketName,
                                                    MediaUtils.generateFileName(ossConfig.FileNamePrefix, "colorinfo", "json"), colorInfo);
                OssUploader.getInstance().putObject(2, ossConfig.BucketName,
                                                    MediaUtils.generateFileName(ossConfig.FileNamePrefix, "colorvideo", photinusExt), colorVideo);
            }
        }

        // 上传活体视频
        String videoPath = manager.videoPath;
        // The verification video is queued only when recording is on and a path is set.
        if (manager.recordingEnabled && videoPath != null && !TextUtils.isEmpty(videoPath)) {
            byte[] videoBytes = MediaUtils.readFileBytes(videoPath);
            // "PK" 开头为 zip 文件
            if (videoBytes != null && videoBytes.length > 2 && videoBytes[0] == 80 && videoBytes[1] == 75) {
                photinusExt = "zip";
            }
            // Files of two bytes or fewer are not queued, so slot 5 stays unfilled.
            if (videoBytes != null && videoBytes.length > 2) {
                OssUploader.getInstance().putObject(5, ossConfig.BucketName,
                                                    MediaUtils.generateFileName(ossConfig.FileNamePrefix, "verifyvideo", photinusExt), videoBytes);
            }
        }
    }

    /**
     * Builds the validate request from the shared FaceCaptureManager state after uploads. Object
     * names come from OssUploader's slots, so it must run after generateOSSContent queued them and
     * before OssUploader.release clears the uploader. Fields that don't apply stay as empty
     * strings rather than null.
     */
    public ValidateParams generateVerifyContent() {
        String zimId = null;
        Bitmap faceImage = null;
        String ossVerifyVideoFile = "";
        String ossVerifyVideoMd5 = "";
        String ossFaceFile = "";
        String ossPhotinusMetaFile = "";
        String ossPhotinusVideoFile = "";
        // Becomes "/bucket/" when an OSS config exists; a bucket named "b1" gives "/b1/", which is
        // prefixed to the photinus names below.
        String ossPrefix = "/";

        FaceCaptureManager manager = FaceCaptureManager.instance;

        zimId = manager.bizToken;

        PelsafenFaceAttr faceAttr = manager.faceAttr;

        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "startNetVerify", "status", "start net verify");
        // The MD5 and slot-5 name are taken only when recording is on and a path exists; with
        // recording on but no path both stay empty and a failure event is logged.
        if (manager.recordingEnabled) {
            if (!TextUtils.isEmpty(manager.videoPath)) {
                ossVerifyVideoMd5 = MediaUtils.fileMd5(manager.videoPath);
                ossVerifyVideoFile = OssUploader.getInstance().getObjectName(5);
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "makeVideo", "status", "true");
            } else {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "makeVideo", "status", "false");
            }
        }

        if (manager.ossConfig != null) {
            ossPrefix = TextBuilder.newBuilder("/").append(manager.ossConfig.BucketName).append("/").toString();
        }

        // The face file name is passed without the bucket prefix, unlike the photinus names.
        ossFaceFile = OssUploader.getInstance().getObjectName(0);
        // usePhotinus may have been cleared by generateOSSContent when the color files were
        // unreadable, leaving both photinus fields empty.
        if (manager.usePhotinus) {
            ossPhotinusMetaFile = TextBuilder.newBuilder(ossPrefix).append(OssUploader.getInstance().getObjectName(1)).toString();
            ossPhotinusVideoFile = TextBuilder.newBuilder(ossPrefix).append(OssUploader.getInstance().getObjectName(2)).toString();
        }

        OCRInfo ocrInfo = manager.ocrInfo;

        ValidateParams params = new ValidateParams();

        // The public key is read from a bundled asset on every call, and protocol content is null
        // when no face data result exists.
        ValidateParams builder = params.setZimId(zimId)
                                       .setContext(manager.context)
                                       .setPubKey(MediaUtils.readAssetText(manager.context, "bid-log-key-public.key"))
                                       .setMetaInfo(manager.metaInfo)
                                       .setProtocolContent(manager.faceDataResult != null ? manager.faceDataResult.protocol : null)
                                       .setOssVerifyVideo(ossVerifyVideoFile)
                                       .setOssVerifyVideoMd5(ossVerifyVideoMd5)
                                       .setOssFaceFile(ossFaceFile)
                                       .setOssPhotinusMetaFile(ossPhotinusMetaFile)
                                       .setOssPhotinusVideoFile(ossPhotinusVideoFile);

        // Empty or undecodable bytes leave faceImage null, since BitmapFactory returns null when
        // decoding fails.
        byte[] imageBytes = manager.getResultBytes();
        if (imageBytes != null && imageBytes.length != 0) {
            faceImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }

        // setFaceImage is called with the decoded Bitmap and again with the raw bytes, two
        // overloads of the same setter.
        builder.setFaceImage(faceImage)
               .setFaceImage(manager.getResultBytes())
               .setFaceAttr(faceAttr)
               .setOcrInfo(ocrInfo)
               .setOcrFrontBitmap(manager.ocrFrontBitmap)
               .setVerifyContent(manager.frontImage)
               .setVerifyContentSig(manager.backImage)
               .setFaceInfo(manager.extraInfo);

        return params;
    }

    /**
     * Decides whether a timeout or pause may offer a retry. It returns false with no dialog once
     * capture completed or photinus is running, and false with a time-out box when the limit is
     * reached; that box's OK ends with ERROR_CODE_1006. With the default limit 4, counts 0 to 3
     * return true and count 4 shows the box; a configured retryLimit of 0 makes the first timeout
     * final.
     */
    public boolean checkRetryCount() {
        FaceWorkState workState = FaceCaptureManager.instance.state;
        boolean bContinue = (FaceWorkState.FACE_COMPLETED != workState && FaceWorkState.PHOTINUS != workState);
        if (bContinue) {
            ClientConfig config = FaceCaptureManager.instance.getClientConfig();
            // Fallback when no client config or collection settings exist.
            int retryLimitTime = 4;
            if (config != null && config.getColl() != null) {
                retryLimitTime = config.getColl().retryLimit;
            }

            if (faceScanRetryCnt >= retryLimitTime) {
                showMessageBox(getString(R.string.dtf_message_box_title_retry_face_scan_time_out),
                                          getString(R.string.dtf_message_box_message_retry_face_scan_time_out),
                                          getString(R.string.dtf_message_box_message_btn_retry_ok_time_out),
                                          null, new IDTFragmentCallBack.MessageBoxCallBack() {
                                        @Override
                                        public void onOK() {
                                            RecordService.getInstance()
                                                    .recordEvent(RecordLevel.LOG_INFO, "faceScan", "status",
                                                                        "time out, not success");
                                            sendErrorCode(ErrorCodes.ERROR_CODE_1006);
                                        }

                                        // Cancel adds nothing; showMessageBox's wrapper still
                                        // resumes the paused scan.
                                        @Override
                                        public void onCancel() {
                                            // empty
                                        }
                                    });
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs when the user accepts a retry. The counter is logged before it is incremented, so the
     * first retry logs 0 and the service and fragment then receive 1. Clearing the frame cache
     * before service.retry drops frames from the failed attempt, and message 910 then starts a
     * fresh countdown.
     */
    private void cleanAndRetryFaceScan(){
        // onPause stopped the raw camera preview, so it is restarted here before scanning resumes.
        if (pageStatus == STATUS_PAUSE && mCameraSurfaceView != null) {
            CameraHelper camera = mCameraSurfaceView.getCameraInterface();
            if (camera != null) {
                camera.getCamera().startPreview();
            }
        }

        pageStatus = STATUS_INIT;
        FaceCaptureUtils.resetMonitorSeq();
        RecordService.getInstance()
                .recordEvent(RecordLevel.LOG_INFO, "faceScan", "status",
                        TextBuilder.newBuilder("time out, user retry:").append(faceScanRetryCnt).append(
                                ScanFrameCache.instance.getSummary()).toString());
        faceScanRetryCnt++;
        ScanFrameCache.instance.clearFrames();
        ScanFrameCache.instance.clearAttrs();
        PelsafenFaceService service = FaceCaptureManager.instance.faceService;
        if (service != null) {
            // Service failures on retry are ignored so the fragment and the new countdown still
            // proceed.
            try {
                service.retry(faceScanRetryCnt);
            } catch (Exception ex) {
                // ignored
            }
        }
        mBizFragment.onRetry(faceScanRetryCnt);
        uiControlHandler.sendEmptyMessage(910);
    }

    /**
     * Maps the UI show action to a title: 0 gives the common tip only when a face action is
     * active, 1 the common tip, 2 and 3 the left and right yaw prompts, and anything else, such as
     * 5, an empty string.
     */
    public String getActionTitle(int faceAction, int uiShowAction) {
        switch (uiShowAction) {
            case 0:
                return faceAction != 0 ? getString(R.string.dtf_face_comm_tips_text) : "";
            case 1:
                return getString(R.string.dtf_face_comm_tips_text);
            case 2:
                return getString(R.string.dtf_static_message_left_yaw_liveness);
            case 3:
                return getString(R.string.dtf_static_message_right_yaw_liveness);
            default:
                return "";
        }
    }

    /**
     * Translates a face action code into a UI action and posts message 914 only on change. Codes
     * 11, 14, 15 and 17 map to 1, 2, 3 and 5; 0 keeps the current action; every other code maps to
     * 0. With currentShowAction at 0, tip 14 sets it to 2 and posts 914 with arg1 2 after 100 ms;
     * another 14 right after does nothing, and a change back to 0 posts with no delay.
     */
    private void updateUiShowAction(final int faceAction) {
        int uiAction;
        switch (faceAction) {
            case 11:
                uiAction = 1;
                break;
            case 14:
                uiAction = 2;
                break;
            case 15:
                uiAction = 3;
                break;
            case 17:
                uiAction = 5;
                break;
            case 0:
                uiAction = currentShowAction;
                break;
            default:
                uiAction = 0;
                break;

        }
        if (currentShowAction == uiAction) {
            return;
        } else {
            // Set before posting so repeats are filtered at once, not only after the delayed
            // message runs.
            currentShowAction = uiAction;
            // Dropping a pending 914 keeps only the latest action when changes arrive within the
            // delay.
            uiControlHandler.removeMessages(914);
            Message message = Message.obtain(uiControlHandler);
            message.what = 914;
            message.arg1 = currentShowAction;
            uiControlHandler.sendMessageDelayed(message, currentShowAction == 0 ? 0 : 100);
        }
    }

    /**
     * Maps a tip code to its prompt string; 5 and 6 share the pitch prompt, while 13 and unlisted
     * codes give an empty string.
     */
    public String getPromptTitle(int code) {
        String tips = "";
        switch (code) {
            case 1:
                tips = getString(R.string.dtf_no_face);
                break;
            case 2:
                tips = getString(R.string.dtf_distance_too_far);
                break;
            case 3:
                tips = getString(R.string.dtf_distance_too_close);
                break;
            case 4:
                tips = getString(R.string.dtf_face_not_in_center);
                break;
            case 5:
            case 6:
                tips = getString(R.string.dtf_bad_pitch);
                break;
            case 7:
                tips = getString(R.string.dtf_is_moving);
                break;
            case 8:
                tips = getString(R.string.dtf_bad_brightness);
                break;
            case 9:
                tips = getString(R.string.dtf_bad_quality);
                break;
            case 10:
                tips = getString(R.string.dtf_bad_eye_openness);
                break;
            case 11:
                tips = getString(R.string.dtf_blink_openness);
                break;
            case 12:
                tips = getString(R.string.dtf_stack_time);
                break;
            case 14:
                tips = getString(R.string.dtf_left_yaw_guide);
                break;
            case 15:
                tips = getString(R.string.dtf_right_yaw_guide);
                break;
            case TG_TIPS_DO_PHOTIUS:
                tips = getString(R.string.dtf_topText_do_photinus);
            default:
                break;
        }

        return tips;
    }

    /**
     * Runs for message 912; the fragment is notified even when no color view exists.
     */
    public void onChangePhotinusColor(int color) {
        if (mPhotinusView != null) {
            mPhotinusView.setBackgroundColor(color);
        }
        mBizFragment.onPhotinusColorUpdate(color);
    }

    /**
     * Entry point from onViewAttach. The camera view is built and the preview opened before
     * FaceCaptureManager.init, which takes the UI handler and the camera interface. A missing
     * camera view or a failed init ends with ERROR_CODE_1001; success resets the retry count and
     * scan start time, then starts the first countdown directly rather than through message 910.
     */
    public void initPelsafen() {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "start preview");
        FaceCaptureUtils.recordMonitorPoint(0xff4d5fd5, null);
        FaceCaptureManager captureManager = FaceCaptureManager.instance;
        if (captureManager != null) {
            initCameraView();
            startPreview();
            // Short-circuit: when no camera view exists, init is never called.
            if (mCameraSurfaceView == null || !captureManager.init(mActivity, uiControlHandler, mCameraSurfaceView.getCameraInterface())) {
                RecordService.getInstance()
                        .recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "init pelsafen presenter fail");
                sendErrorCode(ErrorCodes.ERROR_CODE_1001);
            } else {
                RecordService.getInstance()
                        .recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "faceScan init Success");
                faceScanRetryCnt = 0;
                faceScanStartTime = System.currentTimeMillis();

                retryFaceScan();
            }
        }
    }

    /**
     * Creates a new countdown for one scan attempt, using scanSeconds from the client config when
     * above 0 and 20 otherwise. Each callback checks the looper and, when off the main one,
     * re-posts itself to uiControlHandler and returns before touching UI. On completion a retry
     * dialog appears only if checkRetryCount allows; OK retries and cancel ends with
     * ERROR_CODE_1005.
     */
    public void retryFaceScan() {
        int templeteSeconds = 20;
        ClientConfig config = FaceCaptureManager.instance.getClientConfig();
        if (config != null && config.getColl() != null) {
            int timeout = config.getColl().scanSeconds;
            if (timeout > 0) {
                templeteSeconds = timeout;
            }
        }

        // Captured for the per-tick callback, which reports each tick against this total.
        final int totalSeconds = templeteSeconds;
        mCountDown = CountdownTimer.createWithSeconds(templeteSeconds, new CountdownTimer.CountdownCallback() {
            @Override
            public void onCountdownCompleted() {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    uiControlHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCountdownCompleted();
                        }
                    });
                    return;
                }
                if (checkRetryCount()) {
                    int titleTemplate = R.string.dtf_message_box_title_retry_face_scan;
                    // Any status other than INIT, such as PAUSE after the page was interrupted,
                    // switches to the operation-fail title.
                    if (pageStatus != STATUS_INIT) {
                        titleTemplate = R.string.dtf_message_box_title_operation_fail;
                    }
                    showMessageBox(getString(titleTemplate),
                                              getString(R.string.dtf_message_box_message_retry_face_scan),
                                              getString(R.string.dtf_message_box_btn_retry_ok), null,
                                              new IDTFragmentCallBack.MessageBoxCallBack() {
                                                  @Override
                                                  public void onOK() {
                                                      cleanAndRetryFaceScan();
                                                  }

                                                  @Override
                                                  public void onCancel() {
                                                      RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO,
                                                                                                 "faceScan", "status",
                                                                                                 "time out, user back");
                                                      sendErrorCode(ErrorCodes.ERROR_CODE_1005);

                                                  }
                                              });
                }
            }

            @Override
            public void onCountDownUpdate(final int i) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    uiControlHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCountDownUpdate(i);
                        }
                    });
                    return;
                }
                mBizFragment.onTimeChanged(i, totalSeconds);
            }
        });
    }

    /**
     * Handles message 904: t is the tip code and x the UI show action. Both titles go to the
     * fragment before the show action is updated; the bundle is not read.
     */
    public void showFaceTips(int t, int x, Bundle bundle) {
        String promptTitle = getPromptTitle(t);
        String actionTitle = getActionTitle(t, x);

        mBizFragment.onFaceTipsUpdateFace(actionTitle, promptTitle);
        updateUiShowAction(t);
    }

    /**
     * Shows at most one box at a time: if one is already up it returns false and the caller's
     * callbacks never run. A shown box pauses the countdown and work state, and either button
     * resumes them before forwarding, so a caller callback that ends the page runs after the
     * resume.
     */
    public boolean showMessageBox(String title, String message,
                                  String btnOk, String btnCancle,
                                  final IDTFragmentCallBack.MessageBoxCallBack callback) {

        if (mBizFragment.hasShowMessageBox()) {
            return false;
        }
        boolean showed = mBizFragment.onMessageBoxShow(title, message, btnOk, btnCancle, new IDTFragmentCallBack.MessageBoxCallBack() {
            @Override
            public void onOK() {
                pauseFaceScanProcess(false);

                if (callback != null) {
                    callback.onOK();
                }
            }

            @Override
            public void onCancel() {
                pauseFaceScanProcess(false);

                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        // Pausing only after the fragment reports the box shown keeps the scan running when it
        // couldn't be shown.
        if (showed) {
            pauseFaceScanProcess(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * isStop pauses the timer and puts the manager into FaceWorkState.PAUSE. false resumes the
     * timer and restores prevWorkState.
     */
    private void pauseFaceScanProcess(boolean isStop) {
        // A second pause must not overwrite prevWorkState with FaceWorkState.PAUSE, or resuming
        // would leave the scan paused.
        if (isStop && FaceCaptureManager.instance.state == FaceWorkState.PAUSE) {
            // 已经暂停，再次暂停无效
            if (mCountDown != null) {
                mCountDown.pause();
            }
            return;
        }

        // Pause keeps the state that preceded PAUSE and resume writes it back, so a scan paused in
        // FACE_COMPLETED returns to FACE_COMPLETED.
        if (isStop) {
            if (mCountDown != null) {
                mCountDown.pause();
            }
            prevWorkState = FaceCaptureManager.instance.swapState(FaceWorkState.PAUSE);
        } else {
            if (mCountDown != null) {
                mCountDown.resume();
            }
            FaceCaptureManager.instance.swapState(prevWorkState);
        }
    }

    /**
     * Final step of every outcome: logs the code, hands code and message to FaceCaptureManager,
     * then finishes the activity.
     */
    private void sendResponseAndFinish(String errorCode, String message) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "PelsafenActivityClose", "errCode", errorCode);

        FaceCaptureManager.instance.sendErrorCode(errorCode, message);
        mActivity.finish();
    }

    public void sendErrorCode(String errorCode) {
        sendErrorCode(errorCode, null);
    }

    // 通过 UI 线程处理错误码，错误信息以 CODE_SPLIT_SIGN 拼接在后
    public void sendErrorCode(String errorCode, String message) {
        // Posting instead of calling onErrorCode directly lets worker threads and upload callbacks
        // report codes, which are then handled in order on the handler's thread.
        Message msg = Message.obtain();
        msg.what = 903;
        // Code "C1" with message "m" becomes "C1~_~m"; a null message sends the bare code.
        msg.obj = message != null ? errorCode + CODE_SPLIT_SIGN + message : errorCode;
        uiControlHandler.sendMessage(msg);
    }

    /**
     * Handles every final outcome, including the success code sent after validation. It splits
     * code and message, falls back to ERROR_CODE_1000 for an empty code, tells the fragment
     * verification ended, then finishes at once or through a grouped error box.
     */
    private void onErrorCode(String codeData) {
        String errCode = "", errMsg = "";
        if (codeData.contains(CODE_SPLIT_SIGN)) {
            // split takes a regular expression, and "~_~" has no special characters so it matches
            // literally; the -1 limit keeps a trailing empty message, so "C1~_~" yields ["C1", ""]
            // and arr[1] exists.
            String[] arr = codeData.split(CODE_SPLIT_SIGN, -1);
            errCode = arr[0];
            errMsg = arr[1];
        } else {
            errCode = codeData;
        }
        if (TextUtils.isEmpty(errCode)) {
            errCode = ErrorCodes.ERROR_CODE_1000;
        }

        // The fragment hears that verification ended before any dialog, so its UI stops even while
        // the box is open.
        mBizFragment.onVerifyEnd();

        // Code "3003" always skips the dialog, even when showErrorDialog is on.
        boolean errorNoRetry = errCode.equals("3003");
        // 显示错误码
        if (!FaceCaptureManager.instance.showErrorDialog || errorNoRetry) {
            sendResponseAndFinish(errCode, errMsg);
        } else {
            final String finalErrCode = errCode;
            // On the dialog path the message is replaced by "". The activity finishes directly
            // when no dialog is shown for the code.
            if (!showErrorMsgBox(finalErrCode, new IDTFragmentCallBack.MessageBoxCallBack() {
                @Override
                public void onOK() {
                    sendResponseAndFinish(finalErrCode, "");
                }

                @Override
                public void onCancel() {
                }
            })) {
                sendResponseAndFinish(finalErrCode, "");
            }
        }
    }

    /**
     * Case-insensitive grouping into network, system and not-supported boxes. It returns false
     * when the code matches no group or its box can't be shown.
     */
    public boolean showErrorMsgBox(String errCode, final IDTFragmentCallBack.MessageBoxCallBack callBack) {
        if (errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1025) ||
                    errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1028) ||
                    errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1026) ||
                    errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1027) ||
                    errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1011) ||
                    errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1012)) {
            return showMessageBox(getString(R.string.dtf_message_box_title_network),
                                      getString(R.string.dtf_message_box_message_network),
                                      getString(R.string.dtf_message_box_btn_ok_tip),
                                      null, callBack);

        } else if (errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1001) ||
                           errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1013) ||
                           errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1023)) {
            return showMessageBox(getString(R.string.dtf_message_box_title_sys_error),
                                      getString(R.string.dtf_message_box_message_sys_error),
                                      getString(R.string.dtf_message_box_btn_ok_tip),
                                      null, callBack);
        } else if (errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1002) ||
                           errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1020) ||
                           errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1021) ||
                           errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1018) ||
                           errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1004) ||
                           errCode.equalsIgnoreCase(ErrorCodes.ERROR_CODE_1003)) {
            return showMessageBox(getString(R.string.dtf_message_box_title_not_support),
                                      getString(R.string.dtf_message_box_message_not_support),
                                      getString(R.string.dtf_message_box_btn_ok_tip),
                                      null, callBack);
        } else {
            return false;
        }
    }

    /**
     * false hides the view; true shows it with FaceCaptureManager.avatarBitmap shrunk to one sixth
     * and blurred. A 720x1280 avatar becomes 120x213 before blurring.
     */
    private void showAvatar(boolean shown) {
        if (mAvatarView == null) {
            return;
        }
        if (!shown) {
            mAvatarView.setVisibility(View.GONE);
            return;
        }
        mAvatarView.setVisibility(View.VISIBLE);
        Bitmap bitmap = FaceCaptureManager.instance.avatarBitmap;
        Bitmap scaleBitmap = null;
        if (bitmap != null) {
            try {
                float scaleWidth = 0.166666666f;
                float scaleHeight = 0.166666666f;

                // The size is truncated to int, and the canvas scale draws the whole avatar into
                // the smaller bitmap with filtering.
                scaleBitmap = Bitmap.createBitmap((int) (bitmap.getWidth() / 6.0f), (int) (bitmap.getHeight() / 6.0f), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(scaleBitmap);
                Paint paint = new Paint();
                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                canvas.scale(scaleWidth, scaleHeight);
                canvas.drawBitmap(bitmap, 0, 0, paint);

                scaleBitmap = FaceCaptureUtils.blur(scaleBitmap, 1, true);
            } catch (OutOfMemoryError e) {
                // keep whatever has been produced so far
            }
        }

        // If creating the small bitmap ran out of memory, scaleBitmap is still null and the view
        // keeps its previous image; if blurring failed, the unblurred small bitmap is shown.
        if (scaleBitmap != null) {
            mAvatarView.setImageBitmap(scaleBitmap);
        }
    }

    /**
     * Ignored until the camera view exists; once the preview size is known the surface's
     * background is set transparent.
     */
    public void onCameraSizeChanged(double width, double height) {
        if (mCameraSurfaceView != null) {
            mBizFragment.onCameraSizeChanged(width, height);
            mCameraSurfaceView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Handles message 902. The logged cost runs from the last successful init, so retries are
     * included: init at t and completion at t+35000 logs "35000". Preview stops and the countdown
     * is cancelled before uploading, so no timeout dialog can appear during upload and
     * verification.
     */
    private void onFaceComplete() {
        long ts = System.currentTimeMillis() - faceScanStartTime;
        RecordService.getInstance()
                .recordEvent(RecordLevel.LOG_INFO, "faceScanCost", "cost", String.valueOf(ts));
        RecordService.getInstance()
                .recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "face completed");

        stopPreview();

        if (mCountDown != null) {
            mCountDown.cancel();
        }

        RecordService.getInstance()
                .recordEvent(RecordLevel.LOG_INFO, "uploadFaceImage", "status", "start upload face image");
        FaceCaptureManager.instance.onFaceCompleted();

        uploadOss();
    }

    /**
     * Called with ossErrorRetry true when some uploads failed. Builds the request, then maps each
     * validation callback to a code through sendErrorCode: success gives ERROR_CODE_5120, a
     * string-code error records a network error and gives ERROR_CODE_1027, a server error passes
     * its code through, and a failed comparison gives VERIFY_ERROR_PREFIX plus the return code.
     */
    public void onFilesUploadSuccess(final boolean ossErrorRetry) {
        ValidateParams validateParams = generateVerifyContent();

        ZimValidateCallback zimValidateCallback = new ZimValidateCallback() {
            @Override
            public void onSuccess() {
                RecordService.getInstance()
                        .recordEvent(RecordLevel.LOG_INFO, "netVerifyRes", "status", "success", "verify", "success");
                sendErrorCode(ErrorCodes.ERROR_CODE_5120);
            }

            public void onError(int errCode, final String errMsg) {
                // The int code is turned into a string and the message travels after
                // CODE_SPLIT_SIGN.
                sendErrorCode("" + errCode, errMsg);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                RecordService.getInstance()
                        .recordEvent(RecordLevel.LOG_ERROR, "netVerifyRes", "status", "fail", "msg",
                                            TextBuilder.newBuilder("Face Compare onError, ").append("code=")
                                                    .append(errCode).append(" errMsg=").append(errMsg).toString());
                ZimClient.instance.recordNetworkError(errCode);

                sendErrorCode(ErrorCodes.ERROR_CODE_1027);
            }

            @Override
            public void onServerError(String errCode, String errMsg) {
                RecordService.getInstance()
                        .recordEvent(RecordLevel.LOG_ERROR, "netVerifyRes", "status", "fail", "msg",
                                            TextBuilder.newBuilder("Server Internal onError, ").append("code=")
                                                    .append(errCode).append(" errMsg=").append(errMsg).toString());
                sendErrorCode(errCode);
            }

            @Override
            public void onValidateFail(String retCode, String retMessage, String originRsp) {
                RecordService.getInstance()
                        .recordEvent(RecordLevel.LOG_INFO, "netVerifyRes", "status", "success", "verify", "false", "msg", TextBuilder
                                .newBuilder("Face Compare onValidateFail, ").append("retCodeSub=").append(retCode)
                                .append(" retMessageSub=").append(retMessage).append(" srvRes=").append(originRsp)
                                .toString());

                sendErrorCode(ErrorCodes.VERIFY_ERROR_PREFIX + retCode);
            }
        };

        // The request, the retry flag and the callback go to ZimClient in this map under these
        // keys.
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("validateParams", validateParams);
        params.put("ossErrorRetry", ossErrorRetry);
        params.put("zimValidateCallback", zimValidateCallback);
        ZimClient.instance.zimValidate(params, (APICallback) params.get("callback"));
    }

    /**
     * Builds the exit confirmation used by the close button and back key. Frame caches are cleared
     * and the service reset as soon as the box is shown, before the user answers; OK ends with
     * ERROR_CODE_1008 and cancel only resumes. If a box is already up nothing happens.
     */
    public IDTFragment.ICloseCallBack getCloseCallBack() {
        return new IDTFragment.ICloseCallBack() {
            @Override
            public void onClose() {
                if (showMessageBox(getString(R.string.dtf_message_box_title_exit_tip),
                                          getString(R.string.dtf_message_box_message_exit_tip),
                                          getString(R.string.dtf_message_box_btn_ok_tip),
                                          getString(R.string.dtf_message_box_btn_cancel_tip),
                                          new IDTFragmentCallBack.MessageBoxCallBack() {
                                              @Override
                                              public void onOK() {
                                                  RecordService.getInstance()
                                                          .recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "pressCloseButton");
                                                  sendErrorCode(ErrorCodes.ERROR_CODE_1008);
                                              }

                                              @Override
                                              public void onCancel() {
                                                  // empty
                                              }
                                          })) {
                    ScanFrameCache.instance.clearFrames();
                    ScanFrameCache.instance.clearAttrs();
                    PelsafenFaceService service = FaceCaptureManager.instance.faceService;
                    if (service != null) {
                        try {
                            service.reset();
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                }
            }
        };
    }

    public String getString(int resId) {
        return mActivity.getString(resId);
    }

    /**
     * Hides the avatar, sets PreviewSettings.previewWidth to 600 before the camera opens, and
     * registers FaceCaptureManager as the camera callback. The fragment is told the preview began
     * even when no camera view exists.
     */
    public void startPreview() {
        showAvatar(false);

        FaceCaptureManager captureManager = FaceCaptureManager.instance;
        if (captureManager != null && mCameraSurfaceView != null) {
            mCameraSurfaceView.setVisibility(View.VISIBLE);
            PreviewSettings.previewWidth = 600;
            mCameraSurfaceView.openCamera(mActivity, true, true, null);
            mCameraSurfaceView.setCameraCallback(captureManager);
        }

        mBizFragment.onCameraPreviewBegin();
    }

    /**
     * Stops the helper's preview, whereas onPause stops the raw camera obtained from getCamera.
     */
    public void stopPreview() {
        CameraHelper camera = mCameraSurfaceView != null ? mCameraSurfaceView.getCameraInterface() : null;
        if (camera != null) {
            camera.stopPreview();
        }
        mBizFragment.onCameraPreviewEnd();
    }

    public void startPhotinus() {
        initPhotinusView();
        mBizFragment.onPhotinusBegin();
    }

    /**
     * Builds the color view once; returns false when the fragment has no photinus container, in
     * which case color changes reach only the fragment.
     */
    public boolean initPhotinusView() {
        if (mPhotinusView != null) {
            return true;
        }
        mPhotinusContianer = mBizFragment.getPhotinusContainer();

        if (mPhotinusContianer == null) {
            return false;
        }
        mPhotinusContianer.setVisibility(View.VISIBLE);

        mPhotinusView = new View(mActivity, null);
        mPhotinusContianer.addView(mPhotinusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                      ViewGroup.LayoutParams.MATCH_PARENT));

        return true;
    }

    @Override
    public void onStart() {
    }

    /**
     * Resetting pageStatus keeps a recreated page from inheriting STOP and ending at once in
     * onResume.
     */
    @Override
    public void onCreate(IDTFragment newFragment, Activity activity) {
        mBizFragment = newFragment;
        mActivity = activity;
        pageStatus = STATUS_INIT;
    }

    /**
     * The close callback is installed before scanning begins, so closing works during init.
     */
    @Override
    public void onViewAttach(IDTFragment newFragment, Activity activity) {
        mBizFragment = newFragment;
        mActivity = activity;
        newFragment.setCloseCallBack(closeCallBack = getCloseCallBack());
        initPelsafen();
    }

    /**
     * Builds the camera surface and avatar once. The avatar is added second so that, in the
     * FrameLayout, it draws above the preview when shown.
     */
    public boolean initCameraView() {
        if (mCameraSurfaceView != null) {
            return true;
        }

        mCameraContainer = mBizFragment.getCameraContainer();
        if (mCameraContainer == null) {
            return false;
        }
        mCameraContainer.setVisibility(View.VISIBLE);

        mCameraSurfaceView = new CameraSurfaceView(mActivity, null);

        mAvatarView = new ImageView(mActivity, null);
        mAvatarView.setVisibility(View.GONE);
        mAvatarView.setScaleType(ImageView.ScaleType.FIT_XY);

        mCameraContainer.addView(mCameraSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                        ViewGroup.LayoutParams.MATCH_PARENT));
        mCameraContainer.addView(mAvatarView,
                                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return true;
    }

    /**
     * A resume after onStop is treated as the user leaving and ends with ERROR_CODE_1008; a resume
     * after only onPause leaves the pause dialog up.
     */
    @Override
    public void onResume() {
        if (pageStatus == STATUS_STOP) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "pressBackClose");
            sendErrorCode(ErrorCodes.ERROR_CODE_1008);
        }
    }

    /**
     * Interrupts scanning only while it is still in progress (not RET, FACE_COMPLETED or
     * PHOTINUS): the raw camera preview stops, the countdown is cancelled, and a retry box appears
     * if retries remain. pageStatus becomes PAUSE so an accepted retry restarts the preview.
     */
    @Override
    public void onPause() {
        FaceWorkState workState = FaceCaptureManager.instance.state;
        boolean pauseTips = (FaceWorkState.RET != workState &&
                             FaceWorkState.FACE_COMPLETED != workState &&
                             FaceWorkState.PHOTINUS != workState);
        if (pauseTips) {
            if (mCameraSurfaceView != null) {
                CameraHelper camera = mCameraSurfaceView.getCameraInterface();
                if (camera != null) {
                    camera.getCamera().stopPreview();
                }
            }

            if (mCountDown != null) {
                mCountDown.cancel();
            }

            if (checkRetryCount()) {
                showMessageBox(getString(R.string.dtf_message_box_title_operation_fail),
                                          "",
                                          getString(R.string.dtf_message_box_btn_retry_ok),
                                          getString(R.string.dtf_message_box_btn_retry_exit),
                                          new IDTFragmentCallBack.MessageBoxCallBack() {
                                              @Override
                                              public void onOK() {
                                                  cleanAndRetryFaceScan();
                                              }

                                              @Override
                                              public void onCancel() {
                                                  RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO,
                                                                                             "userBack", "type",
                                                                                             "pressCloseButton");
                                                  sendErrorCode(ErrorCodes.ERROR_CODE_1008);
                                              }
                                          });
            }

            pageStatus = STATUS_PAUSE;
        }

    }

    /**
     * The box is hidden here, so onResume closes the page instead of leaving a dialog behind.
     */
    @Override
    public void onStop() {
        pageStatus = STATUS_STOP;
        mBizFragment.hideMessageBox();
    }

    /**
     * Releases the face service, frame lists, avatar bitmap, shared FaceCaptureManager fields and
     * the uploader, so the singleton starts clean next time. Pending handler messages are removed
     * last, so queued errors, tips or retries don't run against the released state.
     */
    @Override
    public void onDestroy() {
        if (mCountDown != null) {
            mCountDown.cancel();
        }

        FaceCaptureManager captureManager = FaceCaptureManager.instance;

        PelsafenFaceService service = captureManager.faceService;
        if (service != null) {
            try {
                service.release();
            } catch (Exception e) {
                // ignored
            }
        }

        captureManager.clearFrameLists(captureManager.frameList);
        captureManager.clearFrameLists(captureManager.depthFrameList);
        Bitmap bitmap = captureManager.avatarBitmap;
        // recycle is skipped for a bitmap that is already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            captureManager.avatarBitmap.recycle();
            captureManager.avatarBitmap = null;
        }
        captureManager.clearState();

        captureManager.frontImage = null;
        captureManager.backImage = null;
        captureManager.verifyResult = null;
        captureManager.faceDataResult = null;
        captureManager.cameraHelper = null;
        captureManager.faceService = null;
        captureManager.faceAttr = null;

        OssUploader.getInstance().release();

        String ts = Long.toString(System.currentTimeMillis() - activityStartTime);
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "destroyPelsafenActivity", "timeCost", ts);

        uiControlHandler.removeCallbacksAndMessages(null);
        uiControlHandler.removeMessages(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Always consumes the back key. The fragment handles it first, an open box swallows it, and
     * otherwise the exit confirmation runs; closeCallBack is created here if onViewAttach hasn't
     * run.
     */
    @Override
    public boolean onBackPressed() {
        if (mBizFragment.onBackPressed()) {
            return true;
        }

        if (mBizFragment.hasShowMessageBox()) {
            return true;
        }

        if (closeCallBack == null) {
            closeCallBack = getCloseCallBack();
        }
        closeCallBack.onClose();

        return true;
    }

    @Override
    public boolean isViewActive() {
        return mBizFragment.isActive();
    }

    /**
     * Starts the upload after capture. Missing result bytes end with ERROR_CODE_6004 and a missing
     * OSS config with ERROR_CODE_1025. reset clears the uploader before generateOSSContent fills
     * its slots.
     */
    public void uploadOss() {
        byte[] resultBytes = FaceCaptureManager.instance.getResultBytes();

        if (resultBytes == null) {
            sendErrorCode(ErrorCodes.ERROR_CODE_6004);
            return;
        }

        final OSSConfig ossConfig = FaceCaptureManager.instance.ossConfig;
        if (ossConfig == null) {
            RecordService.getInstance()
                    .recordEvent(RecordLevel.LOG_ERROR, "uploadFaceImage", "status", "false", "errMsg",
                                        "ossConfig is invalid");
            sendErrorCode(ErrorCodes.ERROR_CODE_1025);
            return;
        }
        OssUploader.getInstance().reset();
        generateOSSContent(resultBytes, ossConfig);
        // Credentials from the OSS config go straight to the uploader along with the manager's
        // context.
        OssUploader.getInstance().startUpload(FaceCaptureManager.instance.context,
                                                     ossConfig.OssEndPoint,
                                                     ossConfig.AccessKeyId,
                                                     ossConfig.AccessKeySecret,
                                                     ossConfig.SecurityToken,
                                                     new OssUploader.OssUploadCallback() {

                                                         @Override
                                                         public boolean onUploadError(int idx, String bucketName, String objKey, String errMsg) {
                                                             RecordService.getInstance()
                                                                     .recordEvent(RecordLevel.LOG_ERROR,
                                                                                         "ossUploadFileError",
                                                                                         "idx", idx + "",
                                                                                         "fileName", objKey,
                                                                                         "errMsg", errMsg);
                                                             // An invalid access key also posts ERROR_CODE_6003;
                                                             // other failures are only logged here.
                                                             if ("InvalidAccessKeyId".equalsIgnoreCase(errMsg)) {
                                                                 sendErrorCode(ErrorCodes.ERROR_CODE_6003);
                                                             }

                                                             return false;
                                                         }

                                                         @Override
                                                         public boolean onUploadSuccess(int idx,
                                                                                               String objKey,
                                                                                               String serverFilename) {
                                                             return true;
                                                         }

                                                         @Override
                                                         public void onFinish(int uploadSuccCnt, int uploadTotalCnt) {
                                                             onOSSUploadFinish(uploadSuccCnt, uploadTotalCnt);
                                                         }
                                                     });
    }

    /**
     * Validation runs whether or not all uploads succeeded, and the flag tells ZimClient which
     * case it is. 3 of 4 succeeding gives ossErrorRetry true; 0 of 0 counts as all succeeded.
     */
    public void onOSSUploadFinish(int uploadSuccCnt, int uploadTotalCnt) {
        if (uploadSuccCnt == uploadTotalCnt) {
            RecordService.getInstance()
                    .recordEvent(RecordLevel.LOG_INFO, "ossUploadFileSuccess", "count", uploadTotalCnt + "");
            onFilesUploadSuccess(false);
        } else {
            onFilesUploadSuccess(true);
        }

    }
}
