/*
 * Receives WeChat payment results through the SDK, posts each result code on EventBus as a
 * CountHolder, shows a matching toast and closes. onCreate and onNewIntent both pass the current
 * intent to wxApi, which calls back onReq or onResp.
 */
package com.example.chaoyun.wxapi;

import app.network.endpoints.AppConfig;
import app.support.common.event.pay.CountHolder;

import common.kit.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.chaoyun.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public IWXAPI wxApi;
	public static String appId = AppConfig.WX_APP_ID;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setBackgroundDrawable(null);
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, appId);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Updates getIntent for the reused instance before handling the new intent.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		// Requests are not acted on and, unlike onResp, do not finish the activity.
		String openid = baseReq.openId;
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only pay responses post an event and show a toast; every response type still reaches
		// finish below.
		if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			String result = "" + baseResp.errCode;
			// Every branch posts the same errCode, and only the toast text differs. For example,
			// -2 shows the cancellation message, and any unlisted code such as -5 shows the
			// generic error message.
			switch (baseResp.errCode) {
				case 0:
					EventBus.getDefault().post(new CountHolder(baseResp.errCode));
					ToastUtils.show(WXPayEntryActivity.this, getString(R.string.s_pay_for_success));
					break;
				case -1:
					EventBus.getDefault().post(new CountHolder(baseResp.errCode));
					ToastUtils.show(WXPayEntryActivity.this, getString(R.string.s_pay_for_failure));
					break;
				case -2:
					EventBus.getDefault().post(new CountHolder(baseResp.errCode));
					ToastUtils.show(WXPayEntryActivity.this, getString(R.string.s_for_cancellation));
					break;
				default:
					EventBus.getDefault().post(new CountHolder(baseResp.errCode));
					ToastUtils.show(WXPayEntryActivity.this, getString(R.string.s_pay_wrong));
					break;
			}
		}
		finish();
	}
}
