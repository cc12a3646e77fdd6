/*
 * Runs one face capture session from a shared singleton. Camera frames come into onFrame, which
 * records them in bounded lists and passes them to the face service. The service's callbacks track
 * the best frame, send position and status codes to the UI handler, and end the capture.
 * setFaceDataResult must store the server protocol before init, because init reads the client
 * config from it and fails without one. After capture, an optional photinus pass consumes further
 * frames. finishCapture then encodes the recorded frames to a video, or to a zip if encoding
 * fails, and signals 902. Fields are shared between the camera thread, the handler thread and a
 * background encoding thread.
 */
package app.oss;

import pelsafen.verify.camera.CameraCallback;
import pelsafen.verify.camera.CameraData;
import pelsafen.verify.camera.CameraHelper;

import face.core.ActionCallback;
import face.core.FileCallback;
import face.core.QualityImageData;
import face.core.VideoEncoder;

import app.oss.VerifyConfig.ErrorCodes;

import app.face.verify.ui.FragmentLifecycleHandler;

import sdk.util.ui.timer.FileCleaner;
import sdk.util.ui.timer.MediaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.dtf.face.api.IDTFragment;
import com.dtf.face.api.IDTRetCallback;
import com.dtf.face.api.IDTUIListener;
import com.dtf.face.config.DeviceSetting;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.WishConfig;
import com.dtf.face.log.RecordLevel;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.model.NetworkEnv;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.photinus.PhotinusEmulator;
import com.dtf.face.photinus.VideoFormatConfig;
import com.dtf.pelsafen.base.PelsafenAttr;
import com.dtf.pelsafen.base.algorithm.TGDepthFrame;
import com.dtf.pelsafen.base.algorithm.TGFrame;
import com.dtf.pelsafen.base.algorithm.PelsafenCameraConfig;
import com.dtf.pelsafen.base.face.PelsafenFaceAttr;
import com.dtf.pelsafen.base.face.PelsafenFaceCallback;
import com.dtf.pelsafen.base.face.PelsafenFaceService;
import com.dtf.pelsafen.base.face.PelsafenFaceState;

import faceverify.FaceCaptureUtils;
import faceverify.FaceCheckResult;
import faceverify.FaceWorkState;
import faceverify.ScanFrameCache;
import faceverify.ClientConfig;
import faceverify.ZimInitResult;
import faceverify.ProtocolContent;
import faceverify.SdkAction;
import faceverify.PhotinusCfg;
import faceverify.ZimClient;
import faceverify.FaceState;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton driving one face capture session. It takes camera frames (CameraCallback)
 * and face-service callbacks (PelsafenFaceCallback), and reports to the UI only through Message
 * codes on handler. State moves from INIT to FACE_CAPTURING in init, optionally through PHOTINUS,
 * then to FACE_COMPLETED and finally RET.
 */
public class FaceCaptureManager implements PelsafenFaceCallback, CameraCallback {
    /**
     * The one shared instance; the inner listeners and several methods write through this static
     * reference rather than through their own manager, so only this object sees those writes.
     */
    public static FaceCaptureManager instance = new FaceCaptureManager();

    public Context context;
    public PelsafenFaceService faceService;
    public Handler handler;
    /**
     * Source of the client config: getClientConfig returns null until this and its protocol are
     * set, and every config-driven choice then falls back to its default or false.
     */
    public ZimInitResult faceDataResult;
    public FaceWorkState state = FaceWorkState.INIT;

    /**
     * Lets only one frame at a time pass through the capture branch of onFrame; a frame that
     * arrives while it is set is dropped, not queued. init replaces it with a new object.
     */
    public AtomicBoolean inProgress = new AtomicBoolean(false);
    public NetworkEnv networkEnv;
    public CameraHelper cameraHelper;
    /**
     * Set after the first frame of a session configures the face service; init and clearState
     * clear it so the next session configures again.
     */
    public boolean cameraConfigured = false;
    /**
     * Passed whole to faceService.config on the first frame. init does not empty it, so keys from
     * an earlier session stay until they are written again.
     */
    public Map<String, Object> configMap = new HashMap<>();

    public String photinusVideoPath;
    public String videoPath;
    /**
     * Recent colour frames taken during capture; onFrame keeps it at about 40 entries. It is null
     * until setRecording(true) creates it.
     */
    public ArrayList<CameraData> frameList;
    /**
     * The frames that finishCapture encodes. onSdkCode fills it from frameList and trims it to 40.
     * VideoUriListener.clearLists sets it to null again.
     */
    public ArrayList<CameraData> depthFrameList;
    public PelsafenFaceAttr faceAttr;
    public int cameraRotation;
    /**
     * Filled from onCaptureCompleted: frontImage takes goodFrame and backImage takes allFrames.
     */
    public byte[] backImage;
    public byte[] frontImage;
    public byte[] lastBytesA;
    public byte[] lastBytesB;
    public String bizToken;
    public boolean extraFlag;
    public String extraInfo;
    public FaceCheckResult verifyResult;
    public byte[] resultBytes;
    public Bitmap avatarBitmap;
    public Bundle messageData;
    public boolean recordingEnabled = false;
    /**
     * init sets usePhotinus back to true and then overrides all three flags from PhotinusCfg when
     * the client config has one.
     */
    public boolean usePhotinus = false;
    public boolean photinusCheck = true;
    public int photinusLevel = 0;
    public PhotinusEmulator photinusEmulator;
    public String photinusRecordPath;
    /**
     * Set in startPhotinus just before the emulator starts; PhotinusListener.onFilesSaved
     * subtracts it from the current time to log the elapsed time.
     */
    public Long startTime;
    /**
     * True from onCaptureCompleted, when photinus is used, until the photinus pass ends. onFrame
     * sends frames to processPhotinusFrame only while this is true and state is PHOTINUS.
     */
    public boolean depthReady = false;

