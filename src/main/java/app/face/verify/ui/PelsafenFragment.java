/*
 * Builds the face-scan screen as a Fragment that implements IDTFragment. onCreateView inflates the
 * layout once and keeps the root view, and every view lookup goes through that root, so
 * onCreateView must run before any other method here. The IDTFragment callbacks then drive the
 * screen: camera size changes resize the scan frame, hole overlay, progress ring and tip text for
 * the current orientation; verify begin and end toggle the ring, the loading page and the close
 * button; retry and timer calls set the ring; message-box calls fill an alert overlay. Text,
 * close-icon and colour changes come from the static FaceCaptureManager.uiListener and
 * FacePageSettings fields.
 */
package app.face.verify.ui;

import app.oss.FaceCaptureManager;
import app.oss.common.FacePageSettings;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dtf.face.api.IDTFragment;
import com.dtf.face.api.IDTFragmentCallBack;
import com.dtf.face.api.IDTUIListener;
import com.dtf.face.log.RecordLevel;
import com.dtf.face.log.RecordService;
import com.dtf.face.ui.overlay.CommAlertOverlay;
import com.dtf.face.ui.widget.CircleHoleView;
import com.dtf.face.ui.widget.RoundProgressBar;
import com.dtf.face.verify.R;

public class PelsafenFragment extends Fragment implements IDTFragment {
    /**
     * Set through setCloseCallBack and read only when the close view is clicked, so a callback set
     * after initView still takes effect.
     */
    public IDTFragment.ICloseCallBack mCloseCallBack;

    /**
     * Kept across onCreateView calls so the same inflated hierarchy, with its current state, is
     * returned again instead of being inflated anew.
     */
    public View mRootView;

    /**
     * Generic lookup on the kept root; the return type is inferred from the assignment, so a wrong
     * target type fails with ClassCastException there, and calling this before onCreateView
     * dereferences a null root.
     */
    public <T extends View> T findViewById(int id){
        return mRootView.findViewById(id);
    }

    public int getLayoutID() {
        return R.layout.dtf_activity_pelsafen;
    }

    public TextView getLivenessMessageView() {
        return findViewById(R.id.face_common_tips);
    }

    public TextView getFaceMessageView() {
        return findViewById(R.id.messageCode);
    }

    public View getCloseView() {
        return findViewById(R.id.close_pelsafen_btn);
    }

    public RoundProgressBar getFaceProgressView() {
        return findViewById(R.id.scan_progress);
    }

