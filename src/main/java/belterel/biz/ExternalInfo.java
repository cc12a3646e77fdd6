package belterel.biz;

import jaldenia.DynamicConfig;
import app.sdk.report.BizLogger;
import belterel.stats.DeviceIdInfo;
import app.sdk.support.DeviceUtils;
import app.sdk.support.Logger;
import belterel.util.ParamsHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * External Information
 */
public class ExternalInfo {

    /**
     * Instance Registry
     */
    public static final class InstanceRegistry {

        /** Uuid registry */
        public static final HashMap<UUID, ExternalInfo> uuidRegistry = new HashMap<>();
        /** Key registry */
        public static final HashMap<String, ExternalInfo> keyRegistry = new HashMap<>();

        /**
         * Intent extra key carrying the registry UUID
         */
        public static final String INTENT_EXTRA_KEY = "i_uuid_b_c";

        /**
         * Put the instance to Intent
         *
         * @param instance Instance
         * @param intent   Intent
         */
        public static void putIntoIntent(final ExternalInfo instance, Intent intent) {
            // Only the random UUID travels in the Intent; the instance itself stays in this
            // process's static map. A null instance or intent is ignored.
            if (null != instance && null != intent) {
                final UUID uuid = UUID.randomUUID();
                // The entry stays referenced here until takeFromIntent removes it.
                uuidRegistry.put(uuid, instance);
                intent.putExtra(INTENT_EXTRA_KEY, uuid);
            }
        }

        /**
         * Take instance from Intent
         *
         * @param intent Intent
         * @return instance taken
         */
        public static ExternalInfo takeFromIntent(final Intent intent) {
            if (null == intent) {
                return null;
            }
            // UUID is Serializable, so it survives as a serializable extra; any other type under
            // this key yields null.
            final Serializable uuidObj = intent.getSerializableExtra(INTENT_EXTRA_KEY);
            if (uuidObj instanceof UUID) {
                // Removal makes the lookup one-shot: a second call with the same Intent returns
                // null.
                return uuidRegistry.remove((UUID) uuidObj);
            }
            return null;
        }

        /**
         * Put the instance by key
         *
         * @param instance Instance
         * @param key      Key
         */
        public static void registerByKey(final ExternalInfo instance, String key) {
            // A null instance or empty key is ignored; registering the same key again replaces the
            // earlier instance.
            if (null != instance && !TextUtils.isEmpty(key)) {
                keyRegistry.put(key, instance);
            }
        }

        /**
         * Take instance by key
         *
         * @param key Key
         * @return instance taken
         */
        public static ExternalInfo takeByKey(final String key) {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // One-shot like takeFromIntent: the entry is removed as it is returned.
            return keyRegistry.remove(key);
        }
    }

    /** Separator between parameters in plain unquoted format */
    public static final String PARAM_SEPARATOR = "&";

    /** Separator used when quote-wrapped bizcontext is present (quote + '&' together) */
    public static final String QUOTED_PARAM_SEPARATOR = "\"&";

    /** Prefix key for bizcontext in unquoted plain format */
    public static final String BIZCONTEXT_KEY = "bizcontext=";

    /** Prefix key for quote-wrapped bizcontext format */
    public static final String BIZCONTEXT_QUOTED_KEY = "bizcontext=\"";

    // ========== Default business context JSON keys ==========
    public static final String KEY_APP_KEY        = "appkey";
    public static final String KEY_TYPE           = "ty";
    public static final String KEY_SDK_VERSION    = "sv";
    public static final String KEY_APP_NAME       = "an";
    public static final String KEY_APP_VERSION    = "av";
    public static final String KEY_SDK_START_TIME = "sdk_start_time";
    public static final String KEY_EXT_INFO       = "extInfo";
    public static final String KEY_AP_LINK_TOKEN  = "ap_link_token";
    public static final String KEY_ACT_INFO       = "act_info";
    public static final String KEY_SETTING        = "setting";

    /** Prefix for the new external info JSON-string format */
    public static final String PREFIX_NEW_EXTERNAL_INFO = "new_external_info==";

    // ========== String constants ==========
    public static final String QUOTE        = "\"";
    public static final String CHARSET_NAME = "UTF-8";

    /** Application version name */
    public String appVersionName;
    /** Package name of the application that instantiated the SDK */
    public String packageName;
    /** Application context */
    public Context context;
    /** Package activity information */
    public final ActivityInfo activityInfo;
    /** Device information */
    public final DeviceIdInfo deviceInfo;
    /** SDK level */
    public final int sdkLevel;
    /** Reporting flag */
    public boolean reportingEnabled;
    /** Logging flag */
    public boolean loggingEnabled;
    /** Fallback flag */
    public boolean fallbackEnabled;
    /** Token */
    public final String token;
    /** Remote call type */
    public final String callType;
    /** Api invoke time */
    public final long apiInvokeTime;

