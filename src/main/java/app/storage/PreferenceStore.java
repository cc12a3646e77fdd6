/*
 * Wraps one SharedPreferences file opened by name in the constructor, reading strings directly and
 * staging writes in an editor that is created lazily on the first put or remove. Calling commit
 * persists all staged changes together, first stamping key "t" with the current time in
 * milliseconds unless skipTimestamp is set, and then reopens the file. Because "t" is reserved for
 * that stamp, putString and remove ignore it.
 */
package app.storage;

import app.sdk.crypto.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置存储类，用于管理键值对持久化
 */
public class PreferenceStore {
    /** 存储文件名 */
    public String fileName = "";

    /** 偏好设置对象 */
    public SharedPreferences preferences = null;

    /** 偏好设置编辑器 */
    public SharedPreferences.Editor editor = null;

    /** 应用上下文 */
    public Context context = null;

    /** 是否跳过时间戳 */
    public boolean skipTimestamp = false;

    /**
     * 构造函数
     * @param context 应用上下文
     * @param processName 未使用
     * @param fileName 存储文件名
     * @param isPrivate 未使用
     * @param shouldSkipTimestamp 是否跳过时间戳
     */
    public PreferenceStore(Context context, String processName, String fileName, boolean isPrivate, boolean shouldSkipTimestamp) {
        this.skipTimestamp = shouldSkipTimestamp;
        this.fileName = fileName;
        this.context = context;
        if (context != null){
            // Mode 0 is Context.MODE_PRIVATE. With a null context, preferences stays null, so
            // every getString returns "", and writes are dropped because ensureEditor never
            // creates an editor.
            this.preferences = context.getSharedPreferences(fileName, 0);
        }
    }

    /**
     * 确保编辑器已初始化
     */
    private void ensureEditor() {
        // The editor is created once and kept, so several puts and removes accumulate and are
        // written by a single commit.
        if (this.editor == null && this.preferences != null) {
            this.editor = this.preferences.edit();
        }
    }

    /**
     * 获取字符串值
     * @param key 键名
     * @return 字符串值
     */
    public String getString(String key) {
        if (this.preferences != null) {
            String value = this.preferences.getString(key, "");
            // A missing key and a stored empty value both end up as "".
            if (!StringUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * 存储字符串值
     * @param key 键名
     * @param value 字符串值
     */
    public void putString(String key, String value) {
        // Callers cannot write "t"; only commit sets it.
        if (!StringUtils.isEmpty(key) && !key.equals("t")) {
            ensureEditor();
            if (editor != null) {
                editor.putString(key, value);
            }
        }
    }

    /**
     * 移除键值对
     * @param key 要移除的键名
     */
    public void remove(String key) {
        if (!StringUtils.isEmpty(key) && !key.equals("t")) {
            ensureEditor();
            if (editor != null) {
                editor.remove(key);
            }
        }
    }

    /**
     * 提交更改
     * @return 是否提交成功
     */
    public boolean commit() {
        long currentTime  = System.currentTimeMillis();
        boolean success = true;
        // If nothing was staged, the editor is null, so no timestamp is written and true is
        // returned.
        if (this.editor != null){
            if (!skipTimestamp && this.preferences != null){
                this.editor.putLong("t", currentTime);
            }
            // The editor is not cleared afterwards, so later puts go through the same editor and
            // need another commit.
            success = this.editor.commit();
        }
        if (this.preferences != null && this.context != null){
            this.preferences = this.context.getSharedPreferences(this.fileName, 0);
        }
        return success;
    }
}