    /**
     * The first photinus frame starts the emulator with that frame's colour size, then this flag
     * is cleared.
     */
    public boolean firstFrame = true;
    public Class<? extends IDTFragment> fragmentClass;
    public Class<? extends IDTFragment> fallbackFragmentClass;
    public IDTRetCallback retCallback;
    public static IDTUIListener uiListener;
    public WishConfig wishConfig;
    public OSSConfig ossConfig;
    public Class<? extends FragmentLifecycleHandler> handlerClass;
    public OCRInfo ocrInfo = null;
    public Bitmap ocrFrontBitmap;
    public String metaInfo;
    public boolean showErrorDialog = true;
    public String ocrText = null;

    /**
     * Requires context to be set; init stores the result under "pubkey" in configMap.
     */
    public String getPublicKey() {
        return MediaUtils.readAssetText(context, "bid-log-key-public.key");
    }

    /**
     * Takes its argument and does nothing with it; logLine below does the same.
     */
    public void logMessage(String msg) {
    }

    public void logLine(String line) {
    }

    /**
     * Fallback used when video encoding fails. It deletes any existing zip so no stale archive
     * remains, zips the colour planes of frameList, and stores the zip path in videoPath. Any
     * exception leaves videoPath null, so readers can tell that no file exists.
     */
    public final void zipFrames(int w, int h, int rotation) {
        try {
            String filePath = context.getFilesDir().getAbsolutePath() + "/pelsafen_verify_video.zip";
            File file = new File(filePath);

            if (file.exists()) {
                file.delete();
            }

            FaceCaptureUtils.zipFrames(FaceCaptureUtils.copyColorPlanes(frameList), file, w, h, rotation);

            FaceCaptureManager.instance.videoPath = filePath;
        } catch (Exception e) {
            FaceCaptureManager.instance.videoPath = null;
            e.printStackTrace();
        }
    }

    /**
     * Resets per-session state and deletes the previous session's output files. It then creates
     * the face service, reads the photinus settings and fills configMap. It returns false if face
     * service init fails, if the emulator cannot be built, or if there is no client config; state
     * then stays INIT. Only on success does state become FACE_CAPTURING, which onFrame needs
     * before it processes frames.
     */
    public boolean init(Context ctx, Handler hdr, CameraHelper cameraHelper) {
        if (ctx != null) {
            // The application context is stored, so the singleton never holds on to the caller's
            // own context.
            ctx = ctx.getApplicationContext();
        }
        avatarBitmap = null;
        state = FaceWorkState.INIT;
        inProgress = new AtomicBoolean(false);
        cameraConfigured = false;
        videoPath = "";

        // With a client config that has no PhotinusCfg, photinus stays on with these defaults and
        // level 0 from the field.
        usePhotinus = true;
        photinusCheck = true;
        photinusVideoPath = null;
        photinusRecordPath = null;
        depthReady = false;
        firstFrame = true;
        photinusEmulator = null;
        cameraRotation = 0;
        startTime = null;
        // The lists are emptied, not nulled, so a recording set up earlier can keep adding to
        // them.
        clearFrameLists(frameList);
        clearFrameLists(depthFrameList);

        // At this point context is still the previous session's value, because the new ctx is
        // stored below. On the very first call it is null, so the cleanup is skipped.
        if (context != null) {
            FileCleaner.deleteDir(new File(context.getCacheDir(), "Phontinus"));
            FileCleaner.deleteFile(new StringBuilder(String.valueOf(context.getFilesDir().getAbsolutePath())).
                    append(File.separator).append("pelsafen_verify_video.zip").toString());
            FileCleaner.deleteFile(new StringBuilder(String.valueOf(context.getFilesDir().getAbsolutePath())).
                    append(File.separator).append("pelsafen_verify_video.mp4").toString());
        }
        context = ctx;
        this.handler = hdr;
        this.cameraHelper = cameraHelper;
        faceService = new PelsafenFaceService();
        // The service gets this object as its callback, so every PelsafenFaceCallback method below
        // is called on this instance.
        if (!faceService.init(ctx, false, this)) {
            return false;
        }

        ClientConfig clientConfig = getClientConfig();
        if (clientConfig != null) {
            PhotinusCfg photinusCfg = clientConfig.getPhotinusCfg();
            if (photinusCfg != null) {
                usePhotinus = photinusCfg.enabled;
                photinusLevel = photinusCfg.level;
                photinusCheck = photinusCfg.qualityCheck;
            }
        }

        // This runs before the null check on clientConfig. With no config, usePhotinus is still
        // true, so an emulator is built and init then returns false at the check below.
        if (usePhotinus) {
            try {
                photinusEmulator = new PhotinusEmulator();
            } catch (Throwable e2) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ClientConfigError", "status", Log.getStackTraceString(e2));
                return false;
            }
        }

