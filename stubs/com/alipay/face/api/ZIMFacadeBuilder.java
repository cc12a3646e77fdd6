// Stand-in for the Aliyun ID-verification (face) SDK's verify entry (manual AAR, not served):
// verify asks the verification server (zimInit) for the protocol of the certify id, opens the
// face page (PelsafenActivity, driving the app's own face UI) and hands the end code of the scan
// to the callback as a ZIMResponse.
package com.alipay.face.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dtf.face.api.IDTRetCallback;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.network.APICallback;
import com.dtf.face.ui.PelsafenActivity;

import app.oss.FaceCaptureManager;
import faceverify.ZimInitResult;
import faceverify.ZimClient;

import java.util.HashMap;
import java.util.Map;

public class ZIMFacadeBuilder {
    public final Context context;

    public ZIMFacadeBuilder(Context context) {
        this.context = context;
    }

    public static ZIMFacadeBuilder create(Context context) {
        return new ZIMFacadeBuilder(context);
    }

    /**
     * Maps the SDK's end code to the ZIMResponse code.
     */
    public static int toResponseCode(String code) {
        if (code == null) {
            return 1001;
        }
        if (code.equals("Z5120")) {
            return 1000;
        }
        if (code.startsWith("VerifyError|")) {
            return 2006;
        }
        switch (code) {
            case "Z1005":
            case "Z1006":
            case "Z1008":
                return 1003;
            case "Z1011":
            case "Z1012":
            case "Z1025":
            case "Z1026":
            case "Z1027":
            case "Z1028":
            case "Z6003":
                return 2002;
            default:
                return 1001;
        }
    }

    public boolean verify(String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        final FaceCaptureManager manager = FaceCaptureManager.instance;
        manager.showErrorDialog = useMsgBox;
        manager.bizToken = certifyId;
        manager.metaInfo = ZIMFacade.getMetaInfos(context);
        manager.retCallback = new IDTRetCallback() {
            @Override
            public void onZimFinish(String code, String reason) {
                callback.response(new ZIMResponse(toResponseCode(code), code, reason));
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("zimId", certifyId);
        params.put("metaInfo", manager.metaInfo);
        return ZimClient.instance.zimInit(params, new APICallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                manager.setFaceDataResult((ZimInitResult) response.get("protocol"));
                manager.ossConfig = (OSSConfig) response.get("ossConfig");
                Intent intent = new Intent(context, PelsafenActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                callback.response(new ZIMResponse("NETWORK".equals(errCode) ? 2002 : 1001, errCode, errMsg));
            }
        });
    }
}
