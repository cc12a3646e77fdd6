// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import ad.splash.H5AdState;

/** The SDK's H5 feed ad view: a plain, empty RelativeLayout; no ad data is ever loaded into it. */
public class BaiduNativeH5AdView extends RelativeLayout {
    private final int adContainerType;
    private H5AdState adPlacement;

    public BaiduNativeH5AdView(Context context, int adContainerType) {
        super(context);
        this.adContainerType = adContainerType;
    }

    public void setAdPlacement(H5AdState placement) {
        this.adPlacement = placement;
    }

    /** Whether ad data has been loaded into the view: never. */
    public boolean isAdDataLoaded() {
        return false;
    }
}
