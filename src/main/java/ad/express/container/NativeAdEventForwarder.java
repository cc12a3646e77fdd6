/*
 * Adapts FeedAd.AdCallback events to a FeedAdLoader.NativeListener. List, error and no-ad
 * callbacks go to the listener, while single-response load and state callbacks notify the response
 * object itself. Each listener call is skipped when the listener is null, so the forwarder can be
 * built without one.
 */
package ad.express.container;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

import ad.splash.FeedAdLoader;
import ad.splash.NativeResponseImpl;

public class NativeAdEventForwarder implements FeedAd.AdCallback {

    /**
     * 列表广告回调接口
     */
    public FeedAdLoader.NativeListener listener;
    public NativeAdEventForwarder(FeedAdLoader.NativeListener listener) {
        this.listener = listener;
    }

    /**
     * @param response 广告响应描述体对象
     */
    @Override
    public void onAdLoaded(NativeResponse response) {
        // Only NativeResponseImpl responses are notified; other NativeResponse implementations,
        // and null, fail the instanceof test and are ignored.
        if (response instanceof NativeResponseImpl) {
            ((NativeResponseImpl) response).notifyAdExposed();
        }
    }

    /**
     * @param nativeResponse 广告响应描述体对象
     * @param state          状态码
     */
    @Override
    public void onAdStateChanged(NativeResponse nativeResponse, int state) {
        // state is passed on unchanged, and the same instanceof filter drops other response types
        // and null.
        if (nativeResponse instanceof NativeResponseImpl) {
            ((NativeResponseImpl) nativeResponse).notifyDownloadProgress(state);
        }
    }

    /**
     * @param response 广告响应描述体对象
     */
    @Override
    public void onAdClicked(NativeResponse response) {
        // A VideoListener and a plain listener both receive the click.
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * @param responses 广告响应描述体对象列表
     */
    @Override
    public void onAdListLoaded(List<NativeResponse> responses) {
        if (listener != null) {
            // The list is forwarded as received, without filtering or copying.
            listener.onAdLoaded(responses);
        }
    }

    /**
     * @param errorCode 错误码
     * @param message   错误消息
     */
    @Override
    public void onRequestFailed(int errorCode, String message) {
        if (listener != null) {
            // onRequestFailed maps to onAdError and onLoadFailed maps to onNoAd, so the listener
            // can tell the two failure kinds apart.
            listener.onAdError(errorCode, message);
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * @param errorCode 错误码
     * @param message   错误信息
     */
    @Override
    public void onLoadFailed(int errorCode, String message) {
        if (listener != null) {
            listener.onNoAd(errorCode, message);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onDownloadStart() {
        if (listener != null) {
            listener.onAdDismiss();
        }
    }
}
