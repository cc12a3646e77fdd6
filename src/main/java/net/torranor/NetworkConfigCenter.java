/*
 * Holds the network layer's runtime switches as volatile static fields that any thread can read
 * through getters and change through setters, with no instance ever created. Three settings (cache
 * flag, local channel instance, SPDY fallback) are written to the default SharedPreferences by
 * their setters and read back by loadPreferences. Host lists, the bizId white list and the
 * per-host URL prefix maps arrive as JSON strings, are parsed into fresh collections and then
 * published with a single reference assignment. The lookup methods copy each reference into a
 * local before using it, so a concurrent reset to null cannot fail them between the null check and
 * the loop.
 */
package net.torranor;

import anetwork.channel.cache.CacheManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import anet.channel.AwcnConfig;
import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.statist.RequestStatistic;
import anet.channel.strategy.dispatch.HttpDispatcher;
import anet.channel.strategy.utils.c;
import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import anetwork.channel.http.NetworkSdkSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络配置中心
 */
public class NetworkConfigCenter {

    private static final String TAG = "anet.NetworkConfigCenter";
    // 初始化标记
    volatile public static boolean initialized = false;
    // HTTPS开关
    volatile public static boolean sslEnabled = true;
    // SPDY开关
    volatile public static boolean spdyEnabled = true;

	/**
	 * Persisted under "ALLOW_SPDY_WHEN_BIND_SERVICE_FAILED" by setSpdyFallbackEnabled and restored
	 * by loadPreferences, so it survives a restart.
	 */
	volatile public static boolean spdyFallbackEnabled = true;
	/**
     * 请求重试次数
     */
    volatile public static int retryCount = 5;

    volatile public static boolean sessionAsyncEnabled = true;

    public static final String SESSION_ASYNC_OPTIMIZE_KEY = "SESSION_ASYNC_OPTIMIZE";
    /**
     * 服务化优化开关
     */
    volatile public static boolean serviceOptimizeEnabled = true;

	public static final String SERVICE_OPTIMIZE_KEY = "SERVICE_OPTIMIZE";

    /**
     * 标记列表：host对应此列表时表示该host下所有路径均匹配
     */
    public static final List<String> allHosts = new ArrayList<>();

    // Session自动回收时间
    volatile public static int sessionTimeout = 10*1000;// 10秒

    /**
     * 长连接保活开关
     */
    volatile public static boolean keepAliveEnabled = true;

    /**
     * Set by setLegacyMode, which applyPerformanceProfile also calls.
     */
    volatile public static boolean legacyMode = false;

    volatile public static boolean reuseSessionEnabled = true;

	/**
	 * Persisted under "Cache.Flag", and a changed value clears the cache, so this field mirrors
	 * the flag the current cache contents were built under.
	 */
	volatile public static long cacheFlag = 0;

    volatile public static boolean degradeEnabled = false;

    /**
     * Uses the same units as sessionTimeout, whose 10*1000 is annotated as ten seconds, so 60*1000
     * is one minute.
     */
    volatile public static int degradeTimeout = 60*1000;

    // host白名单
    volatile public static ConcurrentHashMap<String, List<String>> whiteUrlMap = null;

    // bizId白名单
    volatile public static CopyOnWriteArrayList<String> whiteList;

    /**
     * Assign through setConfigProvider so the outgoing provider is unregistered and the incoming
     * one registered.
     */
    volatile public static ConfigProvider configProvider;

    volatile public static boolean statisticsEnabled = true;

    /**
     * Defaults to off and is exposed through getChannelEnabled.
     */
    volatile public static boolean channelEnabled = false;

	/**
	 * whether to use a local channel instance
	 */
	volatile public static boolean localInstanceEnabled = false;

    volatile public static boolean prefetchEnabled = true;

	public static boolean getChannelEnabled() {
		return channelEnabled;
	}

