// Stand-in for the Aliyun ID-verification (face) SDK's face page activity (manual AAR, not
// served): it hosts the face fragment (FaceCaptureManager.fragmentClass, by default the app's
// PelsafenFragment) and hands its lifecycle to the scan logic (handlerClass, by default
// FaceScanController).
package com.dtf.face.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dtf.face.api.IDTFragment;

import app.face.verify.ui.FaceScanController;
import app.face.verify.ui.FragmentLifecycleHandler;
import app.face.verify.ui.PelsafenFragment;
import app.oss.FaceCaptureManager;

public class PelsafenActivity extends Activity {
    public IDTFragment fragment;
    public FragmentLifecycleHandler handler;
    public boolean attached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        FaceCaptureManager manager = FaceCaptureManager.instance;
        try {
            fragment = manager.fragmentClass != null ? manager.fragmentClass.newInstance() : new PelsafenFragment();
            handler = manager.handlerClass != null ? manager.handlerClass.newInstance() : new FaceScanController();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        handler.onCreate(fragment, this);
        getFragmentManager().beginTransaction().add(root.getId(), (Fragment) fragment).commitNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!attached) {
            attached = true;
            handler.onViewAttach(fragment, this);
        }
        handler.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!handler.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
