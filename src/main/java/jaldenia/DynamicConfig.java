/*
 * Holds the SDK's switches and limits in one singleton whose values come from three layers: field
 * defaults, then the copy cached in secure preferences (loaded by getInstance on first access),
 * then a server response fetched by fetchRemoteConfig. applyConfig maps JSON keys to fields and
 * toJson maps them back, so the string written by saveConfig can be read again by loadFromStorage;
 * a key added to one side must be added to the other. A successful fetch overwrites every mapped
 * field, using the default for each absent key, and then persists the result. The UTDID factor is
 * cached separately under its own key.
 */
package jaldenia;

import app.crypto.packet.Letter;
import app.sdk.net.ConfigFetcher;
import app.sdk.report.BizLogger;
import app.sdk.support.ConfigReporter;
import app.sdk.support.DeviceUtils;
import app.sdk.support.Logger;
import app.sdk.support.SecurePrefs;
import belterel.biz.AppConfig;
import belterel.biz.ExternalInfo;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dynamic configuration read from {@code st_sdk_config} in the server
 * response and cached in local preferences.
 */
public final class DynamicConfig {

    public static final String TAG = "DynCon";

    // ==================== Network / H5 ====================
    public static final String KEY_TIMEOUT = "timeout";
    /**
     * Used both as the fallback when the key is absent and as the replacement when getTimeout
     * finds a value outside MIN_TIMEOUT_MS..MAX_TIMEOUT_MS.
     */
    public static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int MIN_TIMEOUT_MS = 1000;
    public static final int MAX_TIMEOUT_MS = 20000;

    public static final String KEY_H5_PORT_DEGRADE = "h5_port_degrade";

    /**
     * Default return URL used when the key is absent; applyConfig trims whatever value it ends up
     * with.
     */
    public static final String KEY_TBRETURL = "tbreturl";
    public static final String DEFAULT_URL = "https://h5.m.taobao.com/mlapp/olist.html";

    public static final String KEY_QUERY_INTERVAL = "configQueryInterval";
    public static final int DEFAULT_QUERY_INTERVAL = 10;

    public static final String KEY_INTERCEPT_BATCH = "intercept_batch";
    public static final boolean DEFAULT_INTERCEPT_BATCH = true;

    // ==================== Launch-app switch ====================
    public static final String KEY_LAUNCH_APP_SWITCH = "launchAppSwitch";

    // ==================== Bind / launch behaviour ====================
    public static final String KEY_DEG_LOG_MCGW = "deg_log_mcgw";
    public static final String KEY_DEG_START_SRV_FIRST = "deg_start_srv_first";
    public static final String KEY_BIND_USE_IMP = "bind_use_imp";
    public static final String KEY_RETRY_BND_ONCE = "retry_bnd_once";
    public static final boolean DEFAULT_DEG_LOG_MCGW = false;
    public static final boolean DEFAULT_DEG_START_SRV_FIRST = true;
    public static final boolean DEFAULT_BIND_USE_IMP = false;
    public static final boolean DEFAULT_RETRY_BND_ONCE = false;
    public static final boolean DEFAULT_SKIP_TRANS = false;

    // ==================== Payment / transaction ====================
    public static final String KEY_PREV_JUMP_DUAL = "prev_jump_dual";
    public static final boolean DEFAULT_PREV_JUMP_DUAL = true;

    public static final String KEY_SKIP_TRANS = "skip_trans";

    public static final String KEY_START_TRANS = "start_trans";
    public static final boolean DEFAULT_START_TRANS = false;

    public static final String KEY_UP_BEFORE_PAY = "up_before_pay";
    public static final boolean DEFAULT_UP_BEFORE_PAY = true;

    public static final String KEY_LCK_K = "lck_k";
    public static final String DEFAULT_LCK_K = "";

    public static final String KEY_USE_SC_LCK_A = "use_sc_lck_a";
    public static final boolean DEFAULT_USE_SC_LCK_A = false;

    // ==================== Config-fetch policy ====================
    public static final String KEY_CFG_MAX_TIME = "cfg_max_time";
    /**
     * Default time limit in milliseconds for the blocking fetch path in fetchRemoteConfig.
     */
    public static final int DEFAULT_MAX_TIME_MS = 1000;

