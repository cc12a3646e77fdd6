/*
 * Caches HTTP response text on disk through a DiskCache. openDiskCache opens the cache in an
 * external or internal cache directory, and the caller stores it in the static diskCache field
 * that readCache and writeCache use. Each entry's key is the MD5 hex of a URL or of a
 * buildCacheKey string, and its value is one line of the form write-time-millis#_#data.
 * getValidCache reads that line back and disables it when the stamp is missing, not numeric or
 * older than the given number of seconds, and saveAsync runs writeCache on TaskScheduler.
 * closeDiskCache closes and clears the shared field.
 */
package app.cache.core;

import app.cache.download.CloseUtils;
import app.cache.download.LogUtil;
import app.valrabex.core.handler.TaskScheduler;
import app.net.bean.ToggleText;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.disk.DiskCache;

public class CacheUtils {

    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance.
     */
    public static volatile CacheUtils instance;
    /**
     * Shared by every static and instance method here. openDiskCache does not set it, so it stays
     * null until a caller assigns it. While it is null, readCache yields {"", ""} and writeCache
     * returns false.
     */
    public static DiskCache diskCache;

    /**
     * Masks each byte with 0xFF so negative bytes map to 0..255, then pads single digits to give
     * two lowercase hex digits per byte: 0x0A gives "0a" and -1 gives "ff".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Returns the installed versionCode of the calling package and falls back to 1 when the
     * package lookup fails; a null context throws.
     */
    public static int getVersionCode(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("context不能为空！");
        }
        int versionCode = 1;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static CacheUtils getInstance() {
        // Reads the volatile field once into a local and locks only when it is null, then checks
        // again under the lock so at most one instance is created.
        CacheUtils tmp = instance;
        if (null == tmp) {
            synchronized (CacheUtils.class) {
                if (null == instance) {
                    instance = new CacheUtils();
                }
                return instance;
            }
        }
        return tmp;
    }

