/*
 * Gives every StatusListener callback an empty body, so a subclass overrides only the callbacks it
 * needs, such as onShow.
 */
package app.ui.status;

import android.view.View;

public abstract class StatusListenerAdapter implements StatusListener {

    @Override
    public void onCreate(String statusName, View statusView) {

    }

    @Override
    public void onDestroy(String statusName, View statusView) {

    }

    @Override
    public void onShow(String statusName, View statusView) {

    }

    @Override
    public void onHide(String statusName, View statusView) {

    }
}
