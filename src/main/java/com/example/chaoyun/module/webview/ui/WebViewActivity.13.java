package com.example.chaoyun.module.webview.ui;

import app.util2.PermissionHelper;
import app.util2.RequestParams;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.just.agentweb.AgentWeb;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;

/**
 * -----------------------------------------------------------------
 * <p>
 * 文件描述: web页面
 * -----------------------------------------------------------------
 */

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareSelectListener, RequestParams.ResultCallback, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {

    /**
     * Non-static inner class, so each instance is created through a WebViewActivity and keeps an
     * implicit reference to it, besides these public fields.
     */
    public class JsBridge {
        /**
         * Public, non-final and null until a caller assigns it.
         */
        public WebViewActivity activity;
        public AgentWeb agentWeb;
    }
}