        if (clientConfig == null) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ClientConfigError", "status", "ClientCfg null");
            return false;
        }

        configMap.put("porting", "JRCloud");
        configMap.put("pubkey", getPublicKey());
        configMap.put("meta_serializer", Integer.toString(1));
        if (clientConfig != null) {
            configMap.put("LocalMatchingCommand", clientConfig.getVerifyMode());
            configMap.put("algorithmConfig", clientConfig.getAlgorithm().toJSONString());
            configMap.put("uploadConfig", clientConfig.getUpload().toJSONString());
        }
        // Only reached when every step above has succeeded.
        state = FaceWorkState.FACE_CAPTURING;
        return true;
    }

    /**
     * Turning recording on creates each list or empties it; turning it off leaves the lists as
     * they are. Recording has to be turned on this way before capture, because onFrame reads both
     * lists whenever recordingEnabled is set.
     */
    public synchronized void setRecording(boolean recording) {
        recordingEnabled = recording;
        if (recording) {
            if (frameList == null) {
                frameList = new ArrayList<>();
            } else {
                clearFrameLists(frameList);
            }

            if (depthFrameList == null) {
                depthFrameList = new ArrayList<>();
            } else {
                clearFrameLists(depthFrameList);
            }
        }
    }

    /**
     * Called from PhotinusListener.onStart; it needs photinusEmulator to be non-null, which holds
     * only when photinus is used and onFaceCompleted has not run.
     */
    public final void bindCamera() {
        photinusEmulator.setCamera(cameraHelper.getCamera(), context);
    }

    /**
     * The first call starts the emulator with the frame's size. If starting fails, the photinus
     * pass ends at once and finishCapture runs. Every later call copies the colour bytes and
     * passes them on with cameraRotation.
     */
    public final void processPhotinusFrame(CameraData cameraData) {
        if (firstFrame) {
            boolean started = startPhotinus(cameraData.getColorWidth(), cameraData.getColorHeight());
            firstFrame = false;
            if (!started) {
                // depthReady is cleared before finishCapture so onFrame stops sending frames here.
                depthReady = false;
                finishCapture();
                return;
            }
        }
        ByteBuffer buffer = cameraData.getColorBuffer();
        byte[] copy = null;
        try {
            // array() throws ReadOnlyBufferException for a read-only buffer and
            // UnsupportedOperationException when there is no accessible backing array. In both
            // cases the remaining bytes are copied with get, which also moves the buffer's
            // position forward. On the normal path the whole backing array is copied, whatever the
            // buffer's position.
            byte[] data = buffer.array();
            copy = new byte[data.length];
            System.arraycopy(data, 0, copy, 0, data.length);
        } catch (ReadOnlyBufferException readonly) {
            if (copy == null) {
                copy = new byte[buffer.remaining()];
                buffer.get(copy);
            }
        } catch (UnsupportedOperationException unsupported) {
            if (copy == null) {
                copy = new byte[buffer.remaining()];
                buffer.get(copy);
            }
        } catch (Throwable th) {
            if (copy == null) {
                byte[] getData = new byte[buffer.remaining()];
                buffer.get(getData);
            }
            throw th;
        }
        // cameraRotation here is the raw view rotation that startPhotinus stored.
        QualityImageData ret = new QualityImageData(copy);
        ret.rotation = cameraRotation;
        photinusEmulator.processFrame(ret);
    }

    /**
     * True when any SDK action's name equals "ocr", ignoring case; false when there is no config
     * or the action list is null or empty.
     */
    public boolean hasOcrAction() {
        ClientConfig clientConfig = getClientConfig();
        if (clientConfig == null) {
            return false;
        }
        ArrayList<SdkAction> sdkActions = clientConfig.getSdkActionList();
        if (sdkActions != null && sdkActions.size() > 0) {
            for (SdkAction sdk : sdkActions) {
                if ("ocr".equalsIgnoreCase(sdk.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Code 911 is sent before prepare, so the UI sees it even when prepare fails and false is
     * returned. prepare gets the rotation from getCameraRotation, which applies config overrides,
     * but cameraRotation, stored for later frames, is the plain view rotation.
     */
    public final boolean startPhotinus(int w, int h) {
        sendMessageCode(911);
        if (!photinusEmulator.prepare(context, w, h, instance.getCameraRotation(), photinusLevel, 5, 2, photinusCheck)) {
            return false;
        }
        cameraRotation = cameraHelper.getCameraViewRotation();
        startTime = Long.valueOf(System.currentTimeMillis());
        // The listener is set before start, so events raised during start reach PhotinusListener.
        photinusEmulator.setCallback(new PhotinusListener(this));
        photinusEmulator.start();
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "photinusStart", "usePhotinus", String.valueOf(usePhotinus));
        return true;
    }

    /**
     * The scan is over: frames no longer reach the emulator; what the upload needs is kept.
     */
    public void onFaceCompleted() {
        swapState(FaceWorkState.FACE_COMPLETED);
        // processPhotinusFrame and bindCamera both use the emulator, so depthReady is cleared
        // first to keep onFrame from calling them once the emulator is gone.
        depthReady = false;
        photinusEmulator = null;
    }

    /**
     * Forgets what the session captured: recorded frames, files, result bytes and tracked frames.
     */
    public void clearState() {
        // Setting the lists to null means setRecording(true) must run again before the next
        // recorded capture.
        frameList = null;
        depthFrameList = null;
        resultBytes = null;
        videoPath = "";
        photinusVideoPath = null;
        photinusRecordPath = null;
        cameraConfigured = false;
        firstFrame = true;
        ScanFrameCache.instance.clearFrames();
        ScanFrameCache.instance.clearAttrs();
    }

    /**
     * Null and empty lists are both left as they are.
     */
    public final void clearFrameLists(List<CameraData> frames) {
        if (frames != null && frames.size() > 0) {
            frames.clear();
        }
    }

    @Override
    public void onFrame(CameraData cameraData) {
        PelsafenCameraConfig cameraConfig;
        // Runs once per session, on the first frame, once the camera can report mirroring and its
        // region of interest.
        if (!cameraConfigured) {
            cameraConfig = new PelsafenCameraConfig();
            if (cameraHelper != null) {
                configMap.put("is_mirror", Boolean.toString(cameraHelper.isMirror()));
                if (cameraHelper.getCameraParams() != null) {
                    // a depth camera's calibration: PelsafenCameraConfig has no field for it, so it is not passed on
                }
                cameraConfig.roiRect = cameraHelper.getROI();
            }
            configMap.put("camera_config", cameraConfig);
            if (faceService != null) {
                // On failure, error 1001 is sent, but cameraConfigured is still set and later
                // frames still go to processImage.
                if (!faceService.config(configMap)) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "faceServiceConfig", "status", "false");
                    sendErrorMessage(ErrorCodes.ERROR_CODE_1001);
                } else if (wishConfig != null) {
                    setCanHandleHighQuality(false);
                    setCanCompleteWhenCaptureDone(false);
                } else if (faceService != null) {
                    try {
                        faceService.setCanContinueDetectAction(false);
                    } catch (Exception ignored) {
                    }
                }
            }
            cameraConfigured = true;
        }
        if (FaceWorkState.PHOTINUS == state && depthReady) {
            processPhotinusFrame(cameraData);
            return;
        }
        // FACE_CAPTURING_DARK is also handled; in that state the frame is passed with imageType 1
        // instead of 0.
        if (FaceWorkState.FACE_CAPTURING == state || FaceWorkState.FACE_CAPTURING_DARK == state) {
            // getAndSet returns the old value, so a frame that arrives while another is being
            // processed finds true and is skipped.
            if (!inProgress.getAndSet(true)) {
                int rotation = getCameraRotation();
                // Records while depthFrameList is empty or the two lists together hold at most 40
                // frames. For example, with 10 depth frames, recording goes on while frameList has
                // up to 30 and stops at 31. Removing before adding holds frameList at 41: at 40
                // nothing is removed and the add makes 41; at 41 one is removed and one is added.
                if (instance.recordingEnabled && (depthFrameList.size() <= 0 || depthFrameList.size() + frameList.size() <= 40)) {
                    if (frameList.size() > 40) {
                        frameList.remove(0);
                    }
                    cameraData.setOrientation(rotation);
                    frameList.add(cameraData);
                }
                try {
                    // array() can throw for buffers without an accessible array. The exception is
                    // ignored, so latestFrame keeps its older value and onFrameState's best-frame
                    // tracking uses that frame.
                    byte[] imageData = cameraData.getColorBuffer().array();
                    ScanFrameCache.instance.setLatestFrame(imageData, cameraData.getColorWidth(), cameraData.getColorHeight(), rotation);
                } catch (Exception e) {
                }
                // This local list hides the frameList field; it holds the single TGFrame sent to
                // processImage and is null when there is no colour buffer.
                ArrayList<TGFrame> frameList = null;
                ByteBuffer buffer = cameraData.getColorBuffer();
                if (buffer != null) {
                    frameList = new ArrayList<>();
                    int imageType = (state == FaceWorkState.FACE_CAPTURING) ? 0 : 1;
                    frameList.add(new TGFrame(buffer, cameraData.getColorWidth(), cameraData.getColorHeight(), rotation, cameraData.getColorFrameMode(), imageType));
                }
                // Stays null when the camera gives no depth buffer, and processImage receives
                // null.
                TGDepthFrame depthFrame = null;
                ByteBuffer buffer2 = cameraData.getDepthBuffer();
                if (buffer2 != null) {
                    depthFrame = new TGDepthFrame(buffer2, cameraData.getDepthWidth(), cameraData.getDepthHeight(), rotation);
                }
                if (faceService != null) {
                    faceService.processImage(frameList, depthFrame);
                }
                // The guard is released only after processImage returns, so frames arriving during
                // processing are dropped.
                inProgress.set(false);
            }
        }
    }

    /**
     * Camera codes 100, 101 and 102 map to fixed error constants; any other code is sent as text
     * that includes the raw number. All of them go out as message 903.
     */
    @Override
    public void onError(int errorCode) {
        String msg;
        switch (errorCode) {
            case 100:
                msg = ErrorCodes.ERROR_CODE_1002;
                break;
            case 101:
                msg = ErrorCodes.ERROR_CODE_1020;
                break;
            case 102:
                msg = ErrorCodes.ERROR_CODE_1021;
                break;
            default:
                msg = "unkown Camera Code =>" + errorCode;
                break;
        }
        sendErrorMessage(msg);
    }

    /**
     * Message 903 with the error code string as obj; nothing is sent once the handler has been
     * released.
     */
    public final void sendErrorMessage(String code) {
        Message errorMsg = Message.obtain();
        errorMsg.what = 903;
        errorMsg.obj = code;
        sendMessage(errorMsg);
    }

    /**
     * The event is logged and flushed on every call. Only the call that moves state into RET
     * invokes retCallback and clears the byte fields, so repeated calls once in RET report nothing
     * more.
     */
    public void sendErrorCode(String errorCode, String errorMessage) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "sendErrorCode", "errCode", errorCode);
        RecordService.getInstance().flush();
        FaceWorkState newState = FaceWorkState.RET;
        if (newState != instance.state) {
            instance.swapState(newState);
            if (instance.retCallback != null) {
                instance.retCallback.onZimFinish(errorCode, errorMessage);
            }
            lastBytesA = null;
            lastBytesB = null;
            resultBytes = null;
        }
    }

    /**
     * Starts from the view rotation, and for a camera that is not front-facing mirrors it as (360
     * - r) % 360, so 90 becomes 270 and 0 stays 0. With a config, the first device setting
     * decides: in auto mode the same value is worked out again, and otherwise its fixed algorithm
     * angle replaces it. With no camera helper and auto mode the result is 0.
     */
    public final int getCameraRotation() {
        int rotation = 0;
        if (cameraHelper != null) {
            rotation = cameraHelper.getCameraViewRotation();
            if (!isFrontCamera()) {
                rotation = (360 - rotation) % 360;
            }
        }
        ClientConfig clientConfig = getClientConfig();
        if (clientConfig != null) {
            DeviceSetting[] deviceSettings = clientConfig.getDeviceSettings();
            if (deviceSettings.length > 0) {
                DeviceSetting deviceSetting = deviceSettings[0];
                if (deviceSetting.isAlgorithmAuto()) {
                    if (cameraHelper != null) {
                        rotation = cameraHelper.getCameraViewRotation();
                        if (!isFrontCamera()) {
                            rotation = (360 - rotation) % 360;
                        }
                    }
                } else {
                    rotation = deviceSetting.getAlgorithmAngle();
                }
            }
        }
        return rotation;
    }

    /**
     * True only when the first device setting exists, is not in auto camera mode, and names camera
     * ID 0. With no config or in auto mode it returns false, so getCameraRotation takes the
     * mirrored branch.
     */
    public final boolean isFrontCamera() {
        ClientConfig clientConfig = getClientConfig();
        if (clientConfig == null) {
            return false;
        }
        DeviceSetting[] deviceSettings = clientConfig.getDeviceSettings();
        if (deviceSettings.length > 0) {
            DeviceSetting deviceSetting = deviceSettings[0];
            if (deviceSetting != null && !deviceSetting.isCameraAuto() && deviceSetting.getCameraID() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends message 901 with the coordinates cast to int, which drops the fraction, so 12.7
     * becomes 12.
     */
    @Override
    public void onPositionChanged(double x, double y) {
        Message msg = Message.obtain();
        msg.what = 901;
        msg.arg1 = (int) x;
        msg.arg2 = (int) y;
        sendMessage(msg);
    }

    /**
     * Returns the previous state so the caller can tell what it replaced.
     */
    public FaceWorkState swapState(FaceWorkState newState) {
        FaceWorkState hold = this.state;
        this.state = newState;
        return hold;
    }

    /**
     * Synchronized together with releaseHandler, so the handler cannot become null between the
     * check and the send; messages sent after a release are dropped.
     */
    public final synchronized void sendMessage(Message msg) {
        if (this.handler != null) {
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Message 912 with the progress value in arg1; PhotinusListener.onCode feeds it.
     */
    public final void sendProgress(int progress) {
        Message msg = Message.obtain();
        msg.what = 912;
        msg.arg1 = progress;
        sendMessage(msg);
    }

    /**
     * onSdkCode(902) first posts a merge of frameList into depthFrameList. The encoding runnable
     * is posted afterwards to the same handler, so the merge has run before the encoder thread
     * starts. state becomes FACE_COMPLETED at once, before encoding, which stops the capture
     * branch of onFrame. With no handler, only the state changes.
     */
    public void finishCapture() {
        if (handler != null) {
            onSdkCode(902);
            postRunnable(new Runnable() {
                public void run() {
                    new Thread(new Runnable() {
                        public void run() {
                            if (FaceCaptureManager.this.handler != null) {
                                if (FaceCaptureManager.instance.recordingEnabled) {
                                    try {
                                        int rotation;
                                        int width;
                                        int height;
                                        // The orientation and size come from the first recorded
                                        // frame, or from the camera helper when no frame was
                                        // recorded.
                                        if (FaceCaptureManager.this.depthFrameList.size() > 0) {
                                            rotation = FaceCaptureManager.this.depthFrameList.get(0).getOrientation();
                                            width = FaceCaptureManager.this.depthFrameList.get(0).getPreviewWidth();
                                            height = FaceCaptureManager.this.depthFrameList.get(0).getPreviewHeight();
                                        } else {
                                            rotation = FaceCaptureManager.this.getCameraRotation();
                                            width = FaceCaptureManager.this.cameraHelper.getPreviewWidth();
                                            height = FaceCaptureManager.this.cameraHelper.getPreviewHeight();
                                        }
                                        // The result goes to VideoUriListener, which always ends
                                        // with message 902, whether or not a video was written.
                                        VideoEncoder.encode(FaceCaptureManager.this.context, FaceCaptureUtils.copyColorPlanes(FaceCaptureManager.this.depthFrameList),
                                                rotation, width, height, "pelsafen_verify_video", VideoFormatConfig.S, new VideoUriListener(FaceCaptureManager.this));
                                    } catch (Throwable e) {
                                        // Any failure in setting up the encoding still sends the
                                        // completion code 902. videoPath then keeps its earlier
                                        // value, which init sets to an empty string.
                                        FaceCaptureManager.this.sendMessageCode(902);
                                    }
                                } else {
                                    FaceCaptureManager.this.sendMessageCode(902);
                                }
                            }
                        }
                    }).start();
                }
            });
        }
        this.state = FaceWorkState.FACE_COMPLETED;
    }

    /**
     * Sends an empty message whose what is the given code.
     */
    public final synchronized void sendMessageCode(int code) {
        if (handler != null) {
            handler.sendEmptyMessage(code);
        }
    }

    /**
     * Removes pending messages and posted runnables, including a finishCapture runnable that has
     * not run yet. After this every send and post method does nothing.
     */
    public final synchronized void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public final synchronized void postRunnable(Runnable runnable) {
        if (this.handler != null) {
            this.handler.post(runnable);
        }
    }

    /**
     * Acts only when there is a handler, recording is on and depthFrameList exists. Code 1 resets
     * the info cache backup and empties depthFrameList. Code 902 merges only when depthFrameList
     * is empty, so frames merged earlier by codes 11, 14 or 15 are not added again. Codes 11, 14
     * and 15 always append and then drop the oldest entries down to 40: 30 plus 41 makes 71, and
     * 31 are removed. All the list work runs on the handler thread.
     */
    public final void onSdkCode(int code) {
        if (handler != null && recordingEnabled && depthFrameList != null) {
            switch (code) {
                case 1:
                    FaceDataFrameInfo.info_cache_bak = "";
                    postRunnable(new Runnable() {
                        public void run() {
                            FaceCaptureManager.this.clearFrameLists(FaceCaptureManager.this.depthFrameList);
                        }
                    });
                    return;
                case 902:
                    if (depthFrameList.size() <= 0) {
                        postRunnable(new Runnable() {
                            public void run() {
                                FaceCaptureManager.this.depthFrameList.addAll(FaceCaptureManager.this.frameList);
                                while (FaceCaptureManager.this.depthFrameList.size() > 40) {
                                    FaceCaptureManager.this.depthFrameList.remove(0);
                                }
                            }
                        });
                        return;
                    }
                    return;
                case 11:
                case 14:
                case 15:
                    postRunnable(new Runnable() {
                        public void run() {
                            FaceCaptureManager.this.depthFrameList.addAll(FaceCaptureManager.this.frameList);
                            while (FaceCaptureManager.this.depthFrameList.size() > 40) {
                                FaceCaptureManager.this.depthFrameList.remove(0);
                            }
                        }
                    });
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Scales normalised colour coordinates to pixels, maps them through the camera helper, and
     * normalises by the depth size. For example, (0.5, 0.5) on a 640x480 colour frame becomes
     * (320, 240); if the helper maps that to (160, 120) on a 320x240 depth frame, the result is
     * (0.5, 0.5). Without a helper, an unchanged copy is returned. A zero depth size gives
     * infinite or NaN floats, not an exception.
     */
    @Override
    public PointF colorToDepth(PointF colorPointF) {
        PointF ptDst = new PointF(colorPointF.x, colorPointF.y);
        if (cameraHelper != null) {
            int nWidth = cameraHelper.getColorWidth();
            int nHeight = cameraHelper.getColorHeight();
            int nDepthWidth = cameraHelper.getDepthWidth();
            int nDepthHeight = cameraHelper.getDepthHeight();
            PointF org = new PointF();
            org.x = colorPointF.x * ((float) nWidth);
            org.y = colorPointF.y * ((float) nHeight);
            PointF pRet = cameraHelper.colorToDepth(org);
            ptDst.x = pRet.x / ((float) nDepthWidth);
            ptDst.y = pRet.y / ((float) nDepthHeight);
        }
        return ptDst;
    }

    /**
     * Keeps the service's result; getResultBytes reads resultBytes and sendErrorCode clears it.
     */
    @Override
    public void onFaceResult(byte[] result, PelsafenFaceAttr pelsafenFaceAttr, String extra) {
        this.resultBytes = result;
        faceAttr = pelsafenFaceAttr;
        extraInfo = extra;
    }

    @Override
    public void onCheckResult(FaceCheckResult result) {
        verifyResult = result;
    }

    /**
     * A null bitmap keeps the earlier avatar. The method always returns true.
     */
    @Override
    public boolean onBestFaceBitmap(Bitmap bitmap, PelsafenAttr attr) {
        PelsafenFaceAttr pelsafenFaceAttr = (PelsafenFaceAttr) attr;
        if (bitmap != null) {
            avatarBitmap = bitmap;
        }
        return true;
    }

    /**
     * Adds each attr to the recent list, removing first once it holds more than 15, so it stays at
     * 16 entries. It then updates the best frame and sends message 904 with the state's message
     * code and static message. While latestFrame is still null, bestFrame also stays null, so the
     * first branch below runs again and replaces bestAttr regardless of quality.
     */
    @Override
    public boolean onFrameState(FaceState state2, PelsafenAttr attr, Map map) {
        PelsafenFaceState pelsafenFaceState = (PelsafenFaceState) state2;
        PelsafenFaceAttr pelsafenFaceAttr = (PelsafenFaceAttr) attr;
        int nRet = pelsafenFaceState.messageCode;
        int nStaticRet = pelsafenFaceState.staticMessage;
        if (ScanFrameCache.instance.recentAttrs != null) {
            if (ScanFrameCache.instance.recentAttrs.size() > 15) {
                ScanFrameCache.instance.recentAttrs.remove(0);
            }
            ScanFrameCache.instance.recentAttrs.add(pelsafenFaceAttr);
        }
        // bestFrame, bestWidth, bestHeight, bestRotation and bestAttr are always replaced together
        // so they come from the same callback. That happens on the first call, when bestAttr is
        // null, or when the new attr has a face and a higher quality than bestAttr.
        if (ScanFrameCache.instance.bestFrame == null) {
            ScanFrameCache.instance.bestFrame = ScanFrameCache.instance.latestFrame;
            ScanFrameCache.instance.bestWidth = ScanFrameCache.instance.latestWidth;
            ScanFrameCache.instance.bestHeight = ScanFrameCache.instance.latestHeight;
            ScanFrameCache.instance.bestRotation = ScanFrameCache.instance.latestRotation;
            ScanFrameCache.instance.bestAttr = pelsafenFaceAttr;
        } else if (ScanFrameCache.instance.bestAttr != null && pelsafenFaceAttr.hasFace && pelsafenFaceAttr.quality > ScanFrameCache.instance.bestAttr.quality) {
            ScanFrameCache.instance.bestAttr = pelsafenFaceAttr;
            ScanFrameCache.instance.bestFrame = ScanFrameCache.instance.latestFrame;
            ScanFrameCache.instance.bestWidth = ScanFrameCache.instance.latestWidth;
            ScanFrameCache.instance.bestHeight = ScanFrameCache.instance.latestHeight;
            ScanFrameCache.instance.bestRotation = ScanFrameCache.instance.latestRotation;
        } else if (ScanFrameCache.instance.bestAttr == null) {
            ScanFrameCache.instance.bestAttr = pelsafenFaceAttr;
            ScanFrameCache.instance.bestFrame = ScanFrameCache.instance.latestFrame;
            ScanFrameCache.instance.bestWidth = ScanFrameCache.instance.latestWidth;
            ScanFrameCache.instance.bestHeight = ScanFrameCache.instance.latestHeight;
            ScanFrameCache.instance.bestRotation = ScanFrameCache.instance.latestRotation;
        }
        // The message is built only when a handler is set; sendMessage checks again in case the
        // handler is released in between.
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 904;
            message.arg1 = nRet;
            message.arg2 = nStaticRet;
            if (wishConfig != null) {
                // A new Bundle is made for every message, so a Bundle already sent keeps its
                // frame's values.
                messageData = new Bundle();
                messageData.putBoolean("lipMovement", pelsafenFaceAttr.lipMovement);
                messageData.putBoolean("hasFace", pelsafenFaceAttr.hasFace);
                messageData.putInt("faceID", pelsafenFaceAttr.faceId);
                message.setData(messageData);
            }
            sendMessage(message);
        }
        return true;
    }

    /**
     * Stores both images and records a monitor point. With photinus, it switches to PHOTINUS and
     * sets depthReady, so the next frame starts the emulator; finishCapture then comes from
     * onFilesSaved or from a failed start. Without photinus, it sends 913 and finishes at once. It
     * always returns true.
     */
    @Override
    public boolean onCaptureCompleted(int resultCode, byte[] goodFrame, byte[] allFrames, boolean sameRound) {
        frontImage = goodFrame;
        backImage = allFrames;
        FaceCaptureUtils.recordMonitorPoint(-129750822, null);
        if (usePhotinus) {
            swapState(FaceWorkState.PHOTINUS);
            depthReady = true;
            return true;
        }
        sendMessageCode(913);
        finishCapture();
        return true;
    }

    /**
     * Codes -2, -3 and -4 become error messages. Codes -42 and -43 only manage the frame lists
     * through onSdkCode. Code -7 and unknown codes send nothing. It always returns true.
     */
    @Override
    public boolean onEvent(int resultCode, Map<String, Object> map) {
        String errorCode = "";
        switch (resultCode) {
            case -3:
                errorCode = ErrorCodes.ERROR_CODE_1023;
                break;
            case -2:
                errorCode = ErrorCodes.ERROR_CODE_1013;
                break;
            case -7:
                errorCode = "";
                break;
            case -42:
                onSdkCode(11);
                break;
            case -43:
                onSdkCode(1);
                break;
            case -4:
                errorCode = ErrorCodes.ERROR_CODE_1001;
                break;
            default:
                errorCode = "";
                break;
        }
        if (!TextUtils.isEmpty(errorCode)) {
            sendErrorMessage(errorCode);
        }
        return true;
    }

    @Override
    public void onCameraStarted() {
    }

    @Override
    public void onCameraStopped() {
    }

    /**
     * Receives the result of video encoding. Both success and failure end by clearing the lists
     * and sending 902.
     */
    public static final class VideoUriListener implements FileCallback {
        public FaceCaptureManager manager;

        public VideoUriListener(FaceCaptureManager handler) {
            manager = handler;
        }

        @Override
        public void onFileReady(Uri uri) {
            String videoPath = null;

            if (uri != null) {
                videoPath = uri.getPath();
            }

            // A null uri or an empty path counts as a failure and falls through to the zip
            // fallback.
            if (!TextUtils.isEmpty(videoPath)) {
                FaceCaptureManager.instance.videoPath = videoPath;
                clearLists();
                manager.sendMessageCode(902);
            } else {
                FaceCaptureManager.instance.videoPath = null;
                onError(videoPath);
            }
        }

        @Override
        public void onError(String msg) {
            // The zip is built from manager.frameList, so it must run before clearLists sets that
            // list to null below.
            if (manager.cameraHelper != null) {
                int rotation = manager.getCameraRotation();
                int w = manager.cameraHelper.getColorWidth();
                int h = manager.cameraHelper.getColorHeight();
                manager.zipFrames(w, h, rotation);
            } else {
                FaceCaptureManager.instance.videoPath = null;
            }
            clearLists();
            manager.sendMessageCode(902);
        }

        /**
         * Sets both lists to null, so setRecording(true) must run before another session can
         * record.
         */
        public void clearLists() {
            if (manager.depthFrameList != null) {
                manager.depthFrameList.clear();
                manager.depthFrameList = null;
            }
            if (manager.frameList != null) {
                manager.frameList.clear();
                manager.frameList = null;
            }
        }
    }

    /**
     * Forwards emulator events: onCode becomes progress message 912, onStart sends 913 and binds
     * the camera, onStop locks white balance and exposure, and onFilesSaved ends the capture.
     */
    public static final class PhotinusListener implements ActionCallback {
        public FaceCaptureManager manager;

        public PhotinusListener(FaceCaptureManager handler) {
            manager = handler;
        }

        @Override
        public void onMessage(String err) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "photinusEncoderError", "reason", err);
        }

        @Override
        public void onCode(int progress) {
            manager.sendProgress(progress);
        }

        @Override
        public void onWarning(String msg) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "photinusTakePicture", "reason", msg);
        }

        @Override
        public void onStart() {
            manager.sendMessageCode(913);
            manager.bindCamera();
        }

        @Override
        public void onStop() {
            CameraHelper cameraHelper = manager.cameraHelper;
            if (cameraHelper != null) {
                cameraHelper.lockCameraWhiteBalanceAndExposure();
            }
        }

        @Override
        public void onFilesSaved(Uri fileUri, Uri vidUri) {
            // startTime is set in startPhotinus before the emulator starts, so it is not null
            // here.
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "photinusFileReady", "elapsedTime", Long.toString(System.currentTimeMillis() - manager.startTime.longValue()));
            if (fileUri != null) {
                manager.photinusVideoPath = fileUri.getPath();
            }
            if (vidUri != null) {
                manager.photinusRecordPath = vidUri.getPath();
            }
            // Clearing depthReady before finishCapture stops onFrame from sending more frames to
            // the emulator.
            manager.depthReady = false;
            manager.finishCapture();
        }
    }

    /**
     * Releases ZimClient's shared instance and always returns true.
     */
    public boolean releaseSdk() {
        ZimClient.instance.release();
        return true;
    }

    /**
     * Does nothing without a face service; exceptions thrown by the service are ignored, as in
     * setCanHandleHighQuality below.
     */
    public void setCanCompleteWhenCaptureDone(boolean bCanComplete) {
        if (this.faceService != null) {
            try {
                this.faceService.setCanCompleteWhenCaptureDone(bCanComplete);
            } catch (Exception e) {
            }
        }
    }

    public void setCanHandleHighQuality(boolean can) {
        if (this.faceService != null) {
            try {
                this.faceService.setCanHandleHighQualityImage(can);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the result and copies the protocol's info cache into FaceDataFrameInfo. Monitoring is
     * turned off only when the simple flags contain "enable" set explicitly to false; a missing
     * key, missing flags or no config all leave it on.
     */
    public void setFaceDataResult(ZimInitResult dataRet) {
        this.faceDataResult = dataRet;
        if (this.faceDataResult != null && this.faceDataResult.protocol != null) {
            FaceDataFrameInfo.info_cache = this.faceDataResult.protocol.infoCache;
        }
        ClientConfig clientConfig = getClientConfig();
        if (clientConfig == null) {
            FaceCaptureUtils.monitorEnabled = true;
            return;
        }
        JSONObject simpleCfg = clientConfig.getSimpleFlags();
        if (simpleCfg != null && simpleCfg.containsKey("enable") && !simpleCfg.getBooleanValue("enable")) {
            FaceCaptureUtils.monitorEnabled = false;
        } else {
            FaceCaptureUtils.monitorEnabled = true;
        }
    }

    /**
     * Returns null when either the init result or its protocol is missing; callers treat null as
     * "no config".
     */
    public ClientConfig getClientConfig() {
        ZimInitResult dataRet = this.faceDataResult;
        if (dataRet != null) {
            ProtocolContent resultInfo = dataRet.protocol;
            if (resultInfo != null) {
                return resultInfo.clientConfig;
            }
        }
        return null;
    }

    public byte[] getResultBytes() {
        if (this.resultBytes != null) {
            return this.resultBytes;
        }
        return null;
    }
}
