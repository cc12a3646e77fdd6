package com.example.chaoyun.basic;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本应用的本地数据（缓存、数据库、SharedPreferences、files）
 */
public class DataCleanManager {

    /**
     * 清除本应用所有的数据：内部缓存、外部缓存、数据库、SharedPreferences 和 files 目录
     */
    public static void cleanApplicationData(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
        deleteFilesByDirectory(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 删除目录下的文件和子目录（目录本身保留）
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }
}
