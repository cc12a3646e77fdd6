/*
 * Flips the activity's torchOn flag, applies the new state to the camera surface view, and swaps
 * the ocr_close_shark_img icon to match.
 */
package elnedor;

import android.view.View;
import android.widget.ImageView;

import com.dtf.face.ocr.R;
import com.dtf.face.ocr.ui.OcrTakePhotoActivity;

public class SharkToggleClickListener implements View.OnClickListener {

    public final OcrTakePhotoActivity activity;

    public SharkToggleClickListener(OcrTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is set first, so the next lines read the updated value.
        OcrTakePhotoActivity.setTorchOn(activity, !activity.torchOn);
        activity.cameraSurfaceView.setTorchOn(activity.torchOn);
        ImageView imageView = activity.findViewById(R.id.ocr_close_shark_img);
        // If the icon view is absent, only the torch state changes.
        if (imageView != null) {
            imageView.setImageResource(
                activity.torchOn ? R.mipmap.dtf_ocr_open_shark : R.mipmap.dtf_ocr_close_shark);
        }
    }
}
