/*
 * Forwards any click to the static OcrGuideBaseActivity.onActionButtonClick for the activity given
 * at construction, ignoring which view was clicked.
 */
package elnedor;

import android.view.View;

import com.dtf.face.ocr.ui.OcrGuideBaseActivity;

public class ActivityActionClickListener implements View.OnClickListener {

    public final OcrGuideBaseActivity activity;

    public ActivityActionClickListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OcrGuideBaseActivity.onActionButtonClick(activity);
    }
}