    /**
     * Constructor
     *
     * @param context Context
     */
    public ExternalInfo(
            final Context context,
            final String packageName,
            final String callType
    ) {
        // These defaults keep the fields non-null if the package lookup below fails.
        this.appVersionName = "";
        this.packageName = "";
        this.context = null;
        this.loggingEnabled = false;
        this.reportingEnabled = false;
        this.fallbackEnabled = false;
        // The flag passed is true exactly when callType is null or empty.
        this.deviceInfo = new DeviceIdInfo(context, TextUtils.isEmpty(callType));
        // Runs before the package lookup, so this.packageName is still empty here and only the
        // constructor argument varies the seed. The token then stays fixed for the life of the
        // instance.
        this.token = generateEpToken(packageName, this.packageName);
        // Milliseconds since boot, unaffected by wall-clock changes; toParamMap reports it as
        // ts_api_invoke.
        this.apiInvokeTime = SystemClock.elapsedRealtime();
        this.sdkLevel = DeviceUtils.getSdkLevel();
        this.activityInfo = DeviceUtils.getActivityInfo(context);
        this.callType = callType;
        // These logs run before the lookup below, so they see a null context and empty package and
        // version fields.
        if (!TextUtils.isEmpty(callType)) {
            BizLogger.logValue(this, "biz", "eptyp", callType + "|" + this.token);
            BizLogger.logValue(this, "biz", "actInfo",
                    null != this.activityInfo ? this.activityInfo.name + "|" + this.activityInfo.launchMode : "null");
            BizLogger.logValue(this, "biz", "sys", DeviceUtils.getSystemInfo(this));
            BizLogger.logValue(this, "biz", "sdkv", "9eef93b-clean");
        }
        // If getPackageInfo throws after getApplicationContext succeeded, context is set but
        // package and version keep their empty defaults. The exception is only logged.
        try {
            this.context = context.getApplicationContext();
            final PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // PackageInfo.versionName can be null when the manifest sets none.
            this.appVersionName = packageInfo.versionName;
            this.packageName = packageInfo.packageName;
        } catch (final Exception exception) {
            Logger.logThrowable(exception);
        }
        if (!TextUtils.isEmpty(callType)) {
            // Runs after the lookup, so these logs see the filled fields. PgApiInvoke records a
            // fresh elapsedRealtime, never earlier than apiInvokeTime.
            BizLogger.logTag(this, "biz", "u" + DeviceUtils.getSdkLevel());
            BizLogger.logValue(this, "biz", "PgApiInvoke", "" + SystemClock.elapsedRealtime());
            // Passes the constructor argument packageName, not the field read from PackageManager.
            BizLogger.logBind(
                    context,
                    this,
                    packageName,
                    this.token
            );
        }
        if (!TextUtils.isEmpty(callType)) {
            // Uses the application context set above, which stays null if getApplicationContext
            // threw.
            if (DynamicConfig.getInstance().isUpBeforePay()) {
                DynamicConfig.getInstance().fetchRemoteConfig(this, this.context, true, 2);
            }
        }
    }

