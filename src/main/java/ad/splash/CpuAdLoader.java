/*
 * Checks the context and slot id, then builds a CpuFeedAd request that holds this loader and its
 * listener. loadAd wraps one position in an array, and requestAds hands the count, page size,
 * positions, flag and extra parameters to the request before initialising and loading it. pageSize
 * and extraParams are read only when a request is made, so setPageSize and setExtraParams must run
 * before loadAd to take effect.
 */
package ad.splash;

import ad.express.container.CpuFeedAd;
import ad.express.container.Logger;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.internal.ErrorCode;

import java.util.HashMap;
import java.util.List;

/**
 * 信息流广告请求
 */
public class CpuAdLoader {
    /**
     * CpuFeedAd receives this listener through setListener; in this class only onFailed is called,
     * and only for bad constructor input.
     */
    public interface AdLoadListener {
        void onRequestStart();

        void onAdsLoaded(List<NativeAdInfo> ads);

        void onError(int errorCode, String errorMessage);

        void onLoadFinish();

        void onLoadSuccess();

        void onExtraParams(HashMap<String, Object> params);

        void onFailed(String errorMessage, int status);
    }

    public static final String TAG = "o000OO0O";

    public Context context;
    public CpuFeedAd cpuRequest = null;
    public AdLoadListener listener;
    public int pageSize = 10;
    public HashMap<String, Object> extraParams = new HashMap<String, Object>();

    /**
     * With a null context or an empty apid, cpuRequest and listener stay null, so later loadAd
     * calls do nothing.
     */
    public CpuAdLoader(Context context, String apid, AdLoadListener listener) {
        if (context == null || TextUtils.isEmpty(apid)) { // 初始化参数相关错误
            Logger.getInstance().w(TAG, "Init params error!");
            if (listener != null) {
                listener.onFailed("Input params error.", ErrorCode.INTERFACE_USE_PROBLEM.getCode());
            }
        } else {
            this.listener = listener;
            this.context = context;
            this.cpuRequest = new CpuFeedAd(context, apid, this);
            this.cpuRequest.setListener(this.listener);
        }
    }

    /**
     * 请求信息流广告，参数无效时只记录日志
     *
     * @param adCount
     *            广告数量
     * @param positions
     *            广告请求位置
     * @param isReverse
     *            传给请求的布尔标志
     */
    private void requestAds(int adCount, int[] positions, boolean isReverse) {
        // A count of zero or below, or null positions, is only logged; the listener is not told.
        if (adCount <= 0 || positions == null) { // 参数错误
            Logger.getInstance().w(TAG, "LoadAd with terrible params!");
        } else if (cpuRequest != null) {
            cpuRequest.setParams(adCount, this.pageSize, positions, isReverse, extraParams);
            cpuRequest.initSettings();
            cpuRequest.loadAd();
        }
    }

    public void loadAd(int adCount, int indexPos, boolean isReverse) {
        requestAds(adCount, new int[] { indexPos }, isReverse);
    }

    public void setPageSize(int adCount) {
        // The accepted range is 1 to 20; for example 25 is logged and rejected, and the previous
        // size (default 10) is kept.
        if (adCount <= 0 || adCount > 20) {
            Logger.getInstance().w(TAG, "Input page size is wrong which should be in (0,20]!");
        } else {
            this.pageSize = adCount; // 设置每页请求的广告数量
        }
    }

    // 设置额外的请求参数
    public void setExtraParams(CpuRequestParameters params) {
        // A null holder or a null map leaves extraParams unchanged; otherwise the map returned by
        // getParams replaces the current one.
        if (params != null && params.getParams() != null) {
            this.extraParams = params.getParams();
        }
    }

    public void setStyleType(int styleType) {
        if (cpuRequest != null) {
            cpuRequest.setTimeout(styleType);
        }
    }
}