    public CommAlertOverlay getAlertMessageView() {
        return findViewById(R.id.message_box_overlay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls reuse the cached root.
        if (mRootView == null) {
            try {
                mRootView = inflater.inflate(getLayoutID(), container, false);
            } catch (Throwable e) {
                // An inflation failure is only recorded as a LOG_INFO event carrying the stack
                // trace, and initView still runs afterwards.
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "PelsafenActivityInit", "msg", Log.getStackTraceString(e));
            }
            initView();
        } else {
            // A View can have only one parent, so the cached root is detached from its old
            // container before the framework adds it to the new one.
            ViewParent parent = mRootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mRootView);
            }
        }

        return mRootView;
    }

    public void initClose() {
        View closeView = getCloseView();
        try {
            IDTUIListener faceUiListener = FaceCaptureManager.uiListener;
            if (faceUiListener != null) {
                // When the listener says the close image should not sit on the left, the button's
                // gravity becomes RIGHT; the cast assumes the button's parent is a FrameLayout.
                if (closeView != null && !faceUiListener.onIsPageScanCloseImageLeft()) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) closeView.getLayoutParams();
                    lp.gravity = Gravity.RIGHT;
                    closeView.setLayoutParams(lp);
                }

                View closeIcon = findViewById(R.id.close_pelsafen_icon);
                // A resource id of 0 or less keeps the layout's own icon; an ImageView gets the
                // drawable as its image, any other view gets it as background.
                int closeResId = faceUiListener.onPageScanCloseImage();
                if (closeIcon != null && closeResId > 0) {
                    if (closeIcon instanceof ImageView) {
                        ((ImageView) closeIcon).setImageResource(closeResId);
                    } else {
                        closeIcon.setBackgroundResource(closeResId);
                    }
                }
            }
        } catch (Exception e) {
        }
        // The listener is attached even when uiListener is null or the customisation above threw,
        // since exceptions there are swallowed.
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {        //close按钮

                @Override
                public void onClick(View v) {
                    if (mCloseCallBack != null) {
                        mCloseCallBack.onClose();
                    }
                }
            });
        }
    }

    public void initView() {
        // A non-empty objectPrefix replaces the liveness label with a smaller font, given in
        // pixels from the dimension resource, and onFaceTipsUpdateFace then leaves that label
        // alone.
        if (!TextUtils.isEmpty(FacePageSettings.objectPrefix)) {
            TextView livenessLabel = getLivenessMessageView();
            if (livenessLabel != null) {
                livenessLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.dtf_comm_normal_small2_font_size));
                livenessLabel.setText(FacePageSettings.objectPrefix);
            }
        }
        // Stops any ring animation and sets the progress to 0 so the screen starts from an empty
        // ring.
        stopFaceScanProcess(true);
        initClose();
    }

    /**
     * Sizes the scan views from the width of the main frame; if the frame has not been laid out
     * yet, getWidth is 0, h/w is NaN or Infinity, the ratio check fails, baseSize becomes 0 and
     * every size below becomes 0.
     */
    public void onPortUIInit(double cameraWidth, double cameraHeight) {
        View screenView = findViewById(R.id.screen_main_frame);
        if (screenView != null) {
            float w = screenView.getWidth();
            float h = screenView.getHeight();
            // Example: a 1080x1920 frame gives a ratio of about 1.78, so baseSize is
            // (int)(1920/1.8) = 1066, the scan width is (int)(0.66 × 1066) = 703, and a 640x480
            // camera makes the height (int)(703/640 × 480) = 527.
            float PERCENT = 0.66F;
            // on screens shorter than 1.8:1 the scan size is derived from the height instead of the width
            float baseSize = h / w < 1.8F ? (int) (h / 1.8F) : w;

            ViewGroup.LayoutParams paramsMainRootView;
            FrameLayout rootView = findViewById(R.id.toger_main_scan_frame);
            paramsMainRootView = rootView.getLayoutParams();
            paramsMainRootView.width = (int) (PERCENT * (double) baseSize);
            // Height keeps the camera's aspect ratio relative to the computed width.
            paramsMainRootView.height = (int) (paramsMainRootView.width / (cameraWidth * 1.0D) * cameraHeight);
            rootView.setLayoutParams(paramsMainRootView);

            CircleHoleView circleHoleView = findViewById(R.id.pelsafen_face_circle_hole_view);
            if (circleHoleView != null) {
                ViewGroup.LayoutParams lp = circleHoleView.getLayoutParams();
                lp.width = paramsMainRootView.width;
                lp.height = paramsMainRootView.height;
                circleHoleView.setLayoutParams(lp);
                // The hole is a circle whose diameter equals the frame width, so it touches both
                // sides of the frame.
                circleHoleView.holeWidth = circleHoleView.holeHeight = paramsMainRootView.width;
                circleHoleView.invalidate();
            }

            // The progress ring is a square with the frame width as its side, matching the hole's
            // diameter.
            View face_progress = getFaceProgressView();       //进度条大小
            if (face_progress != null) {
                ViewGroup.LayoutParams lp = face_progress.getLayoutParams();
                lp.width = paramsMainRootView.width;
                lp.height = paramsMainRootView.width;
                face_progress.setLayoutParams(lp);
            }
            TextView textView = getFaceMessageView();
            if (textView != null) {
                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                lp.width = paramsMainRootView.width;
                textView.setLayoutParams(lp);
            }
        }

    }

    /**
     * Landscape counterpart of onPortUIInit: the frame height is derived first and the width
     * follows from the camera aspect ratio.
     */
    public void onLandUIInit(double cameraWidth, double cameraHeight) {
        View screenView = findViewById(R.id.screen_main_frame);
        if (screenView != null) {
            int h = screenView.getHeight();
            double topHeight = this.getResources().getDimension(R.dimen.margin_size_60);
            double PERCENT = 0.66F;
            double maxHeight = h - topHeight;
            ViewGroup.LayoutParams paramsMainRootView;
            FrameLayout rootView = findViewById(R.id.toger_main_scan_frame);
            paramsMainRootView = rootView.getLayoutParams();
            // Example: a 1080 px high frame with margin_size_60 resolving to 180 px leaves 900, so
            // the height is (int)(900 × 0.66) = 594, and a 640x480 camera gives a width of
            // (int)(594/480 × 640) = 792.
            paramsMainRootView.height = (int) (maxHeight * PERCENT);
            paramsMainRootView.width = (int) (paramsMainRootView.height / (cameraHeight * 1.0D) * cameraWidth);
            rootView.setLayoutParams(paramsMainRootView);

            CircleHoleView circleHoleView = findViewById(R.id.pelsafen_face_circle_hole_view);
            if (circleHoleView != null) {
                ViewGroup.LayoutParams lp = circleHoleView.getLayoutParams();
                lp.width = paramsMainRootView.width;
                lp.height = paramsMainRootView.height;
                circleHoleView.setLayoutParams(lp);
                // Here the frame height sets the hole diameter, and the tip text width and ring
                // size below use it as well.
                circleHoleView.holeWidth = circleHoleView.holeHeight = paramsMainRootView.height;
                circleHoleView.invalidate();
            }
            TextView textView = getFaceMessageView();
            if (textView != null) {
                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                lp.width = paramsMainRootView.height;
                textView.setLayoutParams(lp);
            }
            View face_progress = getFaceProgressView();
            if (face_progress != null) {
                ViewGroup.LayoutParams lp = face_progress.getLayoutParams();
                lp.width = paramsMainRootView.height;
                lp.height = paramsMainRootView.height;
                face_progress.setLayoutParams(lp);
            }
        }
    }


    /**
     * Passing false sets the ring VISIBLE and true sets it GONE; onVerifyBegin and onVerifyEnd
     * both pass false.
     */
    public void showFaceProcessView(boolean show) {
        View faceProgressView = getFaceProgressView();
        if (faceProgressView != null) {
            if (!show) {
                faceProgressView.setVisibility(View.VISIBLE);
            } else {
                faceProgressView.setVisibility(View.GONE);
            }
        }
    }

    public void startFaceUploadProcess() {
        LinearLayout loadingPage = findViewById(R.id.pelsafen_face_eye_loading_page);
        if (loadingPage != null) {
            // A repeated call while the loading page is already shown returns before touching the
            // close button.
            if (loadingPage.getVisibility() == View.VISIBLE) {
                return;
            }

            loadingPage.setVisibility(View.VISIBLE);
        }

        // The close button stays disabled until stopFaceUploadProcess, even when the layout has no
        // loading page.
        View close_pelsafen_btn = getCloseView();
        if (close_pelsafen_btn != null) {
            close_pelsafen_btn.setEnabled(false);   //close按钮不能点击
        }
    }

    /**
     * Undoes startFaceUploadProcess unconditionally: hides the loading page and re-enables close.
     */
    public void stopFaceUploadProcess() {
        LinearLayout loadingPage = findViewById(R.id.pelsafen_face_eye_loading_page);
        if (loadingPage != null) {
            loadingPage.setVisibility(View.GONE);
        }

        View close_pelsafen_btn = getCloseView();
        if (close_pelsafen_btn != null) {
            close_pelsafen_btn.setEnabled(true);   //close按钮可以点击
        }
    }

    /**
     * The animation always stops; only forceFinished also sets the progress back to 0.
     */
    public void stopFaceScanProcess(boolean forceFinished) {
        RoundProgressBar faceProgressView = getFaceProgressView();
        if (faceProgressView != null) {
            faceProgressView.stopAnimation();
            if (forceFinished) {
                faceProgressView.setProgress(0);
            }
        }

    }

    @Override
    public void onCameraSizeChanged(double cameraWidth, double cameraHeight) {
        // Only an explicit landscape orientation picks the landscape layout; portrait, undefined
        // and square all use the portrait sizing.
        if (getResources() != null && getResources().getConfiguration() != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandUIInit(cameraWidth, cameraHeight);
        } else {
            onPortUIInit(cameraWidth, cameraHeight);
        }
    }

    @Override
    public void onFaceTipsUpdateFace(String completeLabel, String tips) {
        TextView textView = getFaceMessageView();
        // An empty tip is ignored, so the previous tip stays on screen.
        if (textView != null && !TextUtils.isEmpty(tips)) {
            textView.setText(tips);
        }

        TextView livenessLabel = getLivenessMessageView();
        // completeLabel is applied only when no objectPrefix is configured, so the prefix set in
        // initView is never overwritten.
        if (livenessLabel != null && !TextUtils.isEmpty(completeLabel) && TextUtils.isEmpty(FacePageSettings.objectPrefix)) {
            livenessLabel.setText(completeLabel);
        }

    }

    @Override
    public void onVerifyBegin() {
        // Shows the ring, then shows the loading page and disables close.
        showFaceProcessView(false);        //进度条可见
        startFaceUploadProcess();
    }

    @Override
    public void onVerifyEnd() {
        // Resets the ring to 0 but keeps it visible, then hides the loading page and re-enables
        // close.
        stopFaceScanProcess(true);
        showFaceProcessView(false);
        stopFaceUploadProcess();
    }

    @Override
    public void onCameraPreviewBegin() {
        LinearLayout main_page = findViewById(R.id.pelsafen_main_page);
        if (main_page != null) {
            main_page.setVisibility(View.VISIBLE);
        }
        View close = getCloseView();
        if (close != null) {
            close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPhotinusBegin() {
        TextView textView = getFaceMessageView();
        if (textView != null) {
            // INVISIBLE keeps the tip's layout space, unlike GONE, so the surrounding views do not
            // move.
            textView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPhotinusColorUpdate(int color) {
        CircleHoleView circleHoleView = findViewById(R.id.pelsafen_face_circle_hole_view);
        if (circleHoleView != null) {
            // Tints the overlay around the hole with the colour passed in for each step.
            circleHoleView.setFillColor(color);
        }
    }

    @Override
    public void onCameraPreviewEnd() {
        stopFaceScanProcess(true);
    }

    @Override
    public void onPhotinusEnd() {
    }

    @Override
    public void onRetry(int type) {
        // The type argument is not used; the ring is only recoloured and reset to 0.
        RoundProgressBar faceProgressView = getFaceProgressView();
        if (faceProgressView != null){
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it.
            if (FacePageSettings.bucket != null) {
                faceProgressView.setGradientColor(Color.parseColor(FacePageSettings.bucket));
            }
            faceProgressView.setProgress(0); //圆形进度条
        }
    }

    @Override
    public void onTimeChanged(int type,int time) {
        RoundProgressBar faceProgressView = getFaceProgressView();
        if (faceProgressView != null){
            if (FacePageSettings.bucket != null) {
                faceProgressView.setGradientColor(Color.parseColor(FacePageSettings.bucket));
            }
            // The ring's maximum is time and its progress time minus type; for example time 20 and
            // type 5 fill 15 of 20.
            faceProgressView.setMax(time);
            faceProgressView.setProgress(time - type); //圆形进度条
        }
    }

    @Override
    public void setCloseCallBack(IDTFragment.ICloseCallBack closeCallBack) {
        mCloseCallBack = closeCallBack;
    }

    @Override
    public boolean onBackPressed() {
        // The back press is never consumed here.
        return false;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public FrameLayout getCameraContainer() {
        // Returns null when the layout has no view with this id, as findViewById does.
        return findViewById(R.id.pelsafen_camera_container);
    }


    @Override
    public FrameLayout getPhotinusContainer() {
        return findViewById(R.id.pelsafen_photinus_container);
    }

    @Override
    public boolean onMessageBoxShow(String title, String message, String okButton, String cancelButton, final IDTFragmentCallBack.MessageBoxCallBack messageBoxCallBack) {
        CommAlertOverlay messageOverlay = getAlertMessageView();
        if (messageOverlay != null) {
            IDTUIListener faceUiListener = FaceCaptureManager.uiListener;
            boolean isCustom = false;
            if (!TextUtils.isEmpty(title)) {
                if (faceUiListener != null) {
                    String customTitle = faceUiListener.onAlertTitle(title);
                    if (!TextUtils.isEmpty(customTitle)) {
                        title = customTitle;
                        isCustom = true;
                    }
                }
                messageOverlay.setTitleText(title, isCustom);
            }

            if (!TextUtils.isEmpty(message)) {
                isCustom = false;
                if (faceUiListener != null) {
                    String customMessage = faceUiListener.onAlertMessage(message);
                    if (!TextUtils.isEmpty(customMessage)) {
                        message = customMessage;
                        isCustom = true;
                    }
                }
                messageOverlay.setMessageText(message, isCustom);
            } else {
                // An empty message is still passed on, marked not custom, so the overlay never
                // keeps text from an earlier box.
                messageOverlay.setMessageText(message, false);
            }

            if (!TextUtils.isEmpty(cancelButton)) {
                // A cancel text selects the two-button type; without one, setButtonType(false) is
                // used and no cancel text is set.
                messageOverlay.setButtonType(true);
                isCustom = false;
                if (faceUiListener != null) {
                    String customCancelButton = faceUiListener.onAlertCancelButton(cancelButton);
                    if (!TextUtils.isEmpty(customCancelButton)) {
                        cancelButton = customCancelButton;
                        isCustom = true;
                    }
                }
                messageOverlay.setCancelText(cancelButton, isCustom);
            } else {
                messageOverlay.setButtonType(false);
            }

            if (!TextUtils.isEmpty(okButton)) {
                isCustom = false;
                if (faceUiListener != null) {
                    String customOkButton = faceUiListener.onAlertOKButton(okButton);
                    if (!TextUtils.isEmpty(customOkButton)) {
                        okButton = customOkButton;
                        isCustom = true;
                    }
                }
                // An empty OK text leaves the confirm button text as the overlay already had it.
                messageOverlay.setConfirmText(okButton, isCustom);
            }

            messageOverlay.setVisibility(View.VISIBLE);
            // The listener is replaced on every show, so only the latest box's callback receives
            // onCancel and onConfirm; a null callback makes the buttons do nothing here.
            messageOverlay.setCommAlertOverlayListener(new CommAlertOverlay.CommAlertOverlayListener() {
                @Override
                public void onCancel() {
                    if (messageBoxCallBack != null) {
                        messageBoxCallBack.onCancel();
                    }

                }

                @Override
                public void onConfirm() {
                    if (messageBoxCallBack != null) {
                        messageBoxCallBack.onOK();
                    }

                }
            });
            // True tells the caller the box is shown; false means the layout has no overlay and
            // nothing was displayed.
            return true;
        } else {    //处理万一
            return false;
        }

    }

    @Override
    public boolean hasShowMessageBox() {
        CommAlertOverlay messageOverlay = getAlertMessageView();
        // True only when the overlay exists and is VISIBLE; INVISIBLE or GONE both count as not
        // shown.
        if (messageOverlay != null && messageOverlay.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void hideMessageBox() {
        CommAlertOverlay messageOverlay = getAlertMessageView();
        // Only hides the overlay; its texts and listener stay until the next onMessageBoxShow
        // replaces them.
        if (messageOverlay != null && messageOverlay.getVisibility() == View.VISIBLE) {
            messageOverlay.setVisibility(View.GONE);
        }
    }
}
