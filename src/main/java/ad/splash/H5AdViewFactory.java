/*
 * Hands out one BaiduNativeH5AdView per H5AdState through a lazily created shared factory.
 * obtainView returns the view cached on the state. If there is none, it creates one, links it to
 * the state as its placement and caches it there, so repeat calls reuse that view.
 */
package ad.splash;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeH5AdView;

/** H5广告 View(BaiduNativeH5AdView) 的单例工厂
 */
public class H5AdViewFactory {

    public static H5AdViewFactory instance;

    public static synchronized H5AdViewFactory getInstance() {
        if (instance == null) {
            instance = new H5AdViewFactory();
        }
        return instance;
    }

    public BaiduNativeH5AdView obtainView(Context context, H5AdState h5AdState, int adContainerType) {
        BaiduNativeH5AdView baiduNativeH5AdView = h5AdState.getView();
        if (h5AdState.getView() == null) {
            baiduNativeH5AdView = new BaiduNativeH5AdView(context, adContainerType);
            baiduNativeH5AdView.setAdPlacement(h5AdState);
            h5AdState.setView(baiduNativeH5AdView);
        }
        return baiduNativeH5AdView;
    }
}
