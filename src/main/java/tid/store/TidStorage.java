/*
 * Holds one identity record of five fields (tid, client key, timestamp, vimei, vimsi) in a lazily
 * created singleton, backed by a single JSON string stored encrypted in SharedPreferences. The
 * nested PrefsHelper reads the static application context for every read, write and removal and
 * does nothing without it, so getInstance must first be given a context. On first init the record
 * is loaded; if any of its four string fields is empty it is replaced by generated values with an
 * empty tid, and the stored copy is deleted. saveTid later fills in tid and client key and writes
 * all five fields back.
 */
package tid.store;

import app.crypto.util.TripleDes;
import app.sdk.support.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

import org.json.JSONObject;

public class TidStorage {
    public static final String KEY_CLIENT_KEY = "client_key";
    public static final String KEY_TID = "tid";
    public static final String KEY_TID_INFO = "tidinfo";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_VIMEI = "vimei";
    public static final String KEY_VIMSI = "vimsi";
    public static final String PREF_NAME = "alipay_tid_storage";
    /**
     * Set from a non-null context passed to init; every PrefsHelper call depends on it.
     */
    public static Context appContext = null; // 全局上下文对象
    public static TidStorage instance;
    public String clientKey;
    public boolean initialized = false; // 初始化标志
    public long timestamp;
    public String tid;
    public String vimei;
    public String vimsi;

    public static synchronized TidStorage getInstance(Context context) {
        if (instance == null) {
            instance = new TidStorage();
        }

        // 确保已初始化
        if (appContext == null) {
            // init runs only while no application context is set; a first call with a null context
            // still marks the instance initialized and resets its fields, so a later call with a
            // real context only stores the context and does not load.
            instance.init(context);
        }

        return instance;
    }

    // 更新或插入Tid信息
    private void updateTidInfo(String tid, String clientKey, String vimei, String vimsi, Long timestamp) {
        // The whole update is dropped when any string is empty; nothing is partly applied.
        if (isAnyEmpty(tid, clientKey, vimei, vimsi)) {
            return;
        }
        this.tid = tid;
        this.clientKey = clientKey;
        this.vimei = vimei;
        this.vimsi = vimsi;
        // A null timestamp means the current wall-clock time.
        if (timestamp == null) {
            this.timestamp = System.currentTimeMillis();
        } else {
            this.timestamp = timestamp;
        }
        persistTidInfo();

    }

    private boolean isAnyEmpty(String tid, String clientKey, String vimei, String vimsi) {
        return TextUtils.isEmpty(tid) || TextUtils.isEmpty(clientKey) || TextUtils.isEmpty(vimei) || TextUtils.isEmpty(vimsi);
    }


    // 确保上下文初始化
    private void init(Context context) {
        // 先保存传入的上下文
        if (context != null) {
            // Keeping the application context ties the static field to the process rather than to
            // one component.
            appContext = context.getApplicationContext();
        }

        // 如果已经初始化过，直接返回
        if (initialized) {
            return;
        }

        // 标记为已初始化
        initialized = true;

        // 加载Tid信息
        loadTidInfo();
    }


    public static Context getAppContext() {
        return appContext;
    }

    private String generateTid() {
        // Hex of the current millisecond followed by a number from 1000 to 9999 (nextInt(9000)
        // yields 0 to 8999, plus 1000), so the suffix always has four digits.
        return Long.toHexString(System.currentTimeMillis()) + (new Random().nextInt(9000) + 1000);
    }

    private void resetTid() {
        // An empty tid makes isInvalid true until saveTid supplies one; the other three strings
        // get generated values, but only in memory, because the stored record is removed rather
        // than rewritten.
        this.tid = "";
        this.clientKey = generateHexTimestamp();
        this.timestamp = System.currentTimeMillis();
        this.vimei = generateTid();
        this.vimsi = generateTid();
        PrefsHelper.removeLocalPreference(PREF_NAME, KEY_TID_INFO);
    }

    private void loadTidInfo() {

        String tid_str;
        String clientKey_str = null;
        String vimei_str = null;
        String vimsi_str = null;
        // Stays at the current time when nothing is stored; a stored JSON without a timestamp also
        // falls back to now.
        Long timestamp_long = System.currentTimeMillis();

        try {
            String tidInfoJson = PrefsHelper.getLocalPreference(PREF_NAME, KEY_TID_INFO, true);
            if (!TextUtils.isEmpty(tidInfoJson)) {
                JSONObject json = new JSONObject(tidInfoJson);
                tid_str = json.optString(KEY_TID, "");
                clientKey_str = json.optString(KEY_CLIENT_KEY, "");
                timestamp_long = json.optLong(KEY_TIMESTAMP, System.currentTimeMillis());
                vimei_str = json.optString(KEY_VIMEI, "");
                vimsi_str = json.optString(KEY_VIMSI, "");
            } else {
                tid_str = null;
            }
        } catch (Exception e) {
            tid_str = null;
            Logger.logThrowable(e);
        }
        Logger.warn("mspl", "tid_str: load");
        // A missing preference, unparsable JSON or an empty decrypt result all leave at least one
        // field null or empty, which resets the record instead of loading it.
        if (isAnyEmpty(tid_str, clientKey_str, vimei_str, vimsi_str)) {
            resetTid();
            return;
        }
        this.tid = tid_str;
        this.clientKey = clientKey_str;
        this.timestamp = timestamp_long;
        this.vimei = vimei_str;
        this.vimsi = vimsi_str;
    }

