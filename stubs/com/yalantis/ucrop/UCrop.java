// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's crop module; not served here). The crop
// screen can't be shown, so start() keeps the whole image: it copies the source to the destination and
// hands the fragment the usual crop result (request code, RESULT_OK, output uri "output").
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Options options;
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public UCrop setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        Intent data = new Intent();
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = "file".equals(destination.getScheme())
                     ? new FileOutputStream(new File(destination.getPath()))
                     : context.getContentResolver().openOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && out != null && (n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            data.putExtra(MediaStore.EXTRA_OUTPUT, destination);
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
        } catch (Exception e) {
            fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, data);
        }
    }

    /** The crop screen's settings, only kept. */
    public static class Options {
        public boolean hideBottomControls, freeStyleCropEnabled, showCropFrame, circleDimmedLayer;
        public boolean cropDragSmoothToCenter, forbidCropGifWebp, forbidSkipMultipleCrop, darkStatusBarBlack;
        public float aspectRatioX, aspectRatioY, maxScaleMultiplier;
        public String cropOutputPathDir;
        public String[] skipCropMimeTypes;
        public int statusBarColor, toolbarColor, toolbarWidgetColor;

        public void setHideBottomControls(boolean hide) { hideBottomControls = hide; }
        public void setFreeStyleCropEnabled(boolean enabled) { freeStyleCropEnabled = enabled; }
        public void setShowCropFrame(boolean show) { showCropFrame = show; }
        public void setCircleDimmedLayer(boolean circle) { circleDimmedLayer = circle; }
        public void withAspectRatio(float x, float y) { aspectRatioX = x; aspectRatioY = y; }
        public void setCropOutputPathDir(String dir) { cropOutputPathDir = dir; }
        public void isCropDragSmoothToCenter(boolean smooth) { cropDragSmoothToCenter = smooth; }
        public void setSkipCropMimeType(String... mimeTypes) { skipCropMimeTypes = mimeTypes; }
        public void isForbidCropGifWebp(boolean forbid) { forbidCropGifWebp = forbid; }
        public void isForbidSkipMultipleCrop(boolean forbid) { forbidSkipMultipleCrop = forbid; }
        public void setMaxScaleMultiplier(float multiplier) { maxScaleMultiplier = multiplier; }
        public void isDarkStatusBarBlack(boolean dark) { darkStatusBarBlack = dark; }
        public void setStatusBarColor(int color) { statusBarColor = color; }
        public void setToolbarColor(int color) { toolbarColor = color; }
        public void setToolbarWidgetColor(int color) { toolbarWidgetColor = color; }
    }
}