    // ==================== Fallbacks / UI ====================
    public static final String KEY_NOTIFY_FAIL_APP = "notifyFailApp";
    public static final boolean DEFAULT_NOTIFY_FAIL_APP = false;

    public static final String KEY_BIND_WITH_START_ACTIVITY = "bind_with_startActivity";
    public static final String DEFAULT_BIND_WITH_START_ACTIVITY = "";

    public static final String KEY_ENABLE_START_ACTIVITY_FALLBACK = "enableStartActivityFallback";
    public static final boolean DEFAULT_ENABLE_START_ACTIVITY_FALLBACK = false;

    public static final String KEY_ENABLE_BIND_EX_FALLBACK = "enableBindExFallback";
    public static final boolean DEFAULT_ENABLE_BIND_EX_FALLBACK = false;

    public static final String KEY_STARTACTIVITY_IN_UI_THREAD = "startactivity_in_ui_thread";
    public static final boolean DEFAULT_STARTACTIVITY_IN_UI_THREAD = false;

    // ==================== Device / misc ====================
    public static final String KEY_GET_OA_ID = "get_oa_id";
    public static final boolean DEFAULT_GET_OA_ID = true;

    public static final String KEY_UTDID_FACTOR = "utdid_factor";

    // ==================== Storage ====================
    public static final String KEY_DYN_CONFIG = "alipay_cashier_dynamic_config";

    /**
     * Key of the object in the server response that applyConfig reads; the rest of the response is
     * only digested and reported.
     */
    public static final String KEY_ST_SDK_CONFIG = "st_sdk_config";

    /**
     * Created lazily by getInstance; null until first access.
     */
    public static DynamicConfig INSTANCE;

    // ==================== Fields ====================

    // Network / H5
    public int timeout = DEFAULT_TIMEOUT_MS;
    public boolean h5PortDegrade = false;
    public String tbReturnUrl = DEFAULT_URL;
    public int queryInterval = DEFAULT_QUERY_INTERVAL;
    public boolean interceptBatch = DEFAULT_INTERCEPT_BATCH;

    public boolean manualOverride = false;

    // Bind / launch behaviour
    public boolean degLogMcgw = DEFAULT_DEG_LOG_MCGW;
    public boolean degStartSrvFirst = DEFAULT_DEG_START_SRV_FIRST;
    public boolean bindUseImp = DEFAULT_BIND_USE_IMP;
    public boolean retryBndOnce = DEFAULT_RETRY_BND_ONCE;
    public boolean prevJumpDual = DEFAULT_PREV_JUMP_DUAL;

    // Payment / transaction
    public boolean skipTrans = DEFAULT_SKIP_TRANS;
    public boolean startTrans = DEFAULT_START_TRANS;
    public boolean upBeforePay = DEFAULT_UP_BEFORE_PAY;
    public String lckK = DEFAULT_LCK_K;
    public boolean useScLckA = DEFAULT_USE_SC_LCK_A;

    // Fallbacks / UI
    public boolean notifyFailApp = DEFAULT_NOTIFY_FAIL_APP;
    public String bindWithStartActivity = DEFAULT_BIND_WITH_START_ACTIVITY;
    public int cfgMaxTime = DEFAULT_MAX_TIME_MS;
    public boolean getOaId = DEFAULT_GET_OA_ID;
    public boolean enableStartActivityFallback = DEFAULT_ENABLE_START_ACTIVITY_FALLBACK;
    public boolean enableBindExFallback = DEFAULT_ENABLE_BIND_EX_FALLBACK;
    public boolean startActivityInUiThread = DEFAULT_STARTACTIVITY_IN_UI_THREAD;

    /**
     * Extra server-supplied arguments, null when absent or not a JSON object; saved back under
     * "ap_args".
     */
    public JSONObject apArgs;

    /**
     * Stays null unless a config with a launchAppSwitch array has been applied; a null list is
     * written to the cache as a null value.
     */
    public List<LaunchAppEntry> launchAppSwitch = null;

    // Device / misc
    public int utdidFactor = -1;

    /* ---------------- Lifecycle ---------------- */