    /**
     * md5
     */
    public static String md5(String string) {
        // Hashes the string's default-charset bytes and hex-encodes the 16-byte digest into 32
        // characters. If MD5 is unavailable it returns the decimal String.hashCode instead, so
        // keys then take a different form.
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(string.hashCode());
        }
        return toHex(hash);
    }

    /**
     * 通过context获取缓存目录，外置存储未挂载且（可移除或无外置缓存目录）时使用内部缓存目录，否则使用外置缓存目录
     *
     * @param uniqueName 缓存目录名
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        if (null == context) {
            throw new IllegalArgumentException("context不能为空！");
        }
        String cachePath;
        // The internal cache is chosen only when external storage is not mounted and is also
        // removable or has no external cache dir. Every other case, including mounted storage,
        // uses the external cache dir.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && (Environment.isExternalStorageRemovable() || context.getExternalCacheDir() == null)) {
            cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = context.getExternalCacheDir().getPath();
        }

        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 打开一个缓存实例
     *
     * @param uniqueName 缓存文件名
     */
    public static DiskCache openDiskCache(Context context, String uniqueName) {
        if (null == context) {
            throw new IllegalArgumentException("context不能为空！");
        }
        DiskCache diskCache = null;
        // 10 * 1024 * 1024 = 10,485,760 bytes, the size cap handed to DiskCache.open.
        final long maxSize = 10 * 1024 * 1024;
        try {
            // Creates the directory if it is absent before opening. An IOException is printed and
            // the method returns null, so callers must handle a null cache.
            File cacheDir = getDiskCacheDir(context, uniqueName);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Passes the app version code and a value count of 1, so each entry holds a single
            // value at index 0, which is the index readCache and writeCache use.
            diskCache = DiskCache.open(cacheDir, getVersionCode(context), 1, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return diskCache;
    }

    /**
     * 读取缓存数据
     *
     * @param url 请求URL地址
     * @return string[0]:缓存时间戳，string[1]：缓存数据
     */
    public static String[] readCache(String url) {

        if (null == diskCache) {
            return new String[]{"", ""};
        }

        // Hashing with md5 turns any URL string into a hex key, and writeCache hashes the same
        // way, so the two find the same entry.
        String urlKey = md5(url);
        String cacheData = "";
        BufferedReader reader = null;
        try {
            DiskCache.Snapshot snapshot = diskCache.get(urlKey);
            if (null != snapshot) {
                reader = new BufferedReader(new InputStreamReader(snapshot.getInputStream(0)));
                // Only the first line of value 0 is read, which matches the single line writeCache
                // writes.
                cacheData = reader.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(reader);
        }

        if (!TextUtils.isEmpty(cacheData)) {
            // The -1 limit keeps a trailing empty field, so "12345#_#" splits into {"12345", ""}
            // rather than one element. Data that itself contains "#_#" yields more than two parts.
            return cacheData.split("#_#", -1);
        }
        // With no entry or an empty line the result holds two nulls, unlike the {"", ""} returned
        // when no cache is set. getValidCache treats both as invalid.
        return new String[2];
    }

    /**
     * 写入请求缓存
     *
     * @param url  请求地址
     * @param data 数据
     * @return true--->写入成功；false--->写入失败
     */
    public static boolean writeCache(String url, String data) {

        // Returns false without touching disk when no cache is set or the cache has been closed.
        if (null == diskCache || diskCache.isClosed()) {
            return false;
        }

        boolean success = false;
        String urlKey = md5(url);
        // The stored line is millis + "#_#" + data, so data "abc" written at 12345 ms becomes
        // "12345#_#abc", the form readCache splits.
        String timestamp = System.currentTimeMillis() + "#_#";
        data = timestamp + data;
        DiskCache.Editor editor = null;
        BufferedWriter bufferedWriter = null;
        OutputStream outputStream = null;
        try {
            // When edit returns null, nothing is written and success stays false, but the cache is
            // still flushed.
            editor = diskCache.edit(urlKey);
            if (null != editor) {
                outputStream = editor.newOutputStream(0);
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
                bufferedWriter.write(data);
                bufferedWriter.flush();
                // The writer is flushed before commit so the buffered text reaches the editor's
                // stream before the entry is published. success is set only after commit returns.
                editor.commit();
                success = true;
            }
            diskCache.flush();
        } catch (IOException e) {
            // On an IOException the open edit is aborted so the key is not left mid-edit, and
            // false is returned.
            try {
                if (null != editor) {
                    editor.abort();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            // The writer and its underlying stream are closed in either outcome, after commit or
            // abort.
            try {
                if (null != bufferedWriter) {
                    bufferedWriter.close();
                }
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return success;
    }

    /**
     * 获取响应并判断是否失效
     */
    public ToggleText getValidCache(String url, long cacheTime) {
        // cacheTime is in seconds and is compared against milliseconds. With cacheTime 60, a stamp
        // of 1000 and a current time of 61001, the age 60001 exceeds 60000, so the entry is
        // disabled. A missing or non-digit stamp also disables it; otherwise enabled keeps
        // whatever value the new ToggleText starts with.
        ToggleText toggleText = new ToggleText();
        String[] responses = readCache(url);
        if (TextUtils.isEmpty(responses[0]) || !TextUtils.isDigitsOnly(responses[0])) {
            toggleText.enabled = false;
        } else {
            long cacheTimestamp = Long.parseLong(responses[0]);
            long currentMills = System.currentTimeMillis();
            if (currentMills - cacheTimestamp > cacheTime * 1000) { //缓存已过期
                toggleText.enabled = false;
            }
        }

        // The text is copied even when the entry is disabled, and it is null when no entry was
        // found.
        toggleText.text = responses[1];

        return toggleText;
    }

    /**
     * 关闭硬盘缓存
     */
    public void closeDiskCache() {
        // The field is cleared even if close throws. Until a new cache is assigned, readCache then
        // returns {"", ""} and writeCache returns false.
        try {
            if (null != diskCache) {
                diskCache.close();
            }
        } catch (IOException e) {
            LogUtil.error("磁盘缓存关闭失败");
        }
        diskCache = null;
    }

    /**
     * 构建缓存KEY
     */
    public String buildCacheKey(String url, ArrayMap<String, ?> params) {
        // Sorts parameter names so maps with equal contents give the same key whatever their
        // order: "/a" with {b=2, a=1} becomes "/a?a=1&b=2". Empty params leave the URL unchanged.
        // params must not be null, because keySet is called on it.
        StringBuilder cacheKey = new StringBuilder(url);
        final List<String> keys = new ArrayList<>();
        for (String key : params.keySet()) {
            keys.add(key);
        }
        if (!keys.isEmpty()) {
            Collections.sort(keys);
            cacheKey.append("?");
            for (String key : keys) {
                cacheKey.append(key).append('=').append(params.get(key)).append('&');
            }
            // Drops the trailing '&' left by the loop.
            cacheKey.deleteCharAt(cacheKey.lastIndexOf("&"));
        }
        return cacheKey.toString();
    }

    /**
     * 异步缓存数据
     */
    public void saveAsync(final String key, final String value) {
        // Runs writeCache off the calling thread on TaskScheduler. writeCache hashes the key, and
        // a false result is only logged.
        TaskScheduler.executeRunnable(new Runnable() {
            @Override
            public void run() {
                if (!CacheUtils.writeCache(key, value)) {
                    LogUtil.error("缓存数据失败！URL--->>>" + key);
                }
            }
        });
    }

}
