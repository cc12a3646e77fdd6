package com.tencent.qcloud.tim.uikit.utils;

import android.net.Uri;

import java.io.File;

/** File helpers. */
public class FileUtil {

    public static Uri getUriFromPath(String path) {
        if (path == null) {
            return null;
        }
        return Uri.fromFile(new File(path));
    }
}