    /**
     * Returns the singleton, lazily loading persisted values on first access.
     */
    public static DynamicConfig getInstance() {
        // Loading happens right after construction, so cached values replace the defaults before
        // any caller sees the instance.
        if (INSTANCE == null) {
            INSTANCE = new DynamicConfig();
            INSTANCE.loadFromStorage();
        }
        return INSTANCE;
    }

    public JSONObject getApArgs() {
        return apArgs;
    }

    /**
     * Fetches the configuration from the server, applies it and persists it.
     * The fetch either runs with a time limit of {@code cfg_max_time} or on a
     * new thread.
     */
    public void fetchRemoteConfig(final ExternalInfo externalInfo, final Context context, final boolean supportSwitching, final int retryTimes) {
        // "oncfg" marks the start of a fetch; "offcfg" below is logged only after a response was
        // applied and persisted.
        BizLogger.logEvent(externalInfo, "biz", "oncfg|" + supportSwitching + "|" + retryTimes);
        Runnable fetch = new Runnable() {
            @Override
            public void run() {
                try {
                    // A null response skips both apply and persist, leaving the in-memory values
                    // and the cache untouched.
                    Letter response = new ConfigFetcher().fetch(externalInfo, context);
                    if (response != null) {
                        // Apply runs before persist so the saved copy reflects the new values;
                        // persist also runs when the body is empty or lacks st_sdk_config,
                        // re-saving the current values.
                        DynamicConfig.applyRemoteConfig(DynamicConfig.this, externalInfo, response.getBody());
                        DynamicConfig.persistConfig(DynamicConfig.this, ExternalInfo.getCurrentInstance());
                        BizLogger.logEvent(externalInfo, "biz", "offcfg|" + supportSwitching + "|" + retryTimes);
                    }
                } catch (Throwable throwable) {
                    Logger.logThrowable(throwable);
                }
            }
        };
        // With switching supported and the caller off the main thread, the fetch goes through
        // runWithTimeout with cfgMaxTime as the limit (1000 ms by default) and a false result is
        // logged as a timeout; otherwise it runs on a new named thread and this method returns at
        // once.
        if (supportSwitching && !DeviceUtils.isMainThread()) {
            int maxTime = getCfgMaxTime();
            if (!DeviceUtils.runWithTimeout(maxTime, fetch, "AlipayDCPBlok")) {
                BizLogger.logError(externalInfo, "biz", "LogAppFetchConfigTimeout", "" + maxTime);
            }
            return;
        }
        Thread thread = new Thread(fetch);
        thread.setName("AlipayDCP");
        thread.start();
    }

    private int getCfgMaxTime() {
        return cfgMaxTime;
    }

