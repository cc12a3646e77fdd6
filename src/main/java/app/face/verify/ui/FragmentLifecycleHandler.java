/*
 * Declares lifecycle callbacks mirroring Android fragment and activity events: attach and create
 * receive the IDTFragment and its Activity, and back-press handling and an active-view check are
 * included.
 */
package app.face.verify.ui;

import android.app.Activity;
import android.content.Intent;

import com.dtf.face.api.IDTFragment;

public interface FragmentLifecycleHandler {
    void onViewAttach(IDTFragment fragment, Activity activity);
    void onCreate(IDTFragment fragment, Activity activity);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    boolean onBackPressed();
    boolean isViewActive();
}
