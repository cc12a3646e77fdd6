/*
 * Helpers for files on Android external storage: they check whether storage is mounted, create
 * folders and empty files under the storage root, delete a path, and write a line of text.
 * createFile depends on getSdCardPath, which gives the storage root only while storage is mounted
 * and an empty string otherwise. The other methods take paths from the caller and work on them
 * directly.
 */
package app.cache.download;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
    public FileUtils() {
    }

    public static boolean isSdCardMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * The folder is created if missing, but mkdirs's result is not checked, so the returned path
     * may not exist yet.
     */
    public static String createExternalDir(String folderName) {
        String folderRealPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName;
        File file = new File(folderRealPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getPath();
    }

    public static String createFile(String dirName, String fileName) {
        if (!TextUtils.isEmpty(dirName)) {
            // No separator is added, so dirName must begin with one, for example "/logs"; when
            // storage is unmounted the root is empty and dirName is used on its own.
            String dirPath = getSdCardPath() + dirName;
            File file = new File(dirPath);
            if (!file.exists()) {
                try {
                    file.mkdirs();
                } catch (Exception e) {
                    throw new RuntimeException("创建文件夹不成功");
                }
            }

            File picFile = new File(file, fileName);
            if (!picFile.exists()) {
                try {
                    picFile.createNewFile();
                } catch (IOException e) {
                    throw new RuntimeException("创建文件不成功");
                }
            }

            // An existing file is returned as is and not truncated.
            return picFile.getAbsolutePath();
        } else {
            // An empty or null dirName is rejected before any file system work.
            throw new RuntimeException("");
        }
    }

    public static String getSdCardPath() {
        String sdpath = "";
        System.out.println(isSdCardMounted() + Environment.getExternalStorageState());
        if (isSdCardMounted()) {
            sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return sdpath;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("");
        } else {
            File file = new File(path);
            if (file.exists()) {
                try {
                    // The result only tells whether the path existed; the boolean returned by
                    // delete is not consulted.
                    file.delete();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return false;
        }
    }

    /**
     * isAdd true appends to the file and false overwrites it. The line ends with the platform line
     * separator, and I/O errors are printed rather than thrown.
     */
    public static void writeLine(String fileName, String content, boolean isAdd) {
        BufferedWriter out = null;

        try {
            out = new BufferedWriter(new FileWriter(fileName, isAdd));
            out.write(content);
            out.newLine();
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle even when a write fails.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
