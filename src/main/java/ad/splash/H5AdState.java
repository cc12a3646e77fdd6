/*
 * Holds the state of one native H5 ad slot: cached ad data with a 30-minute lifetime, loading,
 * visible and destroyed flags, and a weak reference to its view. isValid and hasValidCache decide
 * whether the cached ad may be reused. setCachedAd also clears the loading flag, so storing any
 * result, even null, ends loading. setCacheSize registers the size with the shared ShowCounter and
 * keeps the limit it returns.
 */
package ad.splash;

import ad.express.container.AdInfo;

import com.baidu.mobads.sdk.api.BaiduNativeH5AdView;

import java.lang.ref.WeakReference;

public class H5AdState {
    public String adId;
    public boolean destroyed;
    public boolean visible;
    public String adUrl;
    public AdInfo cachedAd = null;        // 缓存的广告数据
    public boolean loading;               // 是否正在加载
    /**
     * Held weakly so this state does not keep the view alive; getView returns null once the view
     * is collected.
     */
    public WeakReference<BaiduNativeH5AdView> viewRef = null; // 广告视图弱引用
    public int cacheSize = 0;
    public int pageCount = 1;
    public int cacheLimit = 1;

    // ==================== 判断状态 ====================

    /**
     * 缓存是否有效（存在、未过期（30分钟内）、未销毁）
     */
    public boolean isValid() {
        boolean exists = cachedAd != null;
        // 1800000 ms is 30 minutes. An ad created 1,799,999 ms ago is still valid and one created
        // 1,800,001 ms ago is not; exactly 30 minutes still counts as valid.
        boolean notExpired = exists && (System.currentTimeMillis() - cachedAd.getCreateTime()) <= 1800000;

        return exists && notExpired && !destroyed;
    }

    /**
     * 广告视图是否已准备就绪
     */
    public boolean isViewReady() {
        BaiduNativeH5AdView view = getView();
        return view != null && view.isAdDataLoaded();
    }

    /**
     * 是否已有缓存数据
     */
    public boolean hasValidCache() {
        // Gives the same result as isValid, which already checks for null.
        return cachedAd != null && isValid();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isVisible() {
        return visible;
    }

    public AdInfo getCachedAd() {
        return cachedAd;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public BaiduNativeH5AdView getView() {
        WeakReference<BaiduNativeH5AdView> ref = viewRef;
        return ref != null ? ref.get() : null;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public int getCacheLimit() {
        return cacheLimit;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCachedAd(AdInfo adInfo) {
        this.loading = false;
        this.cachedAd = adInfo;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setView(BaiduNativeH5AdView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setCacheSize(int cacheSize) {
        // Values below 1 are ignored and leave both size and limit unchanged. Otherwise the limit
        // becomes whatever ShowCounter.incrementCount returns for this size, so each accepted call
        // also updates that shared counter.
        if (cacheSize < 1) return;
        this.cacheSize = cacheSize;
        this.cacheLimit = ShowCounter.getInstance().incrementCount(cacheSize);
    }

    public void setPageCount(int pageCount) {
        // Values below 1 are ignored, so the page count never drops below its default of 1.
        if (pageCount < 1) return;
        this.pageCount = pageCount;
    }
}