    private void persistTidInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_TID, this.tid);
            json.put(KEY_CLIENT_KEY, this.clientKey);
            json.put(KEY_TIMESTAMP, this.timestamp);
            json.put(KEY_VIMEI, this.vimei);
            json.put(KEY_VIMSI, this.vimsi);
            String jsonText = json.toString();
            // Written with encryption on, so loadTidInfo must read it back with decryption on.
            PrefsHelper.putPreferenceEx(PREF_NAME, KEY_TID_INFO, jsonText, true);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    public String getTid() {
        return tid;
    }

    public void clearTid() {
        Logger.warn("mspl", "tid_str: del");
        resetTid();
    }

    public void saveTid(String tid, String clientKey) {
        Logger.warn("mspl", "tid_str: save");
        // Both values must be non-empty, or nothing changes and nothing is written; vimei and
        // vimsi keep whatever load or reset gave them.
        if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(clientKey)) {
            this.tid = tid;
            this.clientKey = clientKey;
            this.timestamp = System.currentTimeMillis();
            persistTidInfo();
            onTidChanged();
        }
    }

    public String generateHexTimestamp() {
        String hexStr = Long.toHexString(System.currentTimeMillis());
        // Keeps the last ten hex digits: an 11-digit value such as 18b2f3c4d5e becomes 8b2f3c4d5e.
        if (hexStr.length() > 10) {
            return hexStr.substring(hexStr.length() - 10);
        }
        return hexStr;
    }

    public String getClientKey() {
        return clientKey;
    }

    public Long getTimestamp() {
        // The primitive field is boxed, so this never returns null.
        return timestamp;
    }


    public String getVimei() {
        return vimei;
    }

    public String getVimsi() {
        return vimsi;
    }

    /**
     * Same test as isAnyEmpty, applied to the current fields.
     */
    public boolean isInvalid() {
        // TidInfo无效条件：tid、client_key、vimei或vimsi为null或空
        return TextUtils.isEmpty(tid) || TextUtils.isEmpty(clientKey) || TextUtils.isEmpty(vimei) || TextUtils.isEmpty(vimsi);
    }

    public boolean isTidInvalid() {
        return isInvalid();
    }

    private void onTidChanged() {
    }



    /**
     * Every method reads TidStorage's static application context and, while it is unset, does
     * nothing, returning null or false where a value is expected.
     */
    public static class PrefsHelper {
        // 密钥：包名补足'0'后取前24位
        public static String getEncryptKey() {
            String pkgName;

            try {
                // A missing context throws here and is caught, leaving an empty package name.
                Context context = TidStorage.getAppContext().getApplicationContext();
                pkgName = context.getPackageName();

            } catch (Throwable mvc) {
                Logger.logThrowable(mvc);
                pkgName = "";
            }
            // Pads with 28 zeros and keeps the first 24 characters, so the key is always 24 long:
            // a 5-character name such as a.b.c gets 19 zeros, and a name longer than 24 characters
            // is cut.
            pkgName = pkgName + "0000000000000000000000000000";
            return pkgName.substring(0, 24);
        }

        public static String getLocalPreference(String prefName, String prefKey, boolean ede) {
            if (TidStorage.getAppContext() == null) {
                return null;
            }
            // Mode 0 is Context.MODE_PRIVATE; a missing key gives null, which is returned without
            // decrypting.
            String prefValue = TidStorage.getAppContext().getSharedPreferences(prefName, 0).getString(prefKey, null);
            if (!TextUtils.isEmpty(prefValue) && ede) {
                String decryptedValue = prefValue;
                String decryptionKey = getEncryptKey();
                // An empty decrypt result is logged and returned as is, which loadTidInfo treats
                // as no record.
                String decryptedValue2 = TripleDes.decrypt(decryptionKey, decryptedValue, decryptedValue);
                prefValue = decryptedValue2;
                if (TextUtils.isEmpty(prefValue)) {
                    Logger.warn("mspl", "tid_str: pref failed");
                }
            }
            Logger.warn("mspl", "tid_str: from local");
            return prefValue;
        }

        public static void putPreference(String prefName, String prefKey, String prefValue) {
            putPreferenceEx(prefName, prefKey, prefValue, true);
        }

        public static void putPreferenceEx(String prefName, String prefKey, String prefValue, boolean ede) {
            if (TidStorage.getAppContext() == null) {
                return;
            }
            SharedPreferences sharedPreferences = TidStorage.getAppContext().getSharedPreferences(prefName, 0);
            String valueToStore = prefValue;
            if (ede) {
                String encryptionKey = getEncryptKey();
                String encryptedValue = TripleDes.encrypt(encryptionKey, prefValue, prefValue);
                if (TextUtils.isEmpty(encryptedValue)) {
                    String.format("LocalPreference::putLocalPreferences failed %s，%s", prefValue, encryptionKey);
                }
                valueToStore = encryptedValue;
            }
            // apply writes in the background; if encryption produced an empty value, that empty
            // value is what gets stored.
            sharedPreferences.edit().putString(prefKey, valueToStore).apply();
        }

        public static void removeLocalPreference(String prefName, String prefKey) {
            if (TidStorage.getAppContext() == null) {
                return;
            }
            TidStorage.getAppContext().getSharedPreferences(prefName, 0).edit().remove(prefKey).apply();
        }

        public static boolean hasLocalPreference(String prefName, String prefKey) {
            if (TidStorage.getAppContext() == null) {
                return false;
            }
            return TidStorage.getAppContext().getSharedPreferences(prefName, 0).contains(prefKey);
        }

        /**
         * Performs the same check as hasLocalPreference.
         */
        public static boolean containsLocalPreference(String prefName, String prefKey) {
            if (TidStorage.getAppContext() == null) {
                return false;
            }
            return TidStorage.getAppContext().getSharedPreferences(prefName, 0).contains(prefKey);
        }

        public static String getDecryptedPreference(String prefName, String prefKey) {
            return getLocalPreference(prefName, prefKey, true);
        }
    }
}