    /**
     * Built from the getters, so a stored timeout outside 1000..20000, e.g. 50, is written as
     * 10000 and the cache never keeps the out-of-range value.
     */
    private JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_TIMEOUT, getTimeout());
        json.put(KEY_H5_PORT_DEGRADE, isH5PortDegrade());
        json.put(KEY_TBRETURL, getTbReturnUrl());
        json.put(KEY_QUERY_INTERVAL, getQueryInterval());
        json.put(KEY_LAUNCH_APP_SWITCH, LaunchAppEntry.toJsonArray(getLaunchAppSwitch()));
        json.put(KEY_INTERCEPT_BATCH, isInterceptBatch());
        json.put(KEY_DEG_LOG_MCGW, isDegLogMcgw());
        json.put(KEY_DEG_START_SRV_FIRST, isDegStartSrvFirst());
        json.put(KEY_PREV_JUMP_DUAL, isPrevJumpDual());
        json.put(KEY_BIND_USE_IMP, isBindUseImp());
        json.put(KEY_RETRY_BND_ONCE, isRetryBndOnce());
        json.put(KEY_SKIP_TRANS, isSkipTrans());
        json.put(KEY_START_TRANS, isStartTrans());
        json.put(KEY_UP_BEFORE_PAY, isUpBeforePay());
        json.put(KEY_USE_SC_LCK_A, isUseScLckA());
        json.put(KEY_LCK_K, getLckK());
        json.put(KEY_BIND_WITH_START_ACTIVITY, getBindWithStartActivity());
        json.put(KEY_CFG_MAX_TIME, getCfgMaxTime());
        json.put(KEY_GET_OA_ID, isGetOaId());
        json.put(KEY_NOTIFY_FAIL_APP, isNotifyFailApp());
        json.put(KEY_ENABLE_START_ACTIVITY_FALLBACK, isEnableStartActivityFallback());
        json.put(KEY_ENABLE_BIND_EX_FALLBACK, isEnableBindExFallback());
        json.put(KEY_STARTACTIVITY_IN_UI_THREAD, isStartActivityInUiThread());
        json.put("ap_args", getApArgs());
        return json;
    }

    /**
     * One entry of the launch-app switch list, stored under the keys
     * "pn", "v" and "pk".
     */
    public static final class LaunchAppEntry {
        public final String packageName;
        public final int version;
        public final String packageKey;

        /**
         * Fields are final, so an entry does not change after parsing.
         */
        public LaunchAppEntry(String packageName, int version, String packageKey) {
            this.packageName = packageName;
            this.version = version;
            this.packageKey = packageKey;
        }

        /**
         * Returns {@code null} if the element is missing.
         */
        public static LaunchAppEntry fromJson(JSONObject json) {
            // Non-object array items reach here as null and are skipped by listFromJson; a missing
            // "pn" or "pk" becomes an empty string and a missing "v" becomes 0.
            if (json == null) {
                return null;
            }
            return new LaunchAppEntry(
                    json.optString("pn"),
                    json.optInt("v", 0),
                    json.optString("pk"));
        }

        /**
         * A null array yields null rather than an empty list, so callers of getLaunchAppSwitch
         * must handle null; non-object items are dropped, e.g. [{"pn":"a"}, 5] gives one entry.
         */
        public static List<LaunchAppEntry> listFromJson(JSONArray array) {
            if (array == null) {
                return null;
            }
            List<LaunchAppEntry> parsed = new ArrayList<LaunchAppEntry>();
            for (int i = 0, size = array.length(); i < size; i++) {
                LaunchAppEntry entry = fromJson(array.optJSONObject(i));
                if (entry != null) {
                    parsed.add(entry);
                }
            }
            return parsed;
        }

        public static JSONArray toJsonArray(List<LaunchAppEntry> entries) {
            if (entries == null) {
                return null;
            }
            JSONArray out = new JSONArray();
            for (LaunchAppEntry entry : entries) {
                out.put(toJson(entry));
            }
            return out;
        }

        public static JSONObject toJson(LaunchAppEntry entry) {
            if (entry == null) {
                return null;
            }
            JSONObject out = new JSONObject();
            try {
                // On a JSONException the whole entry is serialised as null rather than as a
                // partial object.
                out.put("pn", entry.packageName)
                        .put("v", entry.version)
                        .put("pk", entry.packageKey);
            } catch (JSONException e) {
                Logger.logThrowable(e);
                return null;
            }
            return out;
        }

        @Override
        public String toString() {
            // String.valueOf turns a null result from toJson into "null" instead of throwing.
            return String.valueOf(toJson(this));
        }
    }

    public boolean isH5PortDegrade() {
        return h5PortDegrade;
    }

    public void setManualOverride(boolean enabled) {
        manualOverride = enabled;
    }

    public int getTimeout() {
        // Values outside 1000..20000 ms fall back to 10000, e.g. 500 or 30000 give 10000 while
        // 15000 is returned unchanged; every call also logs a warning with the value chosen.
        if (timeout < MIN_TIMEOUT_MS || timeout > MAX_TIMEOUT_MS) {
            Logger.warn(TAG, "time(def) = " + DEFAULT_TIMEOUT_MS);
            return DEFAULT_TIMEOUT_MS;
        } else {
            Logger.warn(TAG, "time = " + timeout);
            return timeout;
        }
    }

    public String getTbReturnUrl() {
        return tbReturnUrl;
    }

    public int getQueryInterval() {
        return queryInterval;
    }

    public List<LaunchAppEntry> getLaunchAppSwitch() {
        return launchAppSwitch;
    }

    public boolean isInterceptBatch() {
        return interceptBatch;
    }

    public boolean isDegLogMcgw() {
        return degLogMcgw;
    }

    /* ---------------- Bind / launch behaviour ---------------- */

    public boolean isDegStartSrvFirst() {
        return degStartSrvFirst;
    }

    public boolean isBindUseImp() {
        return bindUseImp;
    }

    public boolean isRetryBndOnce() {
        return retryBndOnce;
    }

    public boolean isPrevJumpDual() {
        return prevJumpDual;
    }

    /* ---------------- Payment / transaction ---------------- */

    public boolean isSkipTrans() {
        return skipTrans;
    }

    public boolean isStartTrans() {
        return startTrans;
    }

    public boolean isUpBeforePay() {
        return upBeforePay;
    }

    public String getLckK() {
        return lckK;
    }

    public boolean isUseScLckA() {
        return useScLckA;
    }

    public String getBindWithStartActivity() {
        return bindWithStartActivity;
    }

    /* ---------------- Fallbacks / UI ---------------- */

    public boolean isNotifyFailApp() {
        return notifyFailApp;
    }

    public boolean isEnableStartActivityFallback() {
        return enableStartActivityFallback;
    }

    public boolean isEnableBindExFallback() {
        return enableBindExFallback;
    }

    public boolean isStartActivityInUiThread() {
        return startActivityInUiThread;
    }

    /* ---------------- Device / misc ---------------- */

    public boolean isGetOaId() {
        return getOaId;
    }

    /**
     * Returns true when the local UTDID factor is below {@code factor}.
     * The factor is computed once and then kept in memory and in preferences.
     */
    public boolean isUtdidFactorBelow(final Context context, int factor) {
        // -1 means "not known yet": the value is either loaded by loadFromStorage or computed here
        // once and written to secure preferences. Example: a factor of 37 with a threshold of 50
        // returns true.
        if (utdidFactor == -1) {
            utdidFactor = DeviceUtils.getUtdidFactor();
            SecurePrefs.putSecureString(ExternalInfo.getCurrentInstance(), context, KEY_UTDID_FACTOR, String.valueOf(utdidFactor));
        }
        return utdidFactor < factor;
    }

    public void loadFromStorage() {
        Context context = AppConfig.getInstance().getContext();
        String cachedConfig = SecurePrefs.getSecureString(ExternalInfo.getCurrentInstance(), context, KEY_DYN_CONFIG, null);
        // The "-1" default keeps utdidFactor at the not-known marker when nothing is cached; a
        // non-numeric cached value is ignored and the field keeps its previous value.
        String cachedFactor = SecurePrefs.getSecureString(ExternalInfo.getCurrentInstance(), context, KEY_UTDID_FACTOR, "-1");
        try {
            utdidFactor = Integer.parseInt(cachedFactor);
        } catch (Exception ignored) {
        }
        // An absent or empty cached config leaves every field at its default.
        applyConfigString(cachedConfig);
    }

    /**
     * Persists the current in-memory configuration to preferences.
     */
    private void saveConfig(ExternalInfo ei) {
        // Serialisation or write failures are logged, not thrown.
        try {
            JSONObject payload = toJson();
            Context storeContext = AppConfig.getInstance().getContext();
            SecurePrefs.putSecureString(ei, storeContext, KEY_DYN_CONFIG, payload.toString());
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Static entry points used by the fetch Runnable in fetchRemoteConfig.
     */
    public static void persistConfig(DynamicConfig cfg, ExternalInfo ei) {
        cfg.saveConfig(ei);
    }

    public static void applyRemoteConfig(DynamicConfig cfg, ExternalInfo ei, String body) {
        cfg.parseRemoteConfig(ei, body);
    }

    /**
     * Parses the raw response, reports it and applies {@code st_sdk_config}.
     */
    private void parseRemoteConfig(ExternalInfo ei, String responseBody) {
        // An empty body changes nothing and reports nothing.
        if (TextUtils.isEmpty(responseBody)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(responseBody);
            JSONObject stSdkConfig = root.optJSONObject(KEY_ST_SDK_CONFIG);
            // The digest covers the whole response root, while the report carries only
            // st_sdk_config, which may be null.
            String signature = ConfigReporter.digest(ei, root);
            ConfigReporter.report(ei, stSdkConfig, signature);
            if (stSdkConfig != null) {
                // A response without st_sdk_config keeps the current values instead of resetting
                // them to defaults.
                applyConfig(stSdkConfig);
            } else {
                Logger.error(TAG, "empty config");
            }
        } catch (Throwable throwable) {
            // A body that is not valid JSON ends up here and leaves the configuration unchanged.
            Logger.logThrowable(throwable);
        }
    }

    /**
     * Parses a cached JSON string and applies it via {@link #applyConfig}.
     */
    private void applyConfigString(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        try {
            JSONObject configObj = new JSONObject(configJson);
            applyConfig(configObj);
        } catch (Throwable throwable) {
            Logger.logThrowable(throwable);
        }
    }

    /**
     * Maps raw JSON fields into the in-memory configuration.
     */
    private void applyConfig(JSONObject config) {
        // Each key missing from config resets its field to the default, not to the previous value;
        // an empty object {} restores every mapped field to its default and sets launchAppSwitch
        // and apArgs to null.
        timeout = config.optInt(KEY_TIMEOUT, DEFAULT_TIMEOUT_MS);
        h5PortDegrade = config.optBoolean(KEY_H5_PORT_DEGRADE, false);
        // The value is trimmed, so a stored " x " is kept as "x".
        tbReturnUrl = config.optString(KEY_TBRETURL, DEFAULT_URL).trim();
        queryInterval = config.optInt(KEY_QUERY_INTERVAL, DEFAULT_QUERY_INTERVAL);
        launchAppSwitch = LaunchAppEntry.listFromJson(config.optJSONArray(KEY_LAUNCH_APP_SWITCH));
        interceptBatch = config.optBoolean(KEY_INTERCEPT_BATCH, DEFAULT_INTERCEPT_BATCH);
        degLogMcgw = config.optBoolean(KEY_DEG_LOG_MCGW, DEFAULT_DEG_LOG_MCGW);
        degStartSrvFirst = config.optBoolean(KEY_DEG_START_SRV_FIRST, DEFAULT_DEG_START_SRV_FIRST);
        prevJumpDual = config.optBoolean(KEY_PREV_JUMP_DUAL, DEFAULT_PREV_JUMP_DUAL);
        bindUseImp = config.optBoolean(KEY_BIND_USE_IMP, DEFAULT_BIND_USE_IMP);
        retryBndOnce = config.optBoolean(KEY_RETRY_BND_ONCE, DEFAULT_RETRY_BND_ONCE);
        skipTrans = config.optBoolean(KEY_SKIP_TRANS, DEFAULT_SKIP_TRANS);
        startTrans = config.optBoolean(KEY_START_TRANS, DEFAULT_START_TRANS);
        upBeforePay = config.optBoolean(KEY_UP_BEFORE_PAY, DEFAULT_UP_BEFORE_PAY);
        lckK = config.optString(KEY_LCK_K, DEFAULT_LCK_K);
        useScLckA = config.optBoolean(KEY_USE_SC_LCK_A, DEFAULT_USE_SC_LCK_A);
        notifyFailApp = config.optBoolean(KEY_NOTIFY_FAIL_APP, DEFAULT_NOTIFY_FAIL_APP);
        bindWithStartActivity = config.optString(KEY_BIND_WITH_START_ACTIVITY, DEFAULT_BIND_WITH_START_ACTIVITY);
        // cfgMaxTime is taken as given, with no range check of the kind getTimeout applies to
        // timeout.
        cfgMaxTime = config.optInt(KEY_CFG_MAX_TIME, DEFAULT_MAX_TIME_MS);
        getOaId = config.optBoolean(KEY_GET_OA_ID, DEFAULT_GET_OA_ID);
        enableStartActivityFallback = config.optBoolean(KEY_ENABLE_START_ACTIVITY_FALLBACK, DEFAULT_ENABLE_START_ACTIVITY_FALLBACK);
        enableBindExFallback = config.optBoolean(KEY_ENABLE_BIND_EX_FALLBACK, DEFAULT_ENABLE_BIND_EX_FALLBACK);
        startActivityInUiThread = config.optBoolean(KEY_STARTACTIVITY_IN_UI_THREAD, DEFAULT_STARTACTIVITY_IN_UI_THREAD);
        apArgs = config.optJSONObject("ap_args");
    }
}