    /**
     * Get the current instance
     *
     * @return always {@code null}
     */
    public static ExternalInfo getCurrentInstance() {
        // Callers must handle null, because no instance is ever tracked here.
        return null;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Package name
     *
     * @return Package name
     */
    public String getPackageName() {
        return this.packageName;
    }

    /**
     * App version name
     *
     * @return App version name
     */
    public String getAppVersionName() {
        return this.appVersionName;
    }

    /**
     * Is reporting enabled
     *
     * @return {@code True} if it is, or {@code false} otherwise
     */
    public boolean isReportingEnabled() {
        return this.reportingEnabled;
    }

    /**
     * Enable device reporting
     *
     * @param enabled Enabled reporting
     */
    public void setReportingEnabled(boolean enabled) {
        this.reportingEnabled = enabled;
    }

    /**
     * Is logging enabled
     *
     * @return {@code True} if it is, or {@code false} otherwise
     */
    public boolean isLoggingEnabled() {
        return this.loggingEnabled;
    }

    /**
     * Enable logging
     *
     * @param enabled Enable logging
     */
    public void setLoggingEnabled(boolean enabled) {
        this.loggingEnabled = enabled;
    }

    /**
     * Is fallback enabled
     *
     * @return {@code True} if it is, or {@code false} otherwise
     */
    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    /**
     * Enable fallback
     *
     * @param enabled Enable fallback
     */
    public void setFallbackEnabled(boolean enabled) {
        this.fallbackEnabled = enabled;
    }

    /**
     * Format an external information string.
     * <p>
     * Strings starting with {@code new_external_info==} carry a JSON payload; otherwise the
     * bizcontext parameter is either plain ({@code bizcontext=...}) or quote-wrapped
     * ({@code bizcontext="..."}). Default parameters are added to the bizcontext JSON,
     * and a bizcontext parameter is appended when missing.
     *
     * @param externalInfo External information
     * @return The formatted information
     */
    public String formatExternalInfo(final String externalInfo) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(externalInfo)) {
            return externalInfo;
        }
        // Checked first so the JSON payload of the new format is never split on separators.
        if (externalInfo.startsWith(PREFIX_NEW_EXTERNAL_INFO)) {
            return formatNewExternalInfo(externalInfo);
        }
        // The choice rests on a quote followed by & anywhere in the string, including inside
        // values.
        if (isPlainFormat(externalInfo)) {
            return formatPlainBizContext(externalInfo);
        } else {
            return formatQuotedBizContext(externalInfo);
        }
    }

    /**
     * Returns true if the external info string uses the plain (unquoted) bizcontext format.
     * Detection: the string contains no {@code "&} sequence.
     *
     * @param externalInfo External information
     * @return {@code true} if plain format, {@code false} if quoted format
     */
    private boolean isPlainFormat(final String externalInfo) {
        return !externalInfo.contains(QUOTED_PARAM_SEPARATOR);
    }

    /**
     * Format external information in plain (unquoted) bizcontext format.
     * The bizcontext value is the segment between {@code bizcontext=} and the next {@code &}.
     * If the bizcontext segment is absent, it is appended.
     *
     * @param externalInfo External information
     * @return The formatted information
     */
    private String formatPlainBizContext(final String externalInfo) {
        try {
            // A bizcontext value that contains & is cut at it. The JSON parse then fails and the
            // original string is returned.
            final String bizcontextParam = findParamWithPrefix(externalInfo, PARAM_SEPARATOR, BIZCONTEXT_KEY);
            if (TextUtils.isEmpty(bizcontextParam)) {
                // For example "a=1" becomes "a=1&bizcontext={...defaults}".
                return externalInfo + PARAM_SEPARATOR
                        + buildBizContextParam(BIZCONTEXT_KEY, "");
            }
            final int pos = externalInfo.indexOf(bizcontextParam);
            final String prefix = externalInfo.substring(0, pos);
            final String suffix = externalInfo.substring(pos + bizcontextParam.length());
            // Only the matched segment is replaced; text before and after it is kept unchanged.
            return prefix + rewriteBizContextValue(bizcontextParam, BIZCONTEXT_KEY, "") + suffix;
        } catch (final Throwable throwable) {
            // Any failure is logged and the input is returned unchanged.
            BizLogger.logFailure(this, "biz", "fmt1", throwable, externalInfo);
        }
        return externalInfo;
    }

    /**
     * Format external information in quoted bizcontext format.
     * Value is wrapped with double quotes: {@code bizcontext="..."}.
     *
     * @param externalInfo External information
     * @return The formatted information
     */
    private String formatQuotedBizContext(final String externalInfo) {
        try {
            // Splitting on quote plus & strips the closing quote from every item but the last. For
            // example a="1"&bizcontext="{..}"&b="2" yields a="1, bizcontext="{..} and b="2".
            final String quotedBizParam = findParamWithPrefix(externalInfo, QUOTED_PARAM_SEPARATOR, BIZCONTEXT_QUOTED_KEY);
            if (TextUtils.isEmpty(quotedBizParam)) {
                // Appended as &bizcontext="{...}" with a plain & separator.
                return externalInfo + PARAM_SEPARATOR
                        + buildBizContextParam(BIZCONTEXT_QUOTED_KEY, QUOTE);
            }
            // Restores the quote the split removed. The segment then matches the original text,
            // and the suffix strip in rewriteBizContextValue removes that quote rather than JSON.
            final String normalizedParam = quotedBizParam.endsWith(QUOTE)
                    ? quotedBizParam
                    : quotedBizParam + QUOTE;
            final int pos = externalInfo.indexOf(normalizedParam);
            final String prefix = externalInfo.substring(0, pos);
            final String suffix = externalInfo.substring(pos + normalizedParam.length());
            return prefix + rewriteBizContextValue(normalizedParam, BIZCONTEXT_QUOTED_KEY, QUOTE) + suffix;
        } catch (final Throwable throwable) {
            BizLogger.logFailure(this, "biz", "fmt2", throwable, externalInfo);
        }
        return externalInfo;
    }

    /**
     * Find the first parameter that starts with the given prefix in a separator-delimited string.
     *
     * @param externalInfo External information
     * @param separator    Delimiter between parameters
     * @param prefix       Expected param prefix
     * @return Matched param, null if not found
     */
    private String findParamWithPrefix(final String externalInfo, final String separator, final String prefix) {
        if (TextUtils.isEmpty(externalInfo)) {
            return null;
        }
        // split takes a regex, and & and quote have no special meaning there, so the separators
        // match literally. Trailing empty items are dropped.
        final String[] items = externalInfo.split(separator);
        for (int i = 0; i < items.length; i++) {
            final String item = items[i];
            // Returns the first item with the prefix; later ones are left alone.
            if (TextUtils.isEmpty(item) || !item.startsWith(prefix)) {
                continue;
            }
            return item;
        }
        return null;
    }

    /**
     * Build a standalone bizcontext parameter from default context fields.
     *
     * @param prefix Bizcontext param prefix
     * @param suffix Trailing suffix (e.g. closing quote)
     * @return Encoded {@code bizcontext=...} segment
     */
    private String buildBizContextParam(final String prefix, final String suffix) {
        // A fresh object, so every default key is added.
        return prefix + fillDefaultParams(new JSONObject()) + suffix;
    }

    /**
     * Parse and rewrite the bizcontext payload, preserving its original quoted/unquoted shape.
     *
     * @param param  Original bizcontext param segment
     * @param prefix Bizcontext param prefix
     * @param suffix Trailing suffix (empty or closing quote)
     * @return Normalized bizcontext segment
     */
    private String rewriteBizContextValue(
            final String param,
            final String prefix,
            final String suffix
    ) throws JSONException {
        // The quoted prefix already holds the opening quote and the suffix the closing one, so
        // this leaves the bare value.
        final String bizcontext = param.substring(
                prefix.length(),
                param.length() - suffix.length()
        );
        final JSONObject jsonObject;
        // The length check keeps a lone quote from counting as wrapped; substring(1, 0) would
        // throw on it.
        final boolean wrappedInQuotes = bizcontext.length() >= 2
                && bizcontext.startsWith(QUOTE)
                && bizcontext.endsWith(QUOTE);
        if (wrappedInQuotes) {
            // Invalid JSON throws JSONException, which the callers catch and log.
            jsonObject = new JSONObject(bizcontext.substring(1, bizcontext.length() - 1));
        } else {
            jsonObject = new JSONObject(bizcontext);
        }
        final String normalizedBizContext = fillDefaultParams(jsonObject);
        // The output keeps the input's wrapping. The JSON is re-serialized, so spacing and
        // escaping can differ from the input.
        return prefix + (wrappedInQuotes ? QUOTE + normalizedBizContext + QUOTE : normalizedBizContext) + suffix;
    }

    /**
     * Format the new external information JSON-string format.
     * Parses the JSON payload after the prefix, re-serializes its {@code bizcontext} value via
     * {@link #encodeBizContext}, then reassembles: prefix + json.toString().
     *
     * @param externalInfo Full external information string starting with {@code new_external_info==}
     * @return Formatted external information string, original on failure
     */
    private String formatNewExternalInfo(final String externalInfo) {
        try {
            final String jsonContent = externalInfo.substring(PREFIX_NEW_EXTERNAL_INFO.length());
            final JSONObject jsonObject = new JSONObject(jsonContent);
            // optString gives an empty string when the key is missing, and parsing that throws, so
            // such input comes back unchanged.
            final String bizcontext = jsonObject.optString("bizcontext");
            // Stored back as a JSON string value, not as a nested object.
            jsonObject.put("bizcontext", encodeBizContext(bizcontext));
            return PREFIX_NEW_EXTERNAL_INFO + jsonObject.toString();
        } catch (final Throwable throwable) {
        }
        // Every failure here returns the input unchanged, without logging.
        return externalInfo;
    }

    /**
     * Add default business context parameters
     *
     * @param jsonObject Json object
     * @return Formatted json
     */
    public String fillDefaultParams(JSONObject jsonObject) {
        // Adds only missing keys and never overwrites present ones; the passed object itself is
        // mutated.
        try {
            if (!jsonObject.has(KEY_APP_KEY)) {
                jsonObject.put(KEY_APP_KEY, "APP_KEY_PLACEHOLDER");
            }
            if (!jsonObject.has(KEY_TYPE)) {
                jsonObject.put(KEY_TYPE, "and_lite");
            }
            if (!jsonObject.has(KEY_SDK_VERSION)) {
                jsonObject.put(KEY_SDK_VERSION, "h.a.3.8.17");
            }
            if (!jsonObject.has(KEY_APP_NAME)) {
                jsonObject.put(
                        KEY_APP_NAME,
                        this.packageName
                );
            }
            // JSONObject.put drops the key when the value is null, so a null version name leaves
            // av absent.
            if (!jsonObject.has(KEY_APP_VERSION)) {
                jsonObject.put(
                        KEY_APP_VERSION,
                        this.appVersionName
                );
            }
            if (!jsonObject.has(KEY_SDK_START_TIME)) {
                // Wall-clock time of formatting, not of construction.
                jsonObject.put(KEY_SDK_START_TIME, System.currentTimeMillis());
            }
            if (!jsonObject.has(KEY_EXT_INFO)) {
                // Only presence is checked; an existing extInfo without ap_link_token is kept as
                // is.
                jsonObject.put(KEY_EXT_INFO, buildExtInfoJson());
            }
            if (!jsonObject.has(KEY_ACT_INFO)) {
                jsonObject.put(KEY_ACT_INFO, null != this.activityInfo ? this.activityInfo.name + "|" + this.activityInfo.launchMode : "null");
            }

            return jsonObject.toString();
        } catch (Throwable throwable) {
            BizLogger.logFailure(this, "biz", "fmt3", throwable, String.valueOf(jsonObject));
            Logger.logThrowable(throwable);
        }
        // On failure the partly filled object is still returned. A null argument fails at has()
        // and yields "{}".
        return null != jsonObject ? jsonObject.toString() : "{}";
    }

    /**
     * Format a bizcontext JSON string by adding default parameters
     *
     * @param bizcontext Bizcontext json
     * @return Formatted bizcontext json
     */
    private String encodeBizContext(String bizcontext) throws JSONException {
        // Throws JSONException for an empty or invalid string; fillDefaultParams itself does not
        // throw.
        return fillDefaultParams(new JSONObject(bizcontext));
    }

    /**
     * Build the extInfo JSON object containing the AP-linked token.
     *
     * @return JSON object with {@code ap_link_token} key
     */
    private JSONObject buildExtInfoJson() {
        final JSONObject token = new JSONObject();
        try {
            // token is never null, since generateEpToken falls back to "-".
            token.put(KEY_AP_LINK_TOKEN, this.token);
        } catch (final Throwable throwable) {
            // IGNORED
        }
        return token;
    }

    /**
     * Convert the extended info into parameters
     *
     * @param extendedInfo Extended info
     * @return Converted parameters, empty if {@code extendedInfo} is {@code null}
     */
    public static HashMap<String, String> toParamMap(
            final ExternalInfo extendedInfo
    ) {
        final HashMap<String, String> paramMap;

        paramMap = new HashMap<>();
        // Null input yields an empty map, never null.
        if (null == extendedInfo) {
            return paramMap;
        }
        // Independent of the sv default in fillDefaultParams; changing one leaves the other as is.
        paramMap.put("sdk_ver", "15.8.17");
        paramMap.put("app_name", extendedInfo.getPackageName());
        paramMap.put("token", extendedInfo.token);
        paramMap.put("call_type", extendedInfo.callType);
        paramMap.put("ts_api_invoke", String.valueOf(extendedInfo.apiInvokeTime));
        // Runs after the fixed keys, so any same key it puts replaces them.
        ParamsHelper.fillExtraParams(extendedInfo, paramMap);
        return paramMap;
    }


    /**
     * Generate a token for the current session.
     *
     * @param packageName   First token seed, may be null.
     * @param callerPackage Second token seed, may be null.
     * @return The generated token string, or {@code "-"} on failure.
     */
    public static String generateEpToken(final String packageName, String callerPackage) {
        // Returned if anything below throws, so callers never get null.
        String ret = "-"; // can't be null
        try {
            final String version = "1"; // version
            // Shape is EP1<generated>_<millis>. The trailing millis come from a second clock read
            // and can differ from the one in the seed. The seed adds a random UUID, so seeds from
            // the same millisecond differ.
            ret = String.format(
                    "EP%s%s_%s",
                    version,
                    DeviceUtils.generateToken(
                            String.format(
                                    Locale.getDefault(),
                                    "%s%s%d%s",
                                    null == packageName ? "" : packageName,
                                    null == callerPackage ? "" : callerPackage,
                                    System.currentTimeMillis(),
                                    UUID.randomUUID().toString()
                            )
                    ),
                    System.currentTimeMillis()
            );
        } catch (Throwable ignored) {
        }
        return ret;
    }
}
