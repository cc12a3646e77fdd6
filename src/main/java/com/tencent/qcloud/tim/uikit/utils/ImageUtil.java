package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Image helpers. */
public class ImageUtil {

    /** Decodes the image file at path; null if it can't be read. */
    public static Bitmap getBitmapFormPath(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
