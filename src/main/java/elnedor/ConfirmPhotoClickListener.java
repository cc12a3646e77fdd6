/*
 * Disables the given image view on click and hands the activity to the static
 * OcrTakePhotoActivity.confirmPhoto.
 */
package elnedor;

import android.view.View;
import android.widget.ImageView;

import com.dtf.face.ocr.ui.OcrTakePhotoActivity;

public class ConfirmPhotoClickListener implements View.OnClickListener {

    public final OcrTakePhotoActivity activity;
    public final ImageView imageView;

    public ConfirmPhotoClickListener(OcrTakePhotoActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // Disabled before confirming, and this listener never re-enables it.
        imageView.setEnabled(false);
        OcrTakePhotoActivity.confirmPhoto(activity);
    }
}
