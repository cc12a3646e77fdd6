/*
 * Static helpers for file storage on Android. They build and create storage directories, copy
 * files, write bytes, strings or streams to files, read and write java.util.Properties files, and
 * turn a Uri into a file path. The three directory getters all go through getStorageDir. It uses
 * the external storage root when that is mounted and the app's cache directory otherwise, then
 * creates the subdirectory. Failures are passed to logException and reported as false or null
 * instead of being thrown. The properties helpers create a missing file first, so reading a path
 * that does not exist gives empty results rather than an error.
 */
package app.cache.core;

import static app.cache.download.CloseUtils.closeQuietly;
import static app.cache.download.LogUtil.logException;

import app.cache.download.UiUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FileUtils {


    /**
     * Created lazily by getInstance; every helper is static, so the instance holds no state.
     */
    public static FileUtils instance = null;


    /**
     * Subdirectory names handed to getStorageDir; each directory getter below maps to one of them.
     */
    public final static String DOWNLOAD_DIR   =   "download";
    public final static String CACHE_DIR   =   "cache";
    public final static String ICON_DIR   =   "icon";

    public static String getDownloadDir(){
        return getStorageDir(DOWNLOAD_DIR);
    }
    /**
     * Builds one command string and starts it with Runtime.exec without waiting for the process or
     * reading its exit code, so this returns before the mode change is known to have happened;
     * only a failure to start the process is logged.
     */
    public static void chmod(String path, String right){
        // 设定文件的权限
        try {
            String command = "chmod " + right + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Exception e) {
            logException(e);
        }
    }


    /**
     * 拷贝文件
     * @param sourcePath 源文件路径
     * @param disPath    目标文件路径
     */
    public static boolean copyFile(String sourcePath, String disPath, boolean removeSource) {
        File sourceFileObj = new File(sourcePath);
        // A missing source returns false before any target file is created or truncated.
        if(!sourceFileObj.exists()) return false;
        File disFileObj = new File(disPath);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(sourceFileObj);
            fos = new FileOutputStream(disFileObj);
            byte[] buf = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte file
            // goes over as 1024, 1024 and 452 bytes.
            while ((len = fis.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
            }
        } catch (Exception e) {
            logException(e);
            return false;
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
        // The source is deleted only after both streams are closed and only when the copy ended
        // without an exception; the result of delete is ignored, so true can come back while the
        // source still exists.
        if(removeSource){
            sourceFileObj.delete();
        }
        return true;
    }

    /**
     * Same copy as the String overload, but it also rejects a source that is a directory, and it
     * deletes the source inside the try, before the streams are closed in finally.
     */
    public static boolean copyFile(File source, File target, boolean deleteSource){
        if(!source.exists()
                ||!source.isFile()){
            return false;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int i=0;
            // Stops on any read result that is not positive, which ends the loop at end of stream
            // (-1).
            while((i = fis.read(buffer)) > 0){
                fos.write(buffer, 0, i);
                fos.flush();
            }
            if(deleteSource){
                source.delete();
            }
            return true;
        } catch (Exception e) {
            logException(e);
        }
        finally {
            closeQuietly(fos);
            closeQuietly(fis);
        }
        return false;
    }
    /**
     * Delegates to the File overload, so unlike copyFile(String, String, boolean) a directory
     * source gives false.
     */
    public static boolean copyFile2(String sourcePath, String disPath, boolean removeSource) {
        return copyFile(new File(sourcePath), new File(disPath), removeSource);
    }

    public static String getSdCardDir() {
        return getStorageDir(CACHE_DIR);
    }


    /**
     * True when the directory already exists or mkdirs creates it along with any missing parents;
     * a regular file at that path makes mkdirs fail, so false is returned.
     */
    public static boolean makeDirs(String dirPath) {
        File file = new File(dirPath);
        if (file.exists()&&file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }

    /**
     * Ends with a slash so a subdirectory name can be appended directly; relies on
     * UiUtils.getContext returning a usable context.
     */
    public static String getAppCacheDir(){
        File file = UiUtils.getContext().getCacheDir();
        if(file==null){
            return null;
        }
        return file.getAbsolutePath() + "/";
    }




    /**
     * The result is root + dir + separator, for example root "/sdcard/" and DOWNLOAD_DIR give
     * "/sdcard/download/". The directory is created on every call and null comes back if that
     * fails, so callers must check the result before building paths on it.
     */
    public static String getStorageDir(String dir){
        StringBuilder sb = new StringBuilder();
        if(isExternalStorageMounted() ){
            sb.append(getExternalStorageRoot());
        }else{
            sb.append(getAppCacheDir());
        }
        sb.append(dir).append(File.separator);
        String dirPath =  sb.toString();
        if(makeDirs(dirPath)){
            return dirPath;
        }
        return null;
    }

    /**
     * 获取sdcard的根目录
     */
    public static String getExternalStorageRoot(){
        StringBuilder sdCardDir = new StringBuilder();
        // Ends with a separator so getStorageDir can append the subdirectory name without adding
        // one.
        sdCardDir.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator);
        return sdCardDir.toString();
    }

    public static String getIconDir() {
        return getStorageDir(ICON_DIR);
    }

    public static FileUtils getInstance(){
        // The second null check inside the class lock stops two threads that both saw null from
        // each building an instance.
        if(instance==null){
            synchronized (FileUtils.class){
                if(instance==null){
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    public static boolean isExternalStorageMounted(){
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    @SuppressWarnings("deprecation")
    public static String getFilePathFromUri(Context contex, Uri uri) {
        if(uri==null) return null;
        String filePath = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            ContentResolver cr = contex.getContentResolver();
            Cursor cursor = cr.query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found; an exception from query or
                // getString propagates out of this method.
                cursor.close();
            }
        }
        return filePath;
    }




    /**
     * True only for an existing path that the process can write to; a path that does not exist yet
     * returns false even when its directory is writable.
     */
    public static boolean canWriteFile(final String path) {
        boolean exists = false;
        try {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            if (file.exists() && file.canWrite()) {
                exists = true;
            }
        } catch (Exception e) {
           logException(e);
        }
        return exists;
    }

    /**
     * read file data into prperties
     * @param filePath
     * @param keyEncoding
     */
    public static Map<String, String> loadProperties(String filePath,
                                                     String keyEncoding) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        Map<String, String> propertues = null;
        FileInputStream in = null;
        try {
            // A missing path is created as an empty file, so a new file loads as an empty map
            // instead of failing.
            if (file.exists() && file.isFile()) {
            } else {
                file.createNewFile();
            }
            in = new FileInputStream(file);
            Properties prop = new Properties();
            prop.load(in);
            // Copies the loaded entries into a HashMap through a raw cast; on any exception the
            // method returns null rather than a partial map.
            propertues = new HashMap<String, String>((Map)prop);
        } catch (Exception e) {
            logException(e);
        } finally {
            closeQuietly(in);
        }
        return propertues;
    }

    /**
     * Writes only when the target does not exist and a stream is given. With append true an
     * existing file is deleted first, so the stream replaces it; with append false an existing
     * file is left as it is and false is returned. Parent directories are created as needed, and
     * the input stream is closed here in every case, so the caller must not reuse it.
     */
    public static boolean writeStreamToFile(InputStream in, String filePath, boolean append) {
        File file = new File(filePath);
        FileOutputStream fileOutputStream = null;
        boolean result = false;
        try {
            if (append && file.exists()) {
                file.delete();
            }
            if (!file.exists() && in != null) {
                File parent = new File(file.getParent());
                parent.mkdirs();
                byte[] b = new byte[1024];
                int line = 0;
                fileOutputStream = new FileOutputStream(file);
                while ((line = in.read(b)) != -1) {
                    fileOutputStream.write(b, 0, line);
                }
                result = true;
            }

        } catch (Exception ex) {
            logException(ex);
        } finally {
            closeQuietly(fileOutputStream);
            closeQuietly(in);
        }
        return result;
    }
    /**
     * get properties
     * @param path
     * @param key
     * @param defaultValue
     */
    public static String getProperty(String path, String key,
                                     String defaultValue) {
        // An empty key or path returns null, not defaultValue; defaultValue is used only after the
        // file has been read and lacks the key.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(path)) {
            return null;
        }
        Properties prop = new Properties();
        String value = null;
        File file = new File(path);
        FileInputStream in = null;
        try {
            if (file.exists() && file.isFile()) {
            } else {
                file.createNewFile();
            }
            in = new FileInputStream(file);
            prop.load(in);
            value = prop.getProperty(key, defaultValue);
        } catch (IOException e) {
            logException(e);
        } finally {
            closeQuietly(in);
        }
        return value;
    }



    /**
     * 写字符串到文件中
     * @param writeString
     * @param filePath
     * @param append
     */
    public static boolean writeStringToFile(String writeString, String filePath, boolean append) {
        // Encodes with the platform default charset before delegating.
        return writeBytesToFile(writeString.getBytes(), filePath, append);
    }

    public static void saveProperties(String path,
                                      Map<String, String> properties, boolean append,
                                      String comments) {
        // An empty map or path writes nothing, so an existing file is left untouched.
        if (properties == null || properties.size() == 0
                || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            if (file.exists() && file.isFile()) {
            } else {
                file.createNewFile();
            }
            Properties prop = new Properties();
            // With append the existing entries are loaded first and the new ones replace matching
            // keys; without it the file is rewritten with only the given entries, because opening
            // the output stream truncates it.
            if (append) {
                in = new FileInputStream(file);
                prop.load(in);
            }
            prop.putAll(properties);
            out = new FileOutputStream(file);
            prop.store(out, comments);
        } catch (Exception e) {
            logException(e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 写字节到文件中
     * @param writeBytes
     * @param filePath
     * @param append
     */
    public static boolean writeBytesToFile(byte[] writeBytes, String filePath, boolean append) {
        File file = new File(filePath);
        boolean result = false;
        RandomAccessFile out = null;
        try {
            // Without append an existing file is recreated empty; with append its content is kept.
            if (file.exists()) {
                if (!append) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
            if (file.canWrite()) {
                out = new RandomAccessFile(file, "rw");
                // Seeking to the current length makes every write an append. After a non-append
                // reset the length is 0, so a 10-byte array on a fresh file fills offsets 0 to 9,
                // while appending it to a 30-byte file fills offsets 30 to 39.
                out.seek(out.length());
                out.write(writeBytes);
                result = true;
            }
        } catch (Exception e) {
            logException(e);
        } finally {
            closeQuietly(out);
        }
        return result;
    }

    /**
     * set property
     * @param path
     * @param key
     * @param value
     * @param comments
     */
    public static void setProperty(String path, String key, String value,
                                   String comments) {
        // Reads the whole file, changes one key and rewrites every entry. Properties.setProperty
        // throws on a null value, which is caught and logged; the file is left as it was because
        // the output stream has not been opened yet.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            if (file.exists() && file.isFile()) {
            } else {
                file.createNewFile();
            }
            in = new FileInputStream(file);
            Properties prop = new Properties();
            prop.load(in);
            prop.setProperty(key, value);
            out = new FileOutputStream(file);
            prop.store(out, comments);
        } catch (Exception e) {
            logException(e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

}
