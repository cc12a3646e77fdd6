/*
 * Callback notified with a RectF each time a matrix change is reported.
 */
package gesture;

import android.graphics.RectF;

public interface MatrixChangeListener {

    void onMatrixChanged(RectF rect);
}
