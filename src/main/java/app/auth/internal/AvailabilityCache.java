/*
 * Caches availability codes for API clients, keyed by the client's minimum APK version, and asks
 * the ApiAvailability resolver only when the cache cannot answer. A code of 0 means usable. A
 * cached 0 for a higher version also answers any lower version. Clients that do not require Play
 * services get 0 without touching the cache.
 */
package app.auth.internal;

import app.ads.context.AvailabilityChecker;
import app.ads.context.ApiAvailability;
import api.internal.base.Api;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

public class AvailabilityCache {
    // 其缓存存储的数据依然是 键值对，键为数字，值也为数值 (Integer)
    public final SparseIntArray cache = new SparseIntArray();
    public ApiAvailability resolver;


    public void clear() {
        // 清理缓存数据
        this.cache.clear();
    }

    public int getCachedAvailability(@NonNull Context context, @NonNull Api.Client client) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);

        // 客户端不依赖 Google Play 服务时，直接视为可用
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }

        // apk 版本
        int playServicesVersion = client.getMinApkVersion();
        // -1 marks a missing entry, so a stored -1 counts as absent and is resolved again on the
        // next call.
        int cachedAvailability = this.cache.get(playServicesVersion, -1);
        if (cachedAvailability != -1) {
            // 缓存有效值，返回
            return cachedAvailability;
        }

        // 若缓存没有数据
        int i = 0;
        // Example: the cache holds {200000: 0} and the client needs 150000. The scan finds 200000
        // above 150000 with code 0, so 0 is returned without calling the resolver.
        while (true) {
            if (i >= this.cache.size()) {
                // 保持 cachedAvailability 不变
                break;
            }

            // 缓存中 键为 旧版本号，值为可用标记
            int cachedVersion = this.cache.keyAt(i);

            // 如果缓存中存在比现在版本高的版本，且为可用标记，则使用该缓存的可用标记返回结果
            if (cachedVersion > playServicesVersion && this.cache.get(cachedVersion) == 0) {
                // 缓存中存在比当前要求更高且可用的 apk 版本，则当前版本直接返回可用
                cachedAvailability = 0;
                break;
            }

            i++;
        }

        if (cachedAvailability == -1) {
            cachedAvailability = this.resolver.getEffectiveErrorCode(context, playServicesVersion);
        }

        // Both borrowed and resolved codes are stored, nonzero errors included, so later calls for
        // this version skip the scan.
        this.cache.put(playServicesVersion, cachedAvailability);
        return cachedAvailability;
    }

    public AvailabilityCache() {
        this(AvailabilityChecker.getCheckerInstance());
    }

    public AvailabilityCache(@NonNull ApiAvailability apiAvailability) {
        Preconditions.checkNotNull(apiAvailability);
        this.resolver = apiAvailability;
    }
}
