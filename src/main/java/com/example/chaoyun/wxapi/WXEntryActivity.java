/*
 * Receives callbacks from the WeChat SDK and turns them into EventBus posts before closing itself.
 * onCreate and onNewIntent both pass the launching intent to wxApi, which calls back onReq or
 * onResp on this handler. Each of those callbacks calls finish, so the activity lasts for one
 * callback. onResp posts any mini-program return data as a NameHolder, and it always posts an
 * IdentifiedHolder that carries either the auth code or zero.
 */
package com.example.chaoyun.wxapi;

import app.network.endpoints.AppConfig;
import base.module.core.event.model.NameHolder;
import app.common.core.event.wechat.IdentifiedHolder;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

//分享回调类
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent relies on it already existing.
     */
    public IWXAPI wxApi;
    public static String appId = AppConfig.WX_APP_ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        // Dispatches the intent to onReq or onResp on this handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Keeps getIntent in step with the latest intent, since an existing instance is reused
        // instead of being recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        String result = "onReq: " + req.getType();
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
            String showResult = "goToShowMsg:" + showReq.message;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result = "2 baseResp.getType()" + baseResp.getType() + "code" + baseResp.errCode + "errStr" + baseResp.errStr;

        // Only the response type handled as WXLaunchMiniProgram.Resp posts its extMsg. Such a
        // response then also fails the SendAuth.Resp cast below, so it posts IdentifiedHolder(0)
        // as well.
        if (baseResp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg; //对应JsApi navigateBackApplication中的extraData字段数据

            String s = "extraData=" + extraData;
            EventBus.getDefault().post(new NameHolder(extraData));
        }
        // Responses that are not SendAuth.Resp fail the cast and post a zero code instead
        try {
            EventBus.getDefault().post(new IdentifiedHolder(((SendAuth.Resp) baseResp).code));
            finish();
        } catch (Exception ex) {
            EventBus.getDefault().post(new IdentifiedHolder(0));
            finish();
        }
    }
}
