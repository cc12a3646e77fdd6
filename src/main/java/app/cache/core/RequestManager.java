/*
 * Sends each RequestConfig down one of three paths: a mocked result, a cached response, or one
 * HttpRequestManager call chosen by the request's numeric code. request handles forceRefresh
 * first, then passes the request to dispatchRequest when cacheMode is NETWORK or BOTH. Code-16
 * requests with a positive cache time go to CacheReadTask on TaskScheduler, which serves a
 * still-valid CacheUtils entry or falls back to the network. deliver runs callbacks on the main
 * thread and release tears down the scheduler, the HTTP manager and the disk cache together.
 */
package app.cache.core;

import app.cache.download.LogUtil;
import app.cache.download.UiUtils;
import app.valrabex.core.handler.TaskScheduler;
import app.net.bean.ToggleText;
import app.net.request.ApiResult;
import app.net.request.HttpRequestManager;
import app.net.request.RequestConfig;
import app.ui.base.DataView;
import app.ui.presenter.RequestCallback;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 *     desc   : 请求分发与结果统一回调
 */
public class RequestManager {

    public static final int CACHE_MODE_ONLY = 1;
    public static final int CACHE_MODE_NETWORK = 2;
    public static final int CACHE_MODE_BOTH = 3;
    /**
     * A per-instance mode read by request. The default CACHE_MODE_BOTH dispatches the same way as
     * CACHE_MODE_NETWORK.
     */
    public int cacheMode = CACHE_MODE_BOTH;

    public static RequestManager instance;

    public static RequestManager getInstance() {
        if (null == instance) {
            synchronized (RequestManager.class) {
                if (null == instance) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    private void dispatchRequest(RequestConfig request, RequestCallback callback) {
        // 有缓存时间的16类请求先读缓存
        if (request.getCacheTime() > 0 && request.getCacheMode() == 16) {
            TaskScheduler.executeRunnable(new CacheReadTask(request, callback));
        } else {
            // Each code selects one HttpRequestManager method: 16 uses getWithParams, 32 uses
            // post, 65 uses get, and 48 or 49 use putJson. Any other code is only logged and no
            // callback is called here.
            switch (request.getCacheMode()) {
                case 16:
                    HttpRequestManager.getInstance().getWithParams(request, callback);
                    break;
                case 32:
                    HttpRequestManager.getInstance().post(request, callback);
                    break;
                case 65:
                    HttpRequestManager.getInstance().get(request, callback);
                    break;
                case 48:
                case 49:
                    HttpRequestManager.getInstance().putJson(request, callback);
                    break;
                default:
                    LogUtil.error("--> 未定义此请求类型，请主动处理");
                    break;
            }
        }
    }


    public void request(final RequestConfig request, final RequestCallback callback) {
        // forceRefresh skips both cache and network and calls onSuccess synchronously with a
        // doMock object and code 0. If instantiation fails, onError is called synchronously with
        // code -1.
        if (request.forceRefresh) {
            ApiResult result = new ApiResult(0);
            try {
                BaseVo dataVo = (BaseVo) request.getVoClass().newInstance();
                dataVo.doMock();
                result.setData(dataVo);
            } catch (InstantiationException e) {
                e.printStackTrace();
                callback.onError(new ApiResult(-1));
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                callback.onError(new ApiResult(-1));
                return;
            }
            callback.onSuccess(result);
            return;
        }
        // NETWORK and BOTH both go to dispatchRequest. A mode outside 1 to 3 reaches the default
        // branch and nothing is sent.
        switch (cacheMode) {
            case CACHE_MODE_ONLY:
                TaskScheduler.executeRunnable(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;
            case CACHE_MODE_NETWORK:
            case CACHE_MODE_BOTH:
                dispatchRequest(request, callback);
                break;
            default:
                break;
        }
    }

    /**
     * 缓存读取异步任务
     */
    public static class CacheReadTask implements Runnable {

        public RequestConfig request;
        public RequestCallback callback;

        public CacheReadTask(RequestConfig request, RequestCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Looks up the entry under buildCacheKey's sorted URL-plus-parameters string and
            // checks it against the request's cache time in seconds.
            String cacheKey = CacheUtils.getInstance().buildCacheKey(request.getUrl(), request.getParams());
            ToggleText cache = CacheUtils.getInstance().getValidCache(cacheKey, request.getCacheTime());
            if (cache.enabled) {
                try {
                    // A valid entry is parsed into the request's VO class and handed to deliver,
                    // so the callback runs on the main thread. A parse failure delivers code -1
                    // and does not fall back to the network.
                    ApiResult result = new ApiResult(0);
                    result.setData(BaseVo.parseDataVo(cache.text, request.getVoClass()));
                    RequestManager.getInstance().deliver(callback, result);
                } catch (Exception e) {
                    LogUtil.error("解析缓存数据失败：" + cache.text);
                    ApiResult result = new ApiResult(-1);
                    RequestManager.getInstance().deliver(callback, result);
                }
            } else {
                // Expired or missing entries go to the network. Requests that reach here from
                // dispatchRequest have code 16, so they use getWithParams.
                if (request.getCacheMode() == 16) {
                    HttpRequestManager.getInstance().getWithParams(request, callback);
                } else {
                    HttpRequestManager.getInstance().post(request, callback);
                }
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clears the singleton first so a later getInstance builds a fresh manager. After the disk
        // cache closes, cached reads find no entry and go to the network until a cache is
        // reopened.
        instance = null;
        TaskScheduler.getInstance().shutdown();
        HttpRequestManager.getInstance().release();
        CacheUtils.getInstance().closeDiskCache();

    }

    /**
     * 请求结果投递
     */
    public void deliver(final RequestCallback callback, final ApiResult result) {
        // A null callback drops the result.
        if (null == callback) {
            return;
        }
        // Calls the callback directly when already on the main thread and posts it there
        // otherwise, so results from CacheReadTask's worker thread still arrive on the UI thread.
        // Code 0 selects onSuccess and any other code selects onError.
        if (UiUtils.isMainThread()) {
            if (result.getCode() == 0) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
        } else {
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result.getCode() == 0) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                }
            });
        }
    }

    /**
     * 取消指定页面的请求
     */
    public void cacheResponse(DataView dataView) {
        // Cancels the requests that HttpRequestManager holds for the given view; the cache is not
        // touched.
        HttpRequestManager.getInstance().cancelRequest(dataView);
    }

}