	/**
	 * 开启时启用legacy模式、扩大线程池并注册预置session
	 */
	public static void applyPerformanceProfile(boolean open) {
		// Turning the profile on enables legacy mode, raises the normal executor pool to 16
		// threads and registers one preset HTTP/2 keep-alive session. Turning it off clears legacy
		// mode and sets the pool to 6.
		if (open) {
			setLegacyMode(true);
			ThreadPoolExecutorFactory.setNormalExecutorPoolSize(16);
			// The JSON array carries one session entry giving host, protocol, rtt mode, public key
			// name and keep-alive flag.
			AwcnConfig.registerPresetSessions("[{\"host\":\"trade-acs.m.taobao.com\", \"protocol\":\"http2\", \"rtt\":\"0rtt\", \"publicKey\": \"acs\", \"isKeepAlive\":true}]");
		}
		else{
			setLegacyMode(false);
			ThreadPoolExecutorFactory.setNormalExecutorPoolSize(6);
		}
	}

	public static int getDegradeTimeout() {
		return degradeTimeout;
	}

    public static int getSessionTimeout() {
        return sessionTimeout;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static boolean isServiceOptimized() {
        // Returns true only when the switch is on and setInitialized(true) has run, so it stays
        // false before initialisation even with the switch at its default.
        return serviceOptimizeEnabled && initialized;
    }

    /**
     * Null means no host is listed, and isStatisticHostListed then returns false for every
     * statistic.
     */
    public volatile static CopyOnWriteArrayList<String> hostList = null;
    /**
     * Maps a host to the URL path prefixes to degrade, or to the allHosts sentinel for every path.
     * Null disables degradation lookups.
     */
    public volatile static ConcurrentHashMap<String, List<String>> degradeMap = null;

    /**
     * Needs NetworkSdkSetting to already hold a Context. The defaults passed here (0, false, true)
     * match the field initialisers, so a first run with nothing stored leaves these three values
     * unchanged.
     */
    public static void loadPreferences() {
        Context context = NetworkSdkSetting.getContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The key strings must stay identical to those used in setCacheFlag,
        // setLocalInstanceEnabled and setSpdyFallbackEnabled, or stored values are never read
        // back.
        cacheFlag = sharedPreferences.getLong("Cache.Flag",0);
        // 默认读取上一次的设置
        localInstanceEnabled = sharedPreferences.getBoolean("CHANNEL_LOCAL_INSTANCE_ENABLE",false);
        spdyFallbackEnabled = sharedPreferences.getBoolean("ALLOW_SPDY_WHEN_BIND_SERVICE_FAILED",true);
    }

	public static boolean getSpdyFallbackEnabled() {
		return spdyFallbackEnabled;
	}

    public static boolean getDegradeEnabled() {
        return degradeEnabled;
    }

    /**
     * Compares bizIds case-insensitively, so "Order" matches a listed "order". An empty or null
     * bizId, or an unset list, gives false.
     */
    public static boolean isInWhiteList(String bizId) {
        if(TextUtils.isEmpty(bizId)) {
            return false;
        }
        // The list is read once into a local because setRequestWhiteList may replace the field or
        // set it to null at the same moment.
        CopyOnWriteArrayList<String> strings = whiteList;
        if(strings == null) {
            return false;
        }
        for (String str : strings) {
            if (bizId.equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

	public static boolean getLocalInstanceEnabled() {
		return localInstanceEnabled;
	}

    public static boolean getPrefetchEnabled() {
        return prefetchEnabled;
    }

    public static boolean getReuseSessionEnabled() {
        return reuseSessionEnabled;
    }
    public static boolean getLegacyMode() {
        return legacyMode;
    }

    public static boolean getServiceOptimizeEnabled() {
        return serviceOptimizeEnabled;
    }

    public static boolean getSessionAsyncEnabled() {
        return sessionAsyncEnabled;
    }

    /**
     * Matches the statistic's host against hostList case-insensitively. A null statistic, an unset
     * list or an empty host all give false.
     */
    public static boolean isStatisticHostListed(RequestStatistic statistic) {
        if(statistic == null) {
            return false;
        }
        CopyOnWriteArrayList<String> strings = hostList;
        if (strings == null) {
            return false;
        }
        if (TextUtils.isEmpty(statistic.host)) {
            return false;
        }
        for (String host : strings) {
            if (statistic.host.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    public static boolean getStatisticsEnabled() {
        return statisticsEnabled;
    }

	public static boolean getKeepAliveEnabled() {
		return keepAliveEnabled;
	}

    public static void setInitialized(boolean initialized) {
        NetworkConfigCenter.initialized = initialized;
    }

    public static boolean getSpdyEnabled() {
        return spdyEnabled;
    }

    public static boolean getSslEnabled() {
        return sslEnabled;
    }

    /**
     * Looks up the URL's host in degradeMap, then matches the whole path when the entry is the
     * allHosts sentinel, otherwise by path prefix.
     */
    public static boolean isDegradeUrl(HttpUrl httpUrl) {
        if(httpUrl == null) {
            return false;
        }
        // Taking a local copy keeps a concurrent setDegradeRequestList from changing the map
        // between the null check and the lookup.
        ConcurrentHashMap<String, List<String>> localMap = degradeMap;
        if(localMap == null) {
            return false;
        }
        List<String> urls = localMap.get(httpUrl.host());

        if(urls == null) {
            return false;
        }
        // This is a reference comparison against the shared sentinel. allHosts must therefore stay
        // empty and must never be stored as an ordinary prefix list, or hosts would wrongly match
        // everything.
        if(urls == allHosts) {
            return true;
        }
        // With degradeMap {"a.com": ["/api"]}, the path "/api/v1" matches because it starts with
        // "/api", while "/ap" does not match.
        for (String url : urls) {
            if (httpUrl.path().startsWith(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works the same way as isDegradeUrl, but against whiteUrlMap: a host mapped to allHosts
     * matches every path, and otherwise any listed prefix of the path matches.
     */
    public static boolean isWhiteUrl(HttpUrl httpUrl) {
        if(httpUrl == null) {
            return false;
        }
        ConcurrentHashMap<String, List<String>> localMap = whiteUrlMap;
        if(localMap == null) {
            return false;
        }
        List<String> urls = localMap.get(httpUrl.host());

        if(urls == null) {
            return false;
        }
        if(urls == allHosts) {
            return true;
        }
        for (String url : urls) {
            if (httpUrl.path().startsWith(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes a JSON array of host strings, keeps the entries that c.c accepts and hands them to
     * HttpDispatcher. Outside the target process the call does nothing.
     */
    public static void addHostsFromJson(String testHosts) {
        // 仅在目标进程更新
        if(!GlobalAppRuntimeInfo.isTargetProcess()) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(testHosts);
            int size = jsonArray.length();
            List<String> hostList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                String host = jsonArray.getString(i);
                // Rejected entries are dropped silently, so the dispatcher receives only the
                // accepted hosts, which may be none.
                if (c.c(host)) {
                    hostList.add(host);
                }
            }
            HttpDispatcher.getInstance().addHosts(hostList);
        } catch (JSONException e) {
            // A malformed array is only logged, and no hosts are added.
            ALog.e(TAG, "parse hosts failed", null, e, new Object[0]);
        }
    }

	/**
	 * Updates the field first, then writes the value so that loadPreferences restores it after a
	 * restart.
	 */
	public static void setSpdyFallbackEnabled(boolean spdyFallbackEnabled){
		NetworkConfigCenter.spdyFallbackEnabled = spdyFallbackEnabled;

		// 存储设置 重启保持配置
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(NetworkSdkSetting.getContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("ALLOW_SPDY_WHEN_BIND_SERVICE_FAILED", NetworkConfigCenter.spdyFallbackEnabled);
		// apply() writes asynchronously, so the in-memory field changes before the preference
		// reaches storage.
		editor.apply();
	}

    public static void setDegradeTimeout(int timeout) {
        degradeTimeout = timeout;
    }

    public static void setChannelEnabled(boolean enabled) {
        channelEnabled = enabled;
    }

    public static void setDegradeEnabled(boolean degradeEnabled) {
        NetworkConfigCenter.degradeEnabled = degradeEnabled;
    }

    /**
     * Does nothing when the flag is unchanged. If the stored flag is 0, setCacheFlag(0) is a
     * no-op, while setCacheFlag(3) logs, stores 3 under "Cache.Flag" and clears the whole cache.
     */
    public static void setCacheFlag(long newCacheFlag) {
        if(newCacheFlag != cacheFlag) {
			ALog.i(TAG, "set cache flag", null, "old", cacheFlag, "new", newCacheFlag);
            cacheFlag = newCacheFlag;
			Context context = NetworkSdkSetting.getContext();
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putLong("Cache.Flag",cacheFlag);
			editor.apply();
            // Clearing happens after the new flag is persisted, so a restart reads the flag that
            // matches the emptied cache.
            CacheManager.clearAllCache();
        }
    }

	/**
	 * Persists under "CHANNEL_LOCAL_INSTANCE_ENABLE", the key loadPreferences reads.
	 */
	public static void setLocalInstanceEnabled(boolean enabled) {
		localInstanceEnabled = enabled;

		// 存储设置 重启保持配置
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(NetworkSdkSetting.getContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("CHANNEL_LOCAL_INSTANCE_ENABLE", localInstanceEnabled);
		editor.apply();

	}

    public static void setSessionTimeout(int timeout) {
        sessionTimeout = timeout;
    }

    public static void setReuseSessionEnabled(boolean enabled) {
        reuseSessionEnabled = enabled;
    }

    public static void setLegacyMode(boolean isLegacyMode) {
        legacyMode = isLegacyMode;
    }

    public static void setServiceOptimizeEnabled(boolean serviceOptimizeEnabled) {
        NetworkConfigCenter.serviceOptimizeEnabled = serviceOptimizeEnabled;
    }

    /**
     * Unregisters the current provider before registering the new one, then publishes it. Passing
     * null only unregisters the old provider. Passing the same provider again unregisters it and
     * then registers it again.
     */
    public static void setConfigProvider(ConfigProvider provider) {
        if(configProvider != null) {
            configProvider.unRegister();
        }
        if(provider != null) {
            provider.register();
        }
        configProvider = provider;
    }

    /**
     * Expects an object such as {"host": [...]}. An empty or null string clears the list, and only
     * entries that c.c accepts are kept.
     */
    public static void setHostList(String hosts) {
        if (TextUtils.isEmpty(hosts)) {
            hostList = null;
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(hosts);
            JSONArray jsonArray = jsonObject.getJSONArray("host");
            int size = jsonArray.length();
            CopyOnWriteArrayList<String> hostList = new CopyOnWriteArrayList<>();
            for (int i = 0; i < size; i++) {
                String host = jsonArray.getString(i);
                if (c.c(host)) {
                    hostList.add(host);
                }
            }
            // The new list is assigned only after it is fully built, so readers never see it half
            // filled.
            NetworkConfigCenter.hostList = hostList;
        } catch (JSONException e) {
            // When parsing fails, including when the "host" key is missing, the previous hostList
            // stays in place.
            ALog.e(TAG, "parse hosts failed", null, e, new Object[0]);
        }
    }

    public static void setPrefetchEnabled(boolean enabled) {
        prefetchEnabled = enabled;
    }

    public static void setSessionAsyncEnabled(boolean sessionAsyncEnabled) {
        NetworkConfigCenter.sessionAsyncEnabled = sessionAsyncEnabled;
    }

    public static void setStatisticsEnabled(boolean statisticsEnabled) {
        NetworkConfigCenter.statisticsEnabled = statisticsEnabled;
    }

	public static void setSpdyEnabled(boolean enable) {
		ALog.i(TAG, "[setSpdyEnabled]", null, "enable", enable);
		NetworkConfigCenter.spdyEnabled = enable;
    }

    public static void setSslEnabled(boolean enable) {
		ALog.i(TAG, "[setSSLEnabled]", null, "enable", enable);
        NetworkConfigCenter.sslEnabled = enable;
    }

    @Deprecated
    public static void setUnusedFlag(boolean unusedFlag) {
    }

    public static void setKeepAliveEnabled(boolean enabled) {
        keepAliveEnabled = enabled;
    }

    public static void setRetryCount(int newRetryCount) {
        retryCount = newRetryCount;
    }

    /**
     * Expects a JSON array of bizIds. Empty strings are skipped, and an empty or null argument
     * clears the list.
     */
    public static void setRequestWhiteList(String bizIds) {
        // The log is built only when ALog reports level 2 as printable.
        if(ALog.isPrintLog(2)) {
            ALog.i(TAG, "updateRequestWhiteList", null, "White List", bizIds);
        }
        if(TextUtils.isEmpty(bizIds)) {
            whiteList = null;
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(bizIds);
            int size = jsonArray.length();
            CopyOnWriteArrayList<String> whiteList = new CopyOnWriteArrayList<>();
            for (int i = 0; i < size; i++) {
                String bizId = jsonArray.getString(i);
                if(!bizId.isEmpty()) {
                    whiteList.add(bizId);
                }
            }
            NetworkConfigCenter.whiteList = whiteList;
        } catch (JSONException e) {
            // A parse failure leaves the previous white list in place.
            ALog.e(TAG, "parse bizId failed", null, e, new Object[0]);
        }
    }

    /**
     * Expects a JSON object mapping each host to "*" or to an array of path prefixes. An empty or
     * null argument sets the map to null.
     */
    public static void setWhiteUrlList(String whiteUrlList) {
        if(ALog.isPrintLog(2)) {
            ALog.i(TAG, "updateWhiteUrlList", null, "White List", whiteUrlList);
        }
        if(TextUtils.isEmpty(whiteUrlList)) {
            whiteUrlMap = null;
            return;
        }
        // <host, 白名单开启url前缀列表>
        ConcurrentHashMap<String, List<String>> tmpMap = new ConcurrentHashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(whiteUrlList);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // For input {"a.com":"*","b.com":["/x",1],"c.com":5}, the result maps a.com to
                // allHosts and b.com to ["/x"], and leaves c.com out.
                Object obj = jsonObject.get(key);
                try {
                    // Any string other than "*" and any value that is not an array is ignored, and
                    // that host gets no entry.
                    if(obj instanceof String && "*".equals(obj)) {
                        // 该host下全部路径
                        tmpMap.put(key, allHosts);
                    } else if(obj instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) obj;
                        int len = jsonArray.length();
                        List<String> urlList = new ArrayList<>(len);
                        for (int i = 0; i < len; i++) {
                            Object url = jsonArray.get(i);
                            if (url instanceof String) {
                                urlList.add((String) url);
                            }
                        }
                        // A host whose array holds no strings is left out rather than stored with
                        // an empty list.
                        if (!urlList.isEmpty()) {
                            tmpMap.put(key, urlList);
                        }
                    }
                } catch (JSONException e) {
                    // ignore
                }
            }
        } catch (JSONException e) {
            // When the top-level object fails to parse, the map stays empty, and it still replaces
            // the previous one below.
            ALog.e(TAG, "parse jsonObject failed", null, e, new Object[0]);
        }
        // The map is published only after every key has been processed, so isWhiteUrl always sees
        // a complete map.
        whiteUrlMap = tmpMap;
    }

    /**
     * Parses a JSON object mapping each host to "*" or to a prefix array, with the same rules as
     * setWhiteUrlList, and the result is read by isDegradeUrl.
     */
    public static void setDegradeRequestList(String degradeList) {
        if(ALog.isPrintLog(2)) {
            ALog.i(TAG, "setDegradeRequestList", null, "Degrade List", degradeList);
        }
        if(TextUtils.isEmpty(degradeList)) {
            degradeMap = null;
            return;
        }
        // <host, 降级开启url前缀列表>
        ConcurrentHashMap<String, List<String>> tmpMap = new ConcurrentHashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(degradeList);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object obj = jsonObject.get(key);
                try {
                    // Keys whose value is neither "*" nor an array are skipped, and an error on
                    // one key does not stop the others from being read.
                    if(obj instanceof String && "*".equals(obj)) {
                        // 全部降级
                        tmpMap.put(key, allHosts);
                    } else if(obj instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) obj;
                        int len = jsonArray.length();
                        List<String> urlList = new ArrayList<>(len);
                        for (int i = 0; i < len; i++) {
                            Object url = jsonArray.get(i);
                            if (url instanceof String) {
                                urlList.add((String) url);
                            }
                        }
                        if (!urlList.isEmpty()) {
                            tmpMap.put(key, urlList);
                        }
                    }
                } catch (JSONException e) {
                    // ignore
                }
            }
        } catch (JSONException e) {
            ALog.e(TAG, "parse jsonObject failed", null, e, new Object[0]);
        }

        // Even after a top-level parse error, this assigns an empty map, which turns off
        // degradation for every URL.
        degradeMap = tmpMap;
    }
}
