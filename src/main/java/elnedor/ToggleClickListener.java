/*
 * Calls showGuide(true) on the given guide activity on every click, whatever view was clicked.
 */
package elnedor;

import android.view.View;

import com.dtf.face.ocr.ui.OcrGuideBaseActivity;

public class ToggleClickListener implements View.OnClickListener {

    public final OcrGuideBaseActivity activity;

    public ToggleClickListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showGuide(true);
    }
}
