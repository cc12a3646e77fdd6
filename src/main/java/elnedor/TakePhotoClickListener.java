package elnedor;

import pelsafen.verify.camera.CameraHelper;

import android.view.View;
import android.widget.ImageView;

import com.dtf.face.ocr.ui.OcrTakePhotoActivity;

public class TakePhotoClickListener implements View.OnClickListener {

    public final OcrTakePhotoActivity activity;
    public final ImageView imageView;

    public TakePhotoClickListener(OcrTakePhotoActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // Disabled before the null checks, so the button stays disabled and no photo is taken if
        // cameraSurfaceView or its camera is null.
        imageView.setEnabled(false);
        if (activity.cameraSurfaceView != null) {
            CameraHelper cameraInterface = activity.cameraSurfaceView.getCameraInterface();
            if (cameraInterface != null) {
                // The bitmap arrives in PictureCropCallback, which stores and crops it.
                cameraInterface.takePhoto(new PictureCropCallback(activity));
            }
        }
    }
}
