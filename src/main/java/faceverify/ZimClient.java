package faceverify;

import android.graphics.Bitmap;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.log.RecordLevel;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.network.ZimGateway;
import com.dtf.face.network.model.ValidateParams;

import app.face.zim.api.BaseZimApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the verification server: zimInit fetches the protocol of a verification, zimValidate
 * sends the capture for the verdict.
 */
public class ZimClient extends BaseZimApi {
    public static ZimClient instance = new ZimClient();

    public String lastErrorCode;

    /**
     * zimInit answers through the callback with "protocol" (ZimInitResult) and "ossConfig"
     * (OSSConfig).
     */
    @Override
    public boolean zimInit(Map<String, Object> params, APICallback<Map<String, Object>> callback) {
        JSONObject request = new JSONObject();
        request.put("zimId", params.get("zimId"));
        request.put("metaInfo", params.get("metaInfo"));
        JSONObject answer;
        try {
            answer = JSON.parseObject(ZimGateway.post("zimInit", request.toJSONString()));
        } catch (Exception ex) {
            recordNetworkError("NETWORK");
            callback.onError("NETWORK", ex.getMessage());
            return false;
        }
        if (!"OK".equals(answer.getString("retCode"))) {
            callback.onError(answer.getString("retCode"), answer.getString("retMessage"));
            return false;
        }
        JSONObject protocol = answer.getJSONObject("protocol");
        ZimInitResult result = new ZimInitResult();
        result.retCode = answer.getString("retCode");
        result.retMessage = answer.getString("retMessage");
        result.protocol = new ProtocolContent();
        result.protocol.infoCache = protocol.getString("infoCache");
        result.protocol.clientConfig = ClientConfig.parse(protocol.getJSONObject("clientConfig"));

        JSONObject oss = answer.getJSONObject("ossConfig");
        OSSConfig ossConfig = null;
        if (oss != null) {
            ossConfig = new OSSConfig();
            ossConfig.OssEndPoint = oss.getString("endpoint");
            ossConfig.BucketName = oss.getString("bucket");
            ossConfig.FileNamePrefix = oss.getString("prefix");
            ossConfig.AccessKeyId = oss.getString("accessKeyId");
            ossConfig.AccessKeySecret = oss.getString("accessKeySecret");
            ossConfig.SecurityToken = oss.getString("securityToken");
        }
        Map<String, Object> response = new HashMap<>();
        response.put("protocol", result);
        response.put("ossConfig", ossConfig);
        callback.onSuccess(response);
        return true;
    }

    /**
     * The verdict goes to the ZimValidateCallback that the caller put under
     * "zimValidateCallback".
     */
    @Override
    public boolean zimValidate(Map<String, Object> params, APICallback<Map<String, Object>> callback) {
        ZimValidateCallback validateCallback = (ZimValidateCallback) params.get("zimValidateCallback");
        ValidateParams validateParams = (ValidateParams) params.get("validateParams");
        JSONObject request = new JSONObject();
        request.put("zimId", validateParams.zimId);
        request.put("metaInfo", validateParams.metaInfo);
        request.put("ossFaceFile", validateParams.ossFaceFile);
        request.put("ossVerifyVideo", validateParams.ossVerifyVideo);
        request.put("ossVerifyVideoMd5", validateParams.ossVerifyVideoMd5);
        request.put("ossPhotinusMetaFile", validateParams.ossPhotinusMetaFile);
        request.put("ossPhotinusVideoFile", validateParams.ossPhotinusVideoFile);
        request.put("ossErrorRetry", params.get("ossErrorRetry"));
        if (validateParams.faceImageBytes != null) {
            request.put("faceImage", Base64.encodeToString(validateParams.faceImageBytes, Base64.NO_WRAP));
        }
        Bitmap faceBitmap = validateParams.faceImage;
        if (faceBitmap != null) {
            request.put("faceImageSize", faceBitmap.getWidth() + "x" + faceBitmap.getHeight());
        }
        if (validateParams.faceAttr != null) {
            request.put("hasFace", validateParams.faceAttr.hasFace);
            request.put("quality", validateParams.faceAttr.quality);
        }
        if (validateParams.verifyContent != null) {
            request.put("verifyContent", Base64.encodeToString(validateParams.verifyContent, Base64.NO_WRAP));
        }
        if (validateParams.verifyContentSig != null) {
            request.put("verifyContentSig", Base64.encodeToString(validateParams.verifyContentSig, Base64.NO_WRAP));
        }
        request.put("faceInfo", validateParams.faceInfo);
        String raw;
        try {
            raw = ZimGateway.post("zimValidate", request.toJSONString());
        } catch (Exception ex) {
            if (validateCallback != null) {
                validateCallback.onError("NETWORK", ex.getMessage());
            }
            return false;
        }
        JSONObject answer = JSON.parseObject(raw);
        String retCode = answer.getString("retCode");
        if (validateCallback == null) {
            return "OK".equals(retCode);
        }
        if ("OK".equals(retCode)) {
            validateCallback.onSuccess();
            return true;
        } else if ("VALIDATE_FAIL".equals(retCode)) {
            validateCallback.onValidateFail(answer.getString("retCodeSub"), answer.getString("retMessageSub"), raw);
        } else {
            validateCallback.onServerError(retCode, answer.getString("retMessage"));
        }
        return false;
    }

    /**
     * Releases the client at the end of a session.
     */
    public void release() {
        lastErrorCode = null;
    }

    /**
     * Notes a network error code for the session log.
     */
    public void recordNetworkError(String errCode) {
        lastErrorCode = errCode;
        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "networkError", "code", errCode);
    }
}
